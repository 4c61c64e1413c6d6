/*
 * Carries one match appointment between processes as a Parcelable. The public constructor builds
 * it, and writeToParcel flattens its seven fields. CREATOR rebuilds it through the private Parcel
 * constructor, so both sides must handle the fields in the same order.
 */
package com.bf.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 比赛预约：服务按秒倒数 lefttime，到点提醒或通知界面自动报名。
 */
public class Appointment implements Parcelable {

	public String userID;
	public String password;
	public String name;
	public int teamID;
	public int matchID;
	public int lefttime;
	public boolean flag;

	public Appointment(String userID, String password, String name, int teamID, int matchID, int lefttime, boolean flag) {
		this.userID = userID;
		this.password = password;
		this.name = name;
		this.teamID = teamID;
		this.matchID = matchID;
		this.lefttime = lefttime;
		this.flag = flag;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A change to one method must
	 * be mirrored in the other, or every later field shifts.
	 */
	private Appointment(Parcel in) {
		userID = in.readString();
		password = in.readString();
		name = in.readString();
		teamID = in.readInt();
		matchID = in.readInt();
		lefttime = in.readInt();
		// The boolean travels as an int, so any nonzero value reads back as true.
		flag = in.readInt() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userID);
		dest.writeString(password);
		dest.writeString(name);
		dest.writeInt(teamID);
		dest.writeInt(matchID);
		dest.writeInt(lefttime);
		// Writes true as 1 and false as 0.
		dest.writeInt(flag ? 1 : 0);
	}

	public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {
		public Appointment createFromParcel(Parcel in) {
			return new Appointment(in);
		}

		public Appointment[] newArray(int size) {
			return new Appointment[size];
		}
	};
}
