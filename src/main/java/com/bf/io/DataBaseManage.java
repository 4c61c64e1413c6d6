/*
 * Stores login accounts and a list of numids in a local SQLite database named mdb. DataBaseHelper
 * creates both tables on first use. Callers must call open before any query or insert, and close
 * afterwards. Rows of type 101 are the local-login account: fetchLocalAccountData selects them,
 * while fetchUsers and hadAccount exclude them. Methods that return a Cursor leave closing it to
 * the caller.
 */
package com.bf.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseManage {
	// 基本信息
	public static final String DATABASE = "mdb";
	public static final String TABLE_NUMID = "numid";
	public static final String TABLE_ACCOUNT = "account";
	public static final int VERSION = 1;

	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_TYPE = "type";
	public static final String KEY_NUMID = "numid";

	
	
	/**
	 * The primary key is (name, type), so one name can hold one row per type. Inserting a
	 * duplicate makes database.insert fail and return -1 rather than throw.
	 */
	public static final String SQL_TABLE_CREATE = "CREATE TABLE "
			+ TABLE_ACCOUNT + "(" + KEY_NAME + " TEXT," + KEY_PASSWORD
			+ " TEXT," + KEY_TYPE + " INTEGER," + "PRIMARY KEY(name,type))";
	
	public static final String SQL_TABLE_NUMID = "CREATE TABLE "
			+ TABLE_NUMID + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+KEY_NUMID + " INTEGER)";
	
	

	private Context context;
	private SQLiteDatabase database;
	private DataBaseHelper helper;

	public DataBaseManage(Context context) {
	        this.context = context;
	    }
	
	/**
	 * 打开数据库
	 */
	public void open()  {
			// The helper is created once and then reused. getWritableDatabase creates the file and
			// runs onCreate on the first call.
			if(helper == null){
				helper = new DataBaseHelper(context, DATABASE, null, VERSION);
			}
			database = helper.getWritableDatabase();
	}
	/**
	 * 关闭数据库
	 */
	public void close(){
		helper.close();
		database.close();
	}
	
	/**
	 * 插入numID
	 */
	public void insertNumID(int numid){
		
		ContentValues content = new ContentValues();
		content.put(KEY_NUMID, numid);
		// The query first skips numids that are already stored, which keeps the table free of
		// duplicates. numid is an int, so putting it straight into the selection only adds digits.
		Cursor cs = database.query(TABLE_NUMID, new String[]{KEY_NUMID}, KEY_NUMID+"="+numid, null, null, null,null);
		if(cs.getCount()==0){
			database.insert(TABLE_NUMID, KEY_NUMID, content);
		}
		cs.close();
	}
	
	/**
	 * 获取所有NumID列表
	 */
	public int[] getNumID(){
		// Returns null, not an empty array, when the table is empty. For rows holding 7 and 9, the
		// result is {7, 9} in query order.
		int[] value = null;
		Cursor cs = database.query(TABLE_NUMID, new String[]{KEY_NUMID}, null, null, null, null, null);
		if(cs.getCount() !=0 ){
			value =  new int[cs.getCount()];
			int i=0;
			cs.moveToFirst();
			do{
				value[i] = cs.getInt(0);
				i++;
			}while(cs.moveToNext());
			cs.close();
		}
		return value;
	}
	
	
	/**
	 * 插入账号的数据
	 */
	public void Insert(String name,String pw,int type) {
		ContentValues cv = new ContentValues();
		

		cv.put(KEY_NAME, name);
		cv.put(KEY_PASSWORD,pw);
		cv.put(KEY_TYPE, type);
		
		database.insert(TABLE_ACCOUNT, KEY_NAME, cv);
	}
	

	/**
	 * 查询所有账号信息
	 * 
	 * @return
	 */
	public Cursor fetchAllData() {
		return database.query(TABLE_ACCOUNT, new String[]{KEY_NAME,KEY_PASSWORD,KEY_TYPE}, null, null, null, null,
				null);
	}
	
	/**
	 * 获取除本地登录以外所有数据
	 * */
	public Cursor fetchUsers(){
		// SQLite applies the INTEGER affinity of the column to the '101' literal, so this matches
		// rows stored as 101.
		return database.query(TABLE_ACCOUNT,new String[]{KEY_NAME,KEY_PASSWORD,KEY_TYPE},KEY_TYPE+"<>'101'",null,null,null,null);
	}
	
	/**
	 * 判断是否存在该name的非本地登录账号
	 * */
	public boolean hadAccount(String username){
		// The username is bound as an argument. Only the row count matters, and the cursor is
		// closed before returning.
		Cursor cs = database.query(TABLE_ACCOUNT,new String[]{KEY_NAME},KEY_TYPE+"<>'101'"+" and "+KEY_NAME+"=?",new String[]{username},null,null,null);
		int count = cs.getCount();
		cs.close();
		if(count!=0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 通过name获取数据
	 */
	public Cursor fetchData(String name) {
		// This is a distinct query, and it returns the rows of every type for that name.
		return database.query(true, TABLE_ACCOUNT, new String[]{
				KEY_NAME, 
				KEY_PASSWORD,
				KEY_TYPE
				}, KEY_NAME + "=?",
				new String[]{name}, null, null, null, null);
	}
	
	/**
	 * 获取本地登录数据
	 */
	public Cursor fetchLocalAccountData(){
		return database.query(true,TABLE_ACCOUNT,new String[]{KEY_NAME,KEY_PASSWORD,KEY_TYPE}, KEY_TYPE+"='101'",null,null,null,null,null);
	}
	/**
	 * 根据帐号名删除信息
	 * 
	 * @param name
	 */
	public void delete(String name) {
		try {
			// Deletes every row with this name, whatever its type.
			database.delete(TABLE_ACCOUNT, KEY_NAME + "=?", new String[]{name});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public class DataBaseHelper extends SQLiteOpenHelper{

        public DataBaseHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
                super(context, name, factory, version);
        }

        /**
         * 当数据库创建时的回调函数
         */
    
        public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is first created, so both tables appear
                // together.
                db.execSQL(SQL_TABLE_CREATE);
                db.execSQL(SQL_TABLE_NUMID);
                
        }

        /**
         * 当数据库升级时的回调函数
         */
        
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
        }
	}
}
