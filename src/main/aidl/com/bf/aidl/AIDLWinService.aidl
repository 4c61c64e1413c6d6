package com.bf.aidl;

import com.bf.aidl.Appointment;
import com.bf.aidl.AIDLWinActivity;

interface AIDLWinService {
	void registerActivityCall(AIDLWinActivity cb);
	void unregisterActivityCall();
	boolean isHadAppointment();
	void makeAppointment(in Appointment app);
	void cancelAppointment();
	int getAppointmentTeamId();
	String getAppointmentUserId();
}
