/*
 * Checks that an Appointment written to a Parcel and read back through its CREATOR keeps every
 * constructor argument, including the non-ASCII strings and the boolean flag.
 */
package com.bf.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

	@Test
	public void survivesAParcelRoundTrip() {
		Appointment app = new Appointment("游客1001", "pw", "每日赛", 12, 345, 600, true);
		Parcel parcel = Parcel.obtain();
		app.writeToParcel(parcel, 0);
		// Rewinding to position 0 is required, because without it createFromParcel would start
		// reading after the written data.
		parcel.setDataPosition(0);
		Appointment back = Appointment.CREATOR.createFromParcel(parcel);
		// The parcel is recycled only after the copy has been fully read out of it.
		parcel.recycle();

		assertEquals("游客1001", back.userID);
		assertEquals("pw", back.password);
		assertEquals("每日赛", back.name);
		assertEquals(12, back.teamID);
		assertEquals(345, back.matchID);
		assertEquals(600, back.lefttime);
		assertTrue(back.flag);
	}
}
