/*
 * Caches bitmaps as files in the app cache directory, each named by the MD5 of the key plus the
 * app version name. Writes go through a static bounded queue drained by one background thread,
 * which the first constructed helper starts, so every later helper shares that thread, queue and
 * lock. Each file holds a 4-byte little-endian length, then the PNG bytes, then the PROV_KEY
 * trailer. Reads parse that layout and return null when the file is absent or the trailer does not
 * match.
 */
package com.bf.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bf.common.MD5;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ImageCacheHelper {
    private String mPath;
    private MD5 md5;
    /**
     * Holds up to 20 entries once created. Producer threads add to it and the writer thread polls
     * it.
     */
    private static Queue<CacheInfo> mImageWriteQueue; 
    private static final long OUT_WRITE_QUEUE_DELAY = 100;
    private static final long IN_WRITE_QUEUE_DELAY = 50;
    private static Thread mWriteThread;
    private static Lock mLock = new ReentrantLock();
    
    /**
     * Written after the image bytes; the reader decodes a file only when its last four bytes equal
     * this.
     */
    private static final byte[] PROV_KEY = new byte[]{2,7,5,8};

    public ImageCacheHelper(Context context) {
        mPath = context.getCacheDir().getPath();
        md5 = new MD5();
        // The writer's anonymous Runnable captures this instance, so files are written under the
        // cache path and MD5 of the first helper constructed.
        if (mWriteThread != null) {
            return; // one writer serves every helper
        }
        mImageWriteQueue = new ArrayBlockingQueue<CacheInfo>(20);
        mWriteThread = new Thread(new Runnable() {
            
            @Override
            public void run() {
                while (true) {
                    try {
                        // Each wake takes at most one entry, so the queue drains at up to about
                        // ten entries per second.
                        Thread.sleep(OUT_WRITE_QUEUE_DELAY);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    CacheInfo info = mImageWriteQueue.poll();
                    if(info!=null){
                      UtilKit.pt("write cache:"+info.key);
                        mLock.lock();
                        // The key already carries the version suffix added in writeImageCache, so
                        // this name matches the one readImageFromCache computes.
                        File file = new File(mPath + "/" + md5.getMD5ofStr(info.key));
                        if (!file.exists()) {
                            try {
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                // A null or recycled bitmap leaves no file, so a later write for
                                // the same key can still create one.
                                if(info.bmp!=null && !info.bmp.isRecycled()) {
                                    info.bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                                    FileOutputStream fos = new FileOutputStream(file);
                                    byte[] b = os.toByteArray();
                                    int len = b.length;
                                    // The length prefix lets the reader size its buffer and then
                                    // find the trailer.
                                    fos.write(intToBytes(len));
                                    fos.write(b);
                                    fos.write(PROV_KEY);
                                    fos.close();
                                    os.close();
                                }else
                                    os.close();
                            } catch (Exception e) {
                                // Removes a partially written file so a later read does not find
                                // it.
                                if(file.exists()) file.delete();
                                e.printStackTrace();
                            } finally{
                                mLock.unlock();
                            }
                        }else{
                            // 已存在的缓存不更新
                            mLock.unlock();
                        }
                    }
                }
                
            }
        });
        mWriteThread.start();;
    }
    
    public Bitmap readImageFromCache(String key) throws IOException {
        // Appending the version name keeps entries cached under another app version from being
        // found.
        File file = new File(mPath + "/" + md5.getMD5ofStr(key+WinTestActivity.mSwitchView.mWinActivity.getAppVersionName()));
        Bitmap bitmap = null;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            byte[] b = new byte[4];
            fis.read(b);
            int len = bytesToInt(b);
            byte[] data = new byte[len];
            fis.read(data);
            byte[] p = new byte[4];
            fis.read(p);
            if(Arrays.equals(p, PROV_KEY)){
                fis.close();
                bitmap =  BitmapFactory.decodeByteArray(data, 0, data.length);
            }else {
                System.out.println("cache proving wrong");
                fis.close();
            }
        }
        return bitmap;
    }

    /**
     * Enqueues on a new thread after a 50 ms delay, so the caller never waits. When 20 entries are
     * already queued, add throws and the image is dropped with a log line.
     */
    public void writeImageCache(final Bitmap bmp,final String key) throws IOException {
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(IN_WRITE_QUEUE_DELAY);
			        
					mImageWriteQueue.add(new CacheInfo(bmp,key+WinTestActivity.mSwitchView.mWinActivity.getAppVersionName()));
				} 
				catch (IllegalStateException e) { UtilKit.pt("cache queue full");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
    }

    /**
     * Little-endian, e.g. 300 (0x12C) becomes {0x2C, 0x01, 0, 0}.
     */
    private byte[] intToBytes(int num) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (num >>> (i * 8));
        }
        return b;
    }

    /**
     * Reverses intToBytes by folding from index 3 down. For {0x2C, 0x01, 0, 0}, res goes 0, 0, 1,
     * then 0x100 | 0x2C = 300. The 0xff mask stops negative bytes from sign-extending.
     */
    private int bytesToInt(byte[] b) {
        int mask = 0xff;
        int res = 0;
        for(int i = 3;i>=0;i--){
            res <<= 8;
            int temp = b[i] & mask;
            res |= temp;
        }
        return res;
    }
    /**
     * Pairs a bitmap with its versioned key while it waits in the write queue.
     */
    class CacheInfo{
        public CacheInfo(Bitmap bmp, String key) {
            super();
            this.bmp = bmp;
            this.key = key;
        }
        public Bitmap bmp;
        public String key;
    }
}
