/*
 * Defines and creates the single channels table: id, name, category and link columns, with no
 * primary key or uniqueness constraint. The table is created on first open, and any version change
 * drops and recreates it, discarding stored rows.
 */
package com.cyrarex.cricket;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySqliteHelper extends SQLiteOpenHelper {
	// table name
	public static final String TABLE_CHANNELS = "channels";

	// column names
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CHANNEL_NAME = "name";
	public static final String COLUMN_CHANNEL_LINK = "link";
	public static final String COLUMN_CHANNEL_CATEGORY = "category";

	// database configuration
	private static final String DATABASE_NAME = "channels.db";
	/**
	 * Changing this number makes the next open run onUpgrade, which rebuilds the table.
	 */
	private static final int DATABASE_VERSION = 1;

	// create table sql
	private static final String DATABASE_CREATE = "create table " + TABLE_CHANNELS + "("
			+ COLUMN_ID + " integer, " + COLUMN_CHANNEL_NAME + " text, " + COLUMN_CHANNEL_CATEGORY
			+ " text, " + COLUMN_CHANNEL_LINK + " text" + ");";

	public MySqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Dropping first means creation does not fail if the table already exists.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNELS);
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySqliteHelper.class.getName(), "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNELS);
		onCreate(db);
	}
}
