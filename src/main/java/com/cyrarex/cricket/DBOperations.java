/*
 * Wraps MySqliteHelper to insert, clear and query the channels table. Callers call open() before
 * any other method and close() afterwards. close() closes the helper's database, so a cursor must
 * be read and closed before it.
 */
package com.cyrarex.cricket;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBOperations {
	private MySqliteHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Columns returned by the channel and link queries.
	 */
	private String[] allColumns = { MySqliteHelper.COLUMN_ID, MySqliteHelper.COLUMN_CHANNEL_CATEGORY,
			MySqliteHelper.COLUMN_CHANNEL_NAME, MySqliteHelper.COLUMN_CHANNEL_LINK };
	private DBRow dbRow;

	public DBOperations(Context context) {
		dbHelper = new MySqliteHelper(context);
		dbRow = new DBRow();
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public long addDBRow(DBRow dbRow) {
		ContentValues values = new ContentValues();
		values.put(MySqliteHelper.COLUMN_ID, dbRow.getId());
		values.put(MySqliteHelper.COLUMN_CHANNEL_NAME, dbRow.getName());
		values.put(MySqliteHelper.COLUMN_CHANNEL_CATEGORY, dbRow.getCategory());
		values.put(MySqliteHelper.COLUMN_CHANNEL_LINK, dbRow.getLink());
		return database.insert(MySqliteHelper.TABLE_CHANNELS, null, values);
	}

	public void deleteAll() {
		// A null where clause deletes every row.
		database.delete(MySqliteHelper.TABLE_CHANNELS, null, null);
	}

	public DBRow getDBRowById(int id) {
		return null;
	}

	/**
	 * The first argument turns on DISTINCT; no order is given, so categories come back in whatever
	 * order SQLite yields.
	 */
	public Cursor getCursorForCategories() {
		// distinct list of categories
		return database.query(true, MySqliteHelper.TABLE_CHANNELS, new String[] { MySqliteHelper.COLUMN_CHANNEL_CATEGORY },
				null, null, null, null, null, null);
	}

	public Cursor getCursorForChannels(String category) {
		return database.query(MySqliteHelper.TABLE_CHANNELS, allColumns, MySqliteHelper.COLUMN_CHANNEL_CATEGORY
				+ " =?", new String[] { category }, null, null, null);
	}

	/**
	 * Exact match on the name column; several rows may match.
	 */
	public Cursor getCursorForLink(String channelName) {
		return database.query(MySqliteHelper.TABLE_CHANNELS, allColumns, MySqliteHelper.COLUMN_CHANNEL_NAME
				+ " =?", new String[] { channelName }, null, null, null);
	}

}
