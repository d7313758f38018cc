/*
 * Keeps one helper per process, built on the application context, for the cameras table, which is
 * created on first use. fetchAllCameras returns a cursor over that table, and the caller must
 * close it.
 */
package com.sylato.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of the camera SDK: the cameras saved on this phone (name, UID, password,
 * location), read by BridgeService to tell whether a notification is for a known camera.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "camera_sdk.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_CAMERAS = "cameras";
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_UID = "uid";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_LOCATION = "location";

	private static DataBaseHelper instance;

	public static synchronized DataBaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the singleton holds no Activity alive.
			instance = new DataBaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// uid is UNIQUE, so a second row with the same UID is rejected.
		db.execSQL("CREATE TABLE " + TABLE_CAMERAS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT, "
				+ KEY_UID + " TEXT UNIQUE, " + KEY_PASSWORD + " TEXT, " + KEY_LOCATION + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table, so every saved camera is lost on a version change.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAMERAS);
		onCreate(db);
	}

	/** All saved cameras; columns 0-4 are id, name, uid, password, location. */
	public Cursor fetchAllCameras() {
		// Sorted by _id, which grows with each insert, so rows come back in the order they were
		// added.
		return getReadableDatabase().query(TABLE_CAMERAS, new String[] { KEY_ID, KEY_NAME, KEY_UID, KEY_PASSWORD, KEY_LOCATION }, null,
				null, null, null, KEY_ID);
	}
}
