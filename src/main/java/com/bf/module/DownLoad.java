/*
 * Downloads one file in parallel byte ranges, merges the pieces and opens the result with the
 * package installer. startDownLoad runs run() on a new thread, which empties the save directory
 * and checks free space. It then splits the content length into threadNum inclusive ranges, each
 * fetched by a DownLoadThread into a ".partN" file, and polls the workers to update
 * downloadPercent and downloadSpeed. A Show thread posts those fields to the Handler once a second
 * and posts nDownLoadResult once it turns nonzero, so that field carries every outcome.
 */
package com.bf.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 根据传入的文件路径，下载文件到指定目录
 */
public class DownLoad implements Runnable {
	String urlStr; // 下载的地址只到文件名
	String threadNo; // 多线程下载的线程号
	WinTestActivity mainActivity;
	String fileName; // 文件名
	/**
	 * Must be set before run starts, because run sizes fds and the part-file array from it and
	 * stopDownLoad loops up to it.
	 */
	private int threadNum = 10;// 线程个数
	private long fileSize; // 文件大小
	private long downloadedSize; // 文件已下载部分的大小
	private long blockSize; // 切割文件，每个线程理论上下载的大小
	private long startTime; // 开始的时间
	private long curTime; // 当前的时间
	public int downloadPercent = 0;// 总的下载百分比
	public int downloadSpeed = 0;// 总的下载速度，单位:KBps
	public int usedTime = 0;// 下载所用的秒
	private String savePath;// 本地保存目录
	DownLoadThread[] fds;
	private static final int BUFFER_SIZE = 2048;
	private Handler mhandler;
	boolean finished = false;
	boolean showfinished = false;
	/**
	 * -1 before run and 0 while running. After that: 1 low space, 2 connection or part error, 3
	 * polling exception, 5 merge error, 6 installer error, 7 after the final wait. 4 is never
	 * assigned here; run reads it as an abort request from outside.
	 */
	public int nDownLoadResult = -1;
	/**
	 * 构造函数
	 * @param URL 下载文件的路径
	 * @param savePath 存放文件的路径
	 * @param fileName 文件名称
	 * @param mAct 用于启动安装界面的Activity
	 * @param handler 接收下载进度和结果的Handler
	 */
	public DownLoad(String URL, String savePath, String fileName, WinTestActivity mAct, Handler handler) {
		this.urlStr = URL;
		this.savePath = savePath;
		this.fileName = fileName;
		this.mhandler = handler;
		this.mainActivity = mAct;
	}

	public synchronized void run() {

		UtilKit.pt("进来了");
		// 文件保存名称
		File des_file = new File(savePath);
		if (!des_file.exists()) {
			UtilKit.pt("步骤1");
			des_file.mkdirs();
		} else {
			// Every existing file is deleted, including old part files, so each DownLoadThread
			// starts with an empty part and requests its whole range.
			try {
				// 先清空对应文件夹里的内容
				File oldFile[] = des_file.listFiles();
				int len = oldFile.length;
				UtilKit.pt("步骤2_len=" + len);
				for (int i = 0; i < oldFile.length; i++) {
					oldFile[i].delete();
					UtilKit.pt(i + "_删除" + oldFile[i].getName());
				}
			} catch (Exception e) {
				UtilKit.pt("清空文件夹操作出错!");
				e.printStackTrace();
			}
		}

		fds = new DownLoadThread[threadNum];
		File[] file = new File[threadNum];
		nDownLoadResult = 0;
		UtilKit.pt("start DownLoad");

		try {
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(10000);// 设置10秒连接超时
			// 获取文件大小
			fileSize = conn.getContentLength();
			long aviMem;
			if (savePath.startsWith("/sdcard")) {
				aviMem = getAvailableExternalMemorySize();
			} else {
				aviMem = getAvailableInternalMemorySize();
			}

			UtilKit.pt("fileSize=" + fileSize);
			UtilKit.pt("need =" + (fileSize + 8388608L));
			UtilKit.pt("aviMem=" + aviMem);

			// Requires the file size plus a fixed 8388608 bytes: a 20,000,000-byte file needs more
			// than 28,388,608 free bytes. Code 1 goes straight to the Handler because Show has not
			// started yet.
			if (fileSize + 8388608L >= aviMem) {
				UtilKit.pt("aviMem low");
				nDownLoadResult = 1;
				mhandler.sendEmptyMessage(nDownLoadResult);
				return;
			}

			// 根据线程个数，计算每个线程下的段大小
			blockSize = fileSize / threadNum;
			// 下载文件
			for (int i = 0; i < threadNum; i++) {
				// 每个小文件的文件名
				file[i] = new File(savePath + fileName + ".part" + String.valueOf(i));

				// Ranges are inclusive. With fileSize 1000 and 10 threads, blockSize is 100:
				// thread 0 gets 0–99 and thread 8 gets 800–899. The last thread ends at fileSize,
				// taking 900–1000 plus any division remainder.
				DownLoadThread fdt =
						new DownLoadThread(url, file[i],// 存放的文件
								i * blockSize, // 开始位置
								(i + 1 != threadNum) ? (i + 1) * blockSize - 1 : fileSize);// 结束位置
				fdt.setName("Thread" + i);
				fdt.start();// 开始线程
				fds[i] = fdt;// 赋值
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Failures before the workers start send code 2 directly, since Show is not yet
			// running.
			nDownLoadResult = 2;
			mhandler.sendEmptyMessage(nDownLoadResult);
			return;
		}

		try {
			startTime = System.currentTimeMillis(); // 记录开始时间
			finished = false;
			showfinished = false;
			// 显示下载速度
			Show show = new Show(mhandler);
			show.start();

			/**
			 * 出现异常就通知
			 */
			if (nDownLoadResult != 0) {
				mhandler.sendEmptyMessage(nDownLoadResult);
			}

			// 对所有子线程进行判断
			while (!finished) {
				// 初始化各子线程文件已完成下载的字节数之和
				downloadedSize = 0;
				// 假定全部子线程都完成，以下对每个子线程进行判断
				finished = true;
				// downloadedSize is rebuilt from scratch on each pass, and finished stays true
				// only if every worker reports finished.
				for (int i = 0; i < fds.length; i++) {
					// 把每个子线程文件已完成下载的字节数相加
					downloadedSize += fds[i].getDownloadSize();
					// 若出现一个子线程未完成，那么总的线程未完成finished为false
					if (!fds[i].isFinished()) {
						finished = false;
					}

					// A failed worker ends run with code 2, skipping the merge and the installer;
					// Show reports the code.
					if (fds[i].bError) {
						nDownLoadResult = 2;
						return;
					}
				}

				/**
				 * 这个变量由外部来控制中断
				 */
				if (nDownLoadResult == 4) {
					return;
				}

				/**
				 * 当成一个总的下载百分比
				 */
				downloadPercent = (int) (downloadedSize * 100L / fileSize);
				curTime = System.currentTimeMillis();

				/**
				 * 算出当前所用的秒
				 */
				usedTime = (int) ((curTime - startTime) / 1000);

				/**
				 * 避免除以0
				 */
				if (usedTime == 0) {
					// Clamped to 1 so the speed division never divides by zero. Speed is the
					// average since the start, e.g. 3,072,000 bytes in 3 s gives 1000 KBps.
					usedTime = 1;
				}

				/**
				 * 平均每秒下载的KB
				 */
				downloadSpeed = (int) (downloadedSize / usedTime / 1024);

				Thread.sleep(10);
			}

		} catch (Exception e) {
			e.printStackTrace();
			nDownLoadResult = 3;
		}

		UtilKit.pt("usedTime=" + usedTime);
		// 将小文件合成一个文件
		try {
			// Parts are appended in index order, which matches their contiguous ranges; each part
			// is deleted once it has been copied.
			RandomAccessFile raf = new RandomAccessFile(savePath + fileName, "rw");
			int byteread = 0;
			byte[] tempbytes = new byte[BUFFER_SIZE];
			for (int i = 0; i < threadNum; i++) {
				UtilKit.pt("i=" + i + ",name=" + file[i].getName());
				InputStream in = null;
				in = new FileInputStream(file[i]);
				while ((byteread = in.read(tempbytes)) != -1) {
					raf.write(tempbytes, 0, byteread);
				}
				UtilKit.pt("write over");
				in.close();
				file[i].delete();
				UtilKit.pt("raf.length()=" + raf.length());
			}

			UtilKit.pt("raf.length()_final=" + raf.length());
			raf.close();

			// Makes the merged file readable by other processes, such as the installer opened
			// below.
			String[] command = { "chmod", "644", savePath + fileName };
			UtilKit.pt("command = " + command[0] + " " + command[1] + " " + command[2]);
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (Exception e) {
			nDownLoadResult = 5;
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The installer intent is launched even when the merge failed with code 5.
			intent.setDataAndType(Uri.parse("file://" + savePath + fileName), "application/vnd.android.package-archive");
			mainActivity.startActivity(intent);
		} catch (Exception e) {
			nDownLoadResult = 6;
		}

		try {
			// These waits give Show, which polls once a second, time to report 5 or 6 before 7
			// overwrites it, and then time to report 7.
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		/**
		 * 一切都成功
		 */
		nDownLoadResult = 7;

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}



	/**
	 * 停止下载
	 */
	public void stopDownLoad() {

		if (fds != null) {
			try {
				for (int i = 0; i < threadNum; i++) {
					fds[i].setStop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置线程个数
	 * @param threadNum
	 */
	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	/**
	 * 启动下载功能函数
	 */
	public void startDownLoad() {
		Thread t = new Thread(this);
		t.start();
	}


	/**
	 * 获取手机内部空间大小
	 * 
	 * @return  Byte
	 */
	public long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * 获取手机sdcard空间大小
	 * 
	 * @return Byte
	 */
	public long getAvailableExternalMemorySize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * Posts message 999 every second, with arg1 holding the percent and arg2 the KBps. On the
	 * first nonzero nDownLoadResult it posts that code once and stops after the current iteration.
	 */
	class Show extends Thread {
		private Handler mhandler;

		public Show(Handler msghandler) {
			mhandler = msghandler;
		}

		public synchronized void run() {
			super.run();

			// 循环发送下载进度，直到结束
			while (true) {

				if (showfinished)
					break;

				UtilKit.pt("downloadPercent=" + downloadPercent);
				UtilKit.pt("downloadSpeed=" + downloadSpeed);

				Message msg = new Message();
				msg.what = 999;
				msg.arg1 = downloadPercent;
				msg.arg2 = downloadSpeed;
				mhandler.sendMessage(msg);

				/**
				 * 当下载结果不为0，就发送结果
				 */
				if (nDownLoadResult != 0) {
					UtilKit.pt("nDownLoadResult = " + nDownLoadResult);
					showfinished = true;
					mhandler.sendEmptyMessage(nDownLoadResult);
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
