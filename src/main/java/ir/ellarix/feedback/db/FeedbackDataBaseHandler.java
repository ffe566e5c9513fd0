/*
 * Opens the feedback SQLite file at the app's database path and runs the schema so its three
 * tables exist. It then keeps the handle in a static field that every caller shares. The method is
 * synchronized, so two threads cannot both open the file at once.
 */
package ir.ellarix.feedback.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * The feedback library's SQLite database, created on first use in the app's database folder and
 * kept open as one shared handle.
 */
public class FeedbackDataBaseHandler {
	public static final String DATABASE_NAME = "ellarix_feedback.db";

	/**
	 * Every statement uses IF NOT EXISTS, so running them on each reopen leaves existing tables
	 * and rows as they are.
	 */
	private static final String[] SCHEMA = {
			"CREATE TABLE IF NOT EXISTS tbl_category (id INTEGER, name TEXT, sequence INTEGER)",
			"CREATE TABLE IF NOT EXISTS tbl_feedback (id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " text TEXT, type INTEGER, timestamp INTEGER)",
			"CREATE TABLE IF NOT EXISTS tbl_announce (id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " text TEXT, timestamp INTEGER)" };

	private static SQLiteDatabase mDataBase;

	/**
	 * Returns the open, writable database, opening (and creating) it when needed.
	 */
	public static synchronized SQLiteDatabase openDataBase(Context context)
			throws IOException {
		File file = context.getDatabasePath(DATABASE_NAME);
		// The cached handle is reused only while it is open and points at the same path; a closed
		// handle, or one for another path, is replaced.
		if (mDataBase != null && mDataBase.isOpen()
				&& file.getPath().equals(mDataBase.getPath()))
			return mDataBase;
		try {
			// openOrCreateDatabase needs the parent folder to exist, so it is created first.
			file.getParentFile().mkdirs();
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			for (String sql : SCHEMA)
				db.execSQL(sql);
			mDataBase = db;
			return mDataBase;
		} catch (SQLException e) {
			// SQLite failures reach the caller as the checked IOException the method declares.
			throw new IOException("can not open " + file, e);
		}
	}
}
