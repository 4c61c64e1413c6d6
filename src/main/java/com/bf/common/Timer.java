/*
 * Counts time down by one each second on its own thread once start() is called. The thread ends
 * when stop() clears the flag or time drops below zero, and getTime reads the count.
 */
package com.bf.common;

public class Timer{
	
	private int time;
	
	private boolean loop;
	
	public Timer(int starttime){
		time = starttime;
	}
	
	public void start(){
		loop = true;
		new Thread(new Runnable() {
			@Override
			public void run(){
				while(loop){
					try {
						Thread.sleep(1000);
						Thread.yield();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// A stop() during the sleep still lets this decrement happen. Starting at 3,
					// the count ends at -1 after four seconds.
					time--;
					if(time < 0){
						break;
					}
				}
			}
		}).start();
	}
	
	public void stop(){
		loop = false;
	}
	
	public int getTime(){
		return time;
	}
}
