/*
 * Runs a background thread, started in the constructor, that ticks while start() has set the run
 * flag. Each pass sleeps mTime ms, then calls update100 when that tick is enabled, and update1000
 * every tenth pass when that one is. Both updates switch on the type set by start. stop pauses the
 * ticking, and destory ends the thread.
 */
package com.bf.common;

public class RefreshThread implements Runnable {
	private boolean mFlag = false;
	private boolean mFlag100 = false;
	private boolean mFlag1000 = false;
	private boolean mIsAlive = true;
	/**
	 * Sleep per pass in milliseconds, set with setTime.
	 */
	public int mTime = 100;
	private int mType;
	public final static int GAME_DOUDIZHU = 1;
	public final static int GAME_AWARD = 2;
	private int mTemp1000 = 0;
	private Thread td;
	
	public RefreshThread(){
		td = new Thread(this);
		td.start();
	}
	
	@Override
	public void run() {
		try {
			while (mIsAlive) {
				while (mFlag && mIsAlive) {
					Thread.sleep(mTime);
					if(mFlag1000){
						// Adds a fixed 100 rather than mTime, so update1000 runs every tenth pass:
						// with mTime 100 that is once a second, with mTime 50 every half second.
						mTemp1000 += 100;
						if(mTemp1000 == 1000){
							update1000();
							mTemp1000 = 0;
						}
					}
					if(mFlag100){
						update100();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setType(int i) {
		mType = i;
	}

	public void setTime(int i) {
		mTime = i;
	}

	/**
	 * Sets the type before raising the flag, so the first tick already sees the new type.
	 */
	public void start(int i) {
		setType(i);
		mFlag = true;
	}
	
	/**
	 * Both loops test this flag, so the thread ends after its current sleep.
	 */
	public void destory(){
		mIsAlive = false;
	}

	public boolean getThreadState() {
		return mFlag;
	}

	public void startTime100() {
		mFlag100 = true;
	}

	public void startTime1000() {
		mFlag1000 = true;
	}

	public boolean getTime100State() {
		return mFlag100;
	}

	public boolean getTime1000State() {
		return mFlag1000;
	}

	/**
	 * Leaves the thread alive. It waits in the outer loop until start is called again.
	 */
	public void stop() {
		setType(0);
		mFlag100 = false;
		mFlag1000 = false;
		mFlag = false;
	}

	public void stopTime100() {
		mFlag100 = false;
	}

	public void stopTime1000() {
		mFlag1000 = false;
	}
		
	public void update100(){
		switch(mType){
		case GAME_DOUDIZHU:
			
			break;
		case GAME_AWARD:
			break;
		}
	}
	
	public void update1000(){
		switch(mType){
		case GAME_DOUDIZHU:
			
			break;
		case GAME_AWARD:
			break;
		}
	}
}
