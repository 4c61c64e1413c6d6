/*
 * Fetches one inclusive byte range of a URL into its own part file using an HTTP Range header,
 * appending after whatever the file already holds. start() runs it on a new thread. DownLoad polls
 * getDownloadSize, isFinished and bError from its own thread and calls setStop to end it early.
 */
package com.bf.module;

import com.bf.common.UtilKit;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadThread implements Runnable {
	private final int BUFFER_SIZE = 2048;
	private URL url; //下载路径
	private File file; //下载文件路径
	private long startPosition;//此块的起始位置
	private long endPosition; //此块的终止位置
	private long curPosition;//此块的当前下载位置
	private boolean finished = false;//此块下载是否完成
	private long downloadSize = 0;//总共下载的大小
	private String name = "";
	public boolean bError= false;
	private boolean bStopDownLoad = false;
	
	public DownLoadThread(URL url, File file, long startPosition,long endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.curPosition = startPosition;
		this.endPosition = endPosition;
	}
	
	public synchronized void run() {
		BufferedInputStream bis = null; //缓冲输入流
		RandomAccessFile fos = null;  //指定其开始操作的文件
		byte[] buf = new byte[BUFFER_SIZE]; //读取缓冲区
		URLConnection con = null;
		bError= false;
		
		try {
			con = url.openConnection();
			UtilKit.pt(name+"_url="+url.toString());
			con.setAllowUserInteraction(true);

			
			//设置当前线程下载的起点，终点
			if((file.length()+startPosition) != endPosition){
				con.setRequestProperty("Range", "bytes=" + (startPosition+file.length()) + "-" + endPosition);		
				fos = new RandomAccessFile(file, "rw");//使用随机访问文件
				fos.seek(file.length());//移动到已下载部分的末尾
				//获取此线程到下载内容的长度
				int len = con.getContentLength();
				UtilKit.pt(name + "_getContentLength="+len);
				bis = new BufferedInputStream(con.getInputStream());
				while(curPosition < endPosition) {
					int len2 = bis.read(buf, 0, BUFFER_SIZE);
					if(len2 == -1) {
						break;
					}
					fos.write(buf, 0, len2);//写入文件
					curPosition = curPosition + len2;
					
					// Bytes past endPosition are not counted: if curPosition is 952 before a
					// 50-byte read, it becomes 1002 against an end of 1000, adding 50 - 2 + 1 =
					// 49.
					if(curPosition > endPosition){
						downloadSize += len2 - (curPosition - endPosition) + 1;
						
					}else{
						downloadSize += len2;
					}
					

					
					// Stopping returns at once, leaving both finished and bError false.
					if(bStopDownLoad){
						return;
					}
					
					try {
						// The 10 ms pause per 2048-byte chunk limits each worker to roughly 200
						// KB/s.
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				finished = true;
				bis.close();
				fos.close();
			}else{
				finished = true;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			//告诉外部
			bError = true;
			UtilKit.pt(name + " Error:"+e.getMessage());
		}
		
		UtilKit.pt(name + " state:"+4);
		
		  // Exceptions are swallowed here, which covers the streams that were never opened when
		  // the range was already complete.
		  try{bis.close(); } catch(Exception e){}
		  try{fos.close();} catch(Exception e){}
		  
		  
	}
	
	/**
	 * 下载是否出现错误
	 * @return Boolean
	 */
	public boolean isError(){
		return bError;
	}
	
	/**
	 * 下载是否完成
	 * @return
	 */
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * 已经下载的内容大小
	 * @return
	 */
	public long getDownloadSize() {
		return downloadSize;
	}
	
	
	public void setName(String name){
		this.name = name;
	}
	
	/**
	 * 停止下载
	 */
	
	public void setStop(){
		bStopDownLoad = true;
	}
	
	
	public void start() {
		Thread t = new Thread(this);
		t.start();
	}
	
}
