/*
 * Runs a TCP client connection and delivers decoded packets through a Handler. CreatSocket opens
 * the socket with a 30-second timeout; StartService then sets m_bServiceStop true and starts
 * run(), which polls xRecvNew every 30 ms and sends a heartbeat every 15 seconds. Each packet is a
 * 4-byte header of two shorts, body length and command, followed by a body passed through m_Ag,
 * encrypt on send and decrypt on receive. Received bodies are posted to mHandler, which calls
 * dealMessage for positive commands and dealNetError for the negative codes that the send, receive
 * and heartbeat paths post on failure.
 */
package com.bf.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jy.win.WinTestActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;


public abstract class BaseThread implements Runnable
{
	
	private Socket mSocket;
	private DataOutputStream dos;
	private DataInputStream dis;
	/**
	 * Default endpoint; setIPAndPort replaces it for the next CreatSocket call.
	 */
	String IP= Def.IP;
	int PORT= Def.PORT;
	
		Thread thread;
		Context mContext;
		byte[] buffer;
		byte[] recvbuffer;
		
		public BaseThread(Context father, int CryptCode)
		{
	        mContext = father;
	        initPara();
	        // CryptCode configures the one m_Ag instance used for both sending and receiving.
	        m_Ag  = new AgEncrypt(CryptCode);
		}
	    
	    /**
	     * True while the receive loop should run: set by StartService, cleared by StopService and
	     * by the error paths, each of which ends run()'s loop.
	     */
	    boolean m_bServiceStop = false;
	    /**
	     * A no-argument Handler binds to the constructing thread's Looper, so this object must be
	     * built on a thread that has one; dealMessage and dealNetError then run on that thread.
	     */
	    final Handler mHandler = new Handler()
	    {
			@Override
			public void handleMessage(Message msg)
			{
				// non-positive codes signal a network error
				if (msg.what > 0)
				{
					try
					{
						PackageHelper ph = (PackageHelper) msg.obj;
						dealMessage(ph);
						// clearData is called on the packet as soon as dealMessage returns, so its
						// data should be used within that call.
						ph.clearData();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					m_bServiceStop = false;
					dealNetError();
				}
			}
	    };
	    
	    public abstract void	dealMessage(PackageHelper ph);
	    public abstract void	dealNetError();
	    
	    private void initPara()
	    {
	        try
	        {
	        	if(mSocket != null)
	        	{
		            mSocket.close();
		            mSocket = null;
	        	}
	        	if(dis != null)
	        	{
		            dis.close();
		            dis = null;
	        	}
	        	if(dos != null)
	        	{
		            dos.close();
		            dos = null;
	        	}
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	    }
	    
	    public void setIPAndPort(String IP,int PORT)
	    {
	        this.IP = IP;
	        this.PORT = PORT;
	    }
	    
		 /**
		  * Frame layout: short payload length, short OPCode, then the m_Ag.encrypt output. The
		  * header carries the plain length and the receiver reads exactly that many bytes before
		  * decrypting, so framing holds only while encrypt keeps the length unchanged.
		  */
		 public void SendPacket(byte[] _msgSend,int OPCode)
		 {
			 if(_msgSend != null && _msgSend.length>0)
			 {
				 try
				 {
					 UtilKit.pt("len="+_msgSend.length);
			        PackageHelper msgSend = new PackageHelper();
			        
			        msgSend.insertShort(_msgSend.length);
			        msgSend.insertShort(OPCode);
			        byte[] data = m_Ag.encrypt(_msgSend);
			        msgSend.insertByteArrary(data);
			        SendMsg(msgSend.getData());
			        UtilKit.pt(this.getClass().getName() + "_send OPCode="  + OPCode);
				 }
				 catch(Exception e)
				 {
					 e.printStackTrace();
				 }
			 }
			 else
			 {
				 // A null or empty payload sends only the 4-byte header with length 0.
				 try
				 {
			        PackageHelper msgSend = new PackageHelper();
			        
			        msgSend.insertShort(0);
			        msgSend.insertShort(OPCode);
			        SendMsg(msgSend.getData());
			        UtilKit.pt(this.getClass().getName() + "_send OPCode="  + OPCode);
				 }
				 catch(Exception e)
				 {
					 e.printStackTrace();
				 }
			 }
		}
	    
	    public AgEncrypt  m_Ag;
	    /**
	     * Returns 0 when there is nothing to write or no open stream; otherwise 1, even if the
	     * write threw.
	     */
	    public int SendMsg(byte []msgSend)
		{
			if(msgSend == null || dos == null )
				return 0;
	        try
	        {
	        	if (msgSend != null && msgSend.length > 0)
	            {
	                dos.write(msgSend);
	                dos.flush();
	                UtilKit.pt("send Over");
	            }
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	            UtilKit.pt("4"+e.toString());
	            // Only the first failure while running posts -1 and clears the flag, so a burst of
	            // failures reports one error.
	            if (m_bServiceStop == true)
	            {
	                mHandler.sendEmptyMessage(-1);
	                m_bServiceStop = false;
	            }
	        }
	        return 1;
	    }
	    
	    /**
	     * Does nothing and returns true while the service is running. On success it marks
	     * WinTestActivity online and restarts both heartbeat timers.
	     */
	    public boolean CreatSocket()
	    {
	    	if(!m_bServiceStop)
	    	{
	    		initPara();
	    		try 
	    		{
	    			UtilKit.pt(this.getClass().getName() + "_Connect ,ip = "+ IP + ",PORT = " + PORT);
	                InetSocketAddress socketAddress = new InetSocketAddress(IP, PORT);
	                mSocket = new Socket();
	                mSocket.connect(socketAddress, 30000);
	                dis = new DataInputStream(mSocket.getInputStream());
	                dos = new DataOutputStream(mSocket.getOutputStream());
	                WinTestActivity.bOffLine = false;
	                WinTestActivity.msgManager.cancelNetExp();
				} 
	    		catch (UnknownHostException e1) 
				{
					e1.printStackTrace();
					
					StopService();
					UtilKit.pt(e1.toString());
			        if(WinTestActivity.mSwitchView.mGameServerThread!=null)
			        {
			        	WinTestActivity.mSwitchView.mGameServerThread.StopService();
			        	WinTestActivity.mSwitchView.mGameServerThread = null;
			        	WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopAllMusic();
			        }
			        
					WinTestActivity.bWait = true;
					WinTestActivity.bOffLine = true;
					return false;
				}
	    		catch (SocketTimeoutException e)
				{
					e.printStackTrace();
					// A timeout returns false because no streams were opened.
					StopService();
					return false;
				}
	    		catch (IOException e)
				{
					StopService();
					e.printStackTrace();
					UtilKit.pt(e.toString());
			        if(WinTestActivity.mSwitchView.mGameServerThread!=null)
			        {
			        	WinTestActivity.mSwitchView.mGameServerThread.StopService();
			        	WinTestActivity.mSwitchView.mGameServerThread = null;
			        	WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopAllMusic();
			        }
			        
					StopService();
					
					WinTestActivity.bWait = true;
					WinTestActivity.bOffLine = true;
					return false;
				}
	            UtilKit.pt(this.getClass().getName() + "_Connect success,ip = "+ IP + ",PORT = " + PORT);
	            sendHeart = System.currentTimeMillis();
	        	reciveHeart = System.currentTimeMillis();
	    	}
	    	return true;
	    }
	    
	    public void StartService()
	    {
	    	UtilKit.pt("StartService");
	    	// A second call while running is ignored, so only one receive thread is started.
	    	if(!m_bServiceStop)
	    	{
		        m_bServiceStop = true;
		
		        thread = new Thread(this,"MsgFrameThread");
		        thread.start();
		        sendHeart = System.currentTimeMillis();
		    	reciveHeart = System.currentTimeMillis();
	    	}
	    }
	    
	    public void StopService()
	    {
	    	if(m_bServiceStop)
	    	{
	    		UtilKit.pt(this.getClass().getName() + "_StopService()_1");
	    		m_bServiceStop = false;
		        initPara();
		        UtilKit.pt(this.getClass().getName() + "_StopService()_2");
	    	}
	    }
	    
	    int length = 0;
	    /**
	     * Synchronized on this object. Reading starts only once available() reports at least 4
	     * bytes, so polling does not block waiting for a header.
	     */
	    public synchronized  void xRecvNew() throws Exception
	    {
	    	try
	    	{
	    		if (dis != null)
	    		{
	    			 length = dis.available();
	    		}
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	            UtilKit.pt("1"+e.toString());
	            if (m_bServiceStop == true)
	            {
	                mHandler.sendEmptyMessage(-2);
	                m_bServiceStop = false;
	            }
	            return;
	    	}
	    	
	    	if (length>=4)
	    	{
	    		try
		    	{
		    		 // header: body length and command, two shorts
		    		 buffer = new byte[4];
		    		 try
		    		 {
						 if(dis != null)
						 {
							 dis.read(buffer);
						 }
					}
		    		 catch (Exception e)
				    	{
		    			  e.printStackTrace();
				          UtilKit.pt("2"+e.toString());
				          if (m_bServiceStop == true)
				          {
				              m_bServiceStop = false;
				              mHandler.sendEmptyMessage(-3);
				          }
				          return;
				    	}
		    		 
		    		 PackageHelper ph = new PackageHelper(buffer);
		    		 // If the header gives len 12 and cmd 7, readFully blocks until all 12 body
		    		 // bytes arrive, then the decrypted body is posted with what = 7.
		    		 int len=ph.getShort();
			    	 int cmd = ph.getShort();
			    	UtilKit.pt(this.getClass().getName() + "_cmd = "+cmd+", len = "+len);
			    	
			    	// Any header refreshes the receive timestamp that HeartCheck compares against,
			    	// including one with no body.
			    	reciveHeart = System.currentTimeMillis();
			    	
			    	// Packets with length 0 update the heartbeat but are not dispatched.
			    	if(len>0)
			    	 {
			    		 recvbuffer = new byte[len];
			    		 try
			    		 {
							 if(dis != null)
							 {
								 dis.readFully(recvbuffer);
							 }
						} catch (Exception e)
				    	{
							e.printStackTrace();
					          UtilKit.pt("3"+e.toString());
					          if (m_bServiceStop == true)
					          {
					              mHandler.sendEmptyMessage(-4);
					          }
					          return;
				    	}
						 
			    		 byte TruePackage[] = m_Ag.decrypt( recvbuffer);
						 PackageHelper ph1 = new PackageHelper(TruePackage);
			    	
			    		 Message msg = new Message();
			    		 ph1.cmd = cmd;
			    		 // msg.what is the command, so the handler sends only positive commands to
			    		 // dealMessage and would route a non-positive one to dealNetError.
			    		 msg.what = cmd;
			    		 ph1.lenth = len;
			    		 msg.obj = ph1;
				    	
				         mHandler.sendMessage(msg);
			    	 }
			        
		    	}
		    	catch (Exception e)
		    	{
					 e.printStackTrace();
					 UtilKit.pt("receive error");
				}
	    	}
	    }
	    long sendHeart = -1;
	    long reciveHeart = -1;
	    
	    @Override
		public void run()
	    {
	        // Each pass receives at most one packet, sleeps 30 ms, then checks whether a heartbeat
	        // is due.
	        while (m_bServiceStop)
	        {
	            try
	            {
	                this.xRecvNew();
	                Thread.sleep(30);
	                Thread.yield();
	                
	                sendHeart();
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	            }
	        }
	    }
	    
	    public void HeartCheck()
	    {
	    	long interval = System.currentTimeMillis() - reciveHeart;
	    	
	    	// After more than 75 seconds without a received header while running, posts -5 and
	    	// stops the loop; when not running it just restarts the timer.
	    	if (interval > 1000 * 75)
	    	{
	    		if (m_bServiceStop)
	    		{
	              mHandler.sendEmptyMessage(-5);
	              UtilKit.pt("net down");
	              m_bServiceStop = false;
	    		}
	    		else reciveHeart = System.currentTimeMillis();
	    	}
	    }
	    
	    public void sendHeart()
	    {
	    	long interval = System.currentTimeMillis() - sendHeart;
	    	 
	    	// Sends at most once every 15 seconds: a one-short payload holding 2, with OPCode 2.
	    	// The timer restarts even if the send failed.
	    	if (interval > 1000 * 15)
	    	{
		    	 UtilKit.pt(this.getClass().getName() + "_m_bServiceStop="+m_bServiceStop);
		    	 try
		    	 {
		    		 PackageHelper msgSend = new PackageHelper();
			    	 msgSend.insertShort(2);
			    	 SendPacket(msgSend.getData(), 2);
		    	 }
		    	 catch(Exception e)
		    	 {
		    		 e.printStackTrace();
		    	 }
		    	 sendHeart = System.currentTimeMillis();
		    	 UtilKit.pt(this.getClass().getName() + "_Send Heart Package ");
	    	}
	    }
}
