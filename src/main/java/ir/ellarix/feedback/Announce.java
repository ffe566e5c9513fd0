/*
 * Reads every row of tbl_announce, ordered by timestamp, into Announce objects holding only text
 * and timestamp.
 */
package ir.ellarix.feedback;

import android.content.Context;
import android.database.Cursor;

import ir.ellarix.feedback.db.FeedbackDataBaseHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * An announcement from the makers to all users.
 */
public class Announce extends Conversation {

	/**
	 * Stored announcements, oldest first.
	 */
	public static synchronized ArrayList<Announce> load(Context context) throws IOException {
		ArrayList<Announce> list = new ArrayList<Announce>();
		// The lock is the Announce class, so this does not exclude concurrent calls to Feedback's
		// database methods.
		Cursor c = FeedbackDataBaseHandler.openDataBase(context).query("tbl_announce", null,
				null, null, null, null, "timestamp");
		try {
			while (c.moveToNext()) {
				Announce announce = new Announce();
				announce.setText(c.getString(c.getColumnIndex("text")));
				announce.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
				list.add(announce);
			}
		} finally {
			// The cursor is closed in finally, even when a column lookup or read throws.
			c.close();
		}
		return list;
	}
}
