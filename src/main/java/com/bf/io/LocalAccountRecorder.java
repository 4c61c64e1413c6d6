/*
 * Remembers the local-login account in two places: a row of type 101 in DataBaseManage and a
 * "name|password" record kept by FileHelper under JY/. insertData writes both copies.
 * setLocalDataToMem loads the account into WinTestActivity.userid and pw, and it prefers the file
 * over the database. Each database access opens and closes the connection itself.
 */
package com.bf.io;

import android.database.Cursor;

import com.jy.win.WinTestActivity;

import java.io.FileNotFoundException;
import java.io.IOException;

public class LocalAccountRecorder {

	private DataBaseManage dba; // 用户信息存储接口
	private FileHelper fh; // 文件读写信息
	private static LocalAccountRecorder instance;
	private static final String FILEPATH ="JY/";
	
	private LocalAccountRecorder() {
		dba = new DataBaseManage(WinTestActivity.m_Context);
		fh = new FileHelper(WinTestActivity.m_Context);
	}

	/**
	 * Created lazily on first use. The constructor reads WinTestActivity.m_Context, so that must
	 * be set before this is first called.
	 */
	public static LocalAccountRecorder getInstance() {
		if (instance == null) {
			instance = new LocalAccountRecorder();
		}
		return instance;
	}

	/**
	 * 判断本地是否有保存的账号信息
	 * 
	 * @return
	 */
	public boolean hadLocalData() {
		try {
			// The file check comes first; only if it fails does the method open the database and
			// count local-login rows, closing both cursor and database on every path.
			if (fh.hasSDFile("JY")) {
				return true;
			} else {
				dba.open();
				if (dba.fetchLocalAccountData() == null) {
					dba.close();
					return false;
				} else {
					Cursor c = dba.fetchLocalAccountData();
					if (c.getCount() > 0) {
						c.close();
						dba.close();
						return true;
					} else {
						c.close();
						dba.close();
						return false;
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 将本地保存的账号信息存到内存中去
	 */
	public void setLocalDataToMem() {
		if (hadLocalData()) {
			try {
				if (fh.hasSDFile(FILEPATH)) {
					// split takes a regex, so the pipe is escaped. For "abc.yj|pw1", userid
					// becomes "abc" once the ".yj" suffix is stripped, and pw becomes "pw1".
					String[] account = fh.readSDFile(FILEPATH).split("\\|");
					if(account[0].contains(".yj")){
						account[0] = account[0].replace(".yj","");
					}
					WinTestActivity.userid = account[0];
					WinTestActivity.pw = account[1];
				} else {
					dba.open();
					Cursor cur = dba.fetchLocalAccountData();
					// hadLocalData has already seen at least one row, so moveToFirst lands on a
					// real row.
					cur.moveToFirst();
					WinTestActivity.userid = cur.getString(0);
					WinTestActivity.pw = cur.getString(1);
					cur.close();
					dba.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 向SQL数据库中插入数据
	 * @param name
	 * @param pwd
	 */
	public void insertData(String name,String pwd){
		dba.open();
		// Type 101 marks this as the local-login row that fetchLocalAccountData returns.
		dba.Insert(name, pwd, 101);
		dba.close();
		
		try {
			//将登陆的账号作为记住密码写在SD卡中
			fh.insertSDFile(FILEPATH, name+"|"+pwd);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
