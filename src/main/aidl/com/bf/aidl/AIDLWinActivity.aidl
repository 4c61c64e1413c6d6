package com.bf.aidl;

import com.bf.aidl.Appointment;

interface AIDLWinActivity {
	void appointmentReply(in Appointment app);
}
