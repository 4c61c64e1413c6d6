/*
 * Hosts the appointment countdown in an Android service. onCreate builds an AppointmentService and
 * starts a background thread that calls its handleService about once a second with whichever
 * activity callback is registered. The binder lets clients register or unregister that callback
 * and make, cancel or query the appointment. onDestroy clears the shared flag, which ends the
 * loop, and drops the appointment.
 */
package com.bf.service.jy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bf.aidl.AIDLWinActivity;
import com.bf.aidl.AIDLWinService;
import com.bf.aidl.Appointment;
import com.bf.common.UtilKit;

public class WinService extends Service {
	
	private AppointmentService mAppointmentService;
	
	/**
	 * This flag is static, so it is shared by every instance. It blocks a second polling thread
	 * and is the only stop signal the loop checks.
	 */
	private static boolean mServiceOn = false;
	private AIDLWinActivity mCallBack;
	
	@Override
	public void onCreate() {
		
		UtilKit.spt("service oncreate");
		// Initialisation and the timer only start when no loop is marked running.
		if(!mServiceOn){
			
			mServiceOn = true;
			initService();
			UtilKit.spt("start timer");
			startTimer();
		}
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		UtilKit.spt("service onstart");
		super.onStart(intent, startId);
	}
	
	@Override
	public void onDestroy() {
		
		UtilKit.spt("service destroy");
		// The loop sees this change at most about one second later, after its current sleep.
		mServiceOn = false;//结束循环
		cleanService();//释放
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		//返回操作接口
		UtilKit.spt("service onbind");
		return mBinder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		
		UtilKit.spt("service onUnbind");
		return super.onUnbind(intent);
	}
	@Override
	public void onRebind(Intent intent) {
		
		UtilKit.spt("service onrebind");
		super.onRebind(intent);
	}
	
	private void initService()
	{
		mAppointmentService = new AppointmentService(this);
	}
	
	//消除此服务的所有持有资源
	private void cleanService()
	{
		mAppointmentService.clean();
	}
	
	//服务的循环
	private void startTimer()
	{
		new Thread(new Runnable() {
			long count = 0;
			public void run()
			{
				// Each pass reads mCallBack afresh, so registering or unregistering takes effect
				// on the next tick.
				while(mServiceOn){//确信检测结束用于释放资源
					
					// Logs once every 10 ticks, about every ten seconds.
					if(count%10==0)
						UtilKit.spt("service running");
					
					//执行所有的操作
					handleServices();
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count += 1;
				}
			}
		}).start();
	}
	
	private void handleServices()
	{
		mAppointmentService.handleService(mCallBack);
	}
	
	//供外部访问
	private final AIDLWinService.Stub mBinder = new AIDLWinService.Stub() {
		
		@Override
		public void registerActivityCall(AIDLWinActivity cb)
				throws RemoteException {
			mCallBack = cb;
		}

		@Override
		public void unregisterActivityCall() throws RemoteException {
			mCallBack = null;
		}

		@Override
		public boolean isHadAppointment() throws RemoteException {
			return mAppointmentService.hadAppointment();
		}

		@Override
		public void makeAppointment(Appointment app) throws RemoteException {

			mAppointmentService.makeAppointment(app);
		}

		@Override
		public void cancelAppointment() throws RemoteException {
			mAppointmentService.cancelAppointment();
		}

		@Override
		public int getAppointmentTeamId() throws RemoteException {
			// Returns -1 when there is no appointment.
			return mAppointmentService.getAppointment() == null?-1:mAppointmentService.getAppointment().teamID;
		}

		@Override
		public String getAppointmentUserId() throws RemoteException {
			// When there is no appointment, a fixed text is returned instead of null.
			return mAppointmentService.getAppointment() == null?"null exception":mAppointmentService.getAppointment().userID;
		}
	};

}
