/*
 * Opens the app's local SQLite database and defines its five tables: provinces, cities, regions,
 * groups and patients. SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the
 * stored version is below DB_VERSION. Both paths end in createTables, so the schema is kept in one
 * place.
 */
package com.ixdavex.bybaselib.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixdavex.bybaselib.util.Logger;

public class DBHelper extends SQLiteOpenHelper {
	public static DBHelper instance = null;

	/**
	 * Editing createTables alone does not reach existing installs, because onCreate only runs for
	 * a new file. Raising this number makes the next open run onUpgrade, which discards every row
	 * in the five tables.
	 */
	private final static int DB_VERSION = 4;
	private final static String DB_NAME = "yfzDoctor.db";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Builds one shared helper lazily from the first context passed in; later calls return that
	 * helper and ignore their argument.
	 */
	public static DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	/**
	 * Each statement uses "if not exists", so running this on a database that already holds some
	 * of the tables creates only the missing ones.
	 */
	private void createTables(SQLiteDatabase db) {
		String excCreate = "create table if not exists provinces (province_id text primary key,province_name text)";
		db.execSQL(excCreate);

		excCreate = "create table if not exists cities"
				+ "(id text primary key," + "province_id text,"
				+ "status text," + "name text," + "version text)";
		db.execSQL(excCreate);

		excCreate = "create table if not exists regions"
				+ "(id text primary key," + "city_id text,"
				+ "status text," + "name text," + "version text)";
		db.execSQL(excCreate);

		excCreate = "create table if not exists groups ("
				+ "id integer not null primary key autoincrement,"
				+ "patient_group_id text," + "define_name TEXT,"
				+ "doctor_id TEXT," + "version TEXT,"
				+ "messageCount INTEGER)";
		db.execSQL(excCreate);

		excCreate = "create table if not exists patients (_id integer not null primary key autoincrement,"
				+ "patient_id text,"
				+ "doctor_id text,"
				+ "number text,"
				+ "name text,"
				+ "PatinetName text,"
				+ "mobile text,"
				+ "birthday text,"
				+ "sex text,"
				+ "address text,"
				+ "created_date text,"
				+ "patient_group_id integer,"
				+ "allergic text,"
				+ "certificate text,"
				+ "medicare_card text,"
				+ "social_card text,"
				+ "status text,"
				+ "version text,"
				+ "version2 text,"
				+ "head_pic text,"
				+ "msgcount integer,"
				+ "search_code text,"
				+ "is_allergic text," + "type text," + "area_code text)";
		db.execSQL(excCreate);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("test", "dbPath:" + db.getPath() + DB_NAME);
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.i("Test", "<<<<<<<<<<<<<<<<<<<<<" + "数据库版本号:" + "旧号——"
				+ oldVersion + "；" + "新号——" + newVersion + ">>>>>>>>>>>>>>>>>>>>>>>>");
		// Drops and recreates inside one transaction, with no rows copied across, so every table
		// comes back empty after a version change.
		db.beginTransaction();
		db.execSQL("drop table groups");
        db.execSQL("drop table patients");
        db.execSQL("drop table provinces");
        db.execSQL("drop table cities");
        db.execSQL("drop table regions");
		createTables(db);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
