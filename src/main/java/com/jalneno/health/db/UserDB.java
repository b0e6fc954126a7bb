/*
 * Keeps user profiles in the usertable table, one row per userId, with birth, gender and height as
 * text. getInstance lazily creates one shared helper. insertUser builds the row by reflection over
 * the model's declared fields, and queryUser reads a profile back by id.
 */
package com.jalneno.health.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalneno.health.model.UserModel;
import com.jalneno.health.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UserDB extends SQLiteOpenHelper {

	private static final String DB_NAME = "rshealthsdk.db";

	private static int DB_VERSION = 1;

	private final String TABLE_NAME = "usertable";

	private SQLiteDatabase db = null;

	public static UserDB instance = null;

	public UserDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The helper is created on the first call only; later calls return it and ignore their
	 * context.
	 */
	public static UserDB getInstance(Context ctx) {
		if (instance == null) {
			instance = new UserDB(ctx);
		}
		return instance;
	}

	private void createTables(SQLiteDatabase db) {
		String excCreate = "create table if not exists " + TABLE_NAME
				+ "(userId text primary key, birth text, gender text, height text)";
		db.execSQL(excCreate);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("test", "dbPath:" + db.getPath() + DB_NAME);
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.beginTransaction();
		try {
			// Only a table named groups is dropped. createTables uses if not exists, so usertable
			// and its rows survive the upgrade. The transaction makes the drop and the create
			// all-or-nothing.
			db.execSQL("drop table if exists groups");
			createTables(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void insertUser(UserModel user) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();

		try {
			Field[] field = user.getClass().getDeclaredFields();
			for (int j = 0; j < field.length; j++) {
				String name = field[j].getName();
				// The getter name is "get" plus the field name unchanged, so field birth needs
				// getbirth(). Each field name must also be a usertable column, and the getter must
				// return String or the cast fails.
				Method m = user.getClass().getMethod("get" + name);
				String value = (String) m.invoke(user);
				values.put(name, value);
			}
		} catch (Exception e) {
			// The first missing getter or failed cast ends the loop and is logged; columns
			// gathered before it are still inserted below.
			Logger.i(DB_NAME, e.toString());
		}

		if (values != null)
			db.insert(TABLE_NAME, null, values);
	}

	public UserModel queryUser(String userId) {
		db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where userId = ?",
				new String[] { userId });
		UserModel user = null;

		if (cursor != null) {
			// userId is the primary key, so at most one row matches; with none, user stays null.
			while (cursor.moveToNext()) {
				user = new UserModel();

				String birth = cursor.getString(cursor.getColumnIndex("birth"));
				String gender = cursor
						.getString(cursor.getColumnIndex("gender"));
				String height = cursor
						.getString(cursor.getColumnIndex("height"));

				// The id comes from the argument, not from the cursor.
				user.setUserId(userId);
				user.setBirth(birth);
				user.setGender(gender);
				user.setHeight(height);
			}
		}
		cursor.close();
		return user;
	}

}
