/*
 * Keeps at most one appointment and counts it down once per handleService call. When the count
 * goes below zero, it either posts a system notification or hands the appointment to a registered
 * activity callback, and then clears it. makeAppointment and cancelAppointment replace or clear
 * the appointment under the same lock the countdown uses.
 */
package com.bf.service.jy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.RemoteException;

import com.bf.aidl.AIDLWinActivity;
import com.bf.aidl.Appointment;
import com.bf.common.UtilKit;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

public class AppointmentService {
	private Context mContext;
	private Appointment mAppointment;

	public AppointmentService(Context context)
	{
		mContext = context;
	}

	public Appointment getAppointment() {
		return mAppointment;
	}
	
	public boolean hadAppointment()
	{
		return mAppointment!=null;
	}
	
	
	/**
	 * With lefttime 2, three calls bring it to -1 and the fourth call fires, so an appointment
	 * fires on the (lefttime + 2)-th call.
	 */
	public void handleService(AIDLWinActivity cb){
		Appointment fired = null;
		synchronized (this) {
		if(mAppointment!=null)
		{
			if(mAppointment.lefttime<0)
			{
				//预约的比赛即将开赛
				//清除预约记录
				
				if(cb==null)
				{
					//显示通知
					showNotification();
				}else
				{
					// The appointment is kept in a local variable so the remote callback can run
					// after the lock is released, and a slow client cannot block makeAppointment
					// or cancelAppointment.
					fired = mAppointment;
				}
				// This clear comes after showNotification because the notification reads
				// mAppointment's name and user ID.
				cancelAppointment();
				
			}else
			{
				mAppointment.lefttime--;
			}
		}
		}
		if(fired!=null)
		{
			//广播即将开始的比赛的信息
			try {
				cb.appointmentReply(fired);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private void showNotification(){
		
		UtilKit.spt("show notification invoked");
		NotificationManager manager =(NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    	Notification notification = new Notification(R.drawable.icon, "您预约的比赛即将开始，请尽快报名！", System.currentTimeMillis());
    	notification.flags= Notification.FLAG_AUTO_CANCEL;
    	// Vibrate patterns alternate off and on: a 1000 ms wait, a 50 ms buzz, then a 1000 ms
    	// wait.
    	notification.vibrate =  new long[]{1000, 50, 1000};
    	notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    	Intent fimeIntent = new Intent(mContext, WinTestActivity.class);
    	fimeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	fimeIntent.putExtra("appointment", mAppointment);
    	// FLAG_UPDATE_CURRENT puts this appointment into any existing pending intent, and reusing
    	// R.string.app_name as the notification id means a newer notification replaces an older
    	// one.
    	PendingIntent contentIntent = PendingIntent.getActivity(mContext, R.string.app_name, fimeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("您预约的");
    	buffer.append(mAppointment.name);
    	buffer.append("即将开始，点击该栏自动进行报名！");
    	notification.setLatestEventInfo(mContext, mAppointment.userID, buffer.toString(), contentIntent);
    	manager.notify(R.string.app_name, notification);
	}
	
	public synchronized void cancelAppointment()
	{
		mAppointment = null;
	}
	
	public synchronized void makeAppointment(Appointment app)
	{
		mAppointment = app;
	}

	public void clean() {
		cancelAppointment();
	}
}
