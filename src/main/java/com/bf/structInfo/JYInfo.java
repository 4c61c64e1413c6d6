/*
 * Copies account fields out of a launching Intent's extras: uid, userName, password and nickName
 * as strings, and sex as a boolean that defaults to true. A null Intent leaves every field at its
 * default. printInfo writes each field to standard output on its own line.
 */
package com.bf.structInfo;

import android.content.Intent;

/************************
 * 账号信息结构体。<br>
 * 保存从启动时传入的账号信息。<br>
 */
public class JYInfo {

	public String uid;
	public String username;
	public String password;
	public boolean sex;
	public String nickname;
	
	public JYInfo(Intent intent) {
		if(intent != null){
			this.uid = intent.getStringExtra("uid");
			this.username = intent.getStringExtra("userName");
			this.password = intent.getStringExtra("password");
			this.sex = intent.getBooleanExtra("sex", true);
			this.nickname = intent.getStringExtra("nickName");
		}
	}
	
	public void printInfo(){
		System.out.println(this.uid);
		System.out.println(this.username);
		System.out.println(this.password);
		System.out.println(this.sex);
		System.out.println(this.nickname);
	}
}
