/*
 * Sends feedback to the server and keeps the conversation locally. send posts the text with the
 * key, type and optional category, and reports the server's JSON answer to a listener. load and
 * insert read and write tbl_feedback under the class lock, and load returns rows ordered by
 * timestamp. The unread-reply count lives in its own preferences file.
 */
package ir.ellarix.feedback;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.ellarix.feedback.db.FeedbackDataBaseHandler;
import ir.ellarix.feedback.listener.FeedbackSendListener;
import ir.ellarix.util.Logg;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A message of the user to the makers (type 0), or a reply from the makers (type 2).
 */
public class Feedback extends Conversation {
	public static final int TYPE_USER = 0;

	private static final String PREF_NAME = "ellarix_feedback";
	private static final String PREF_UNREAD_COUNT = "unread_feedback_count";
	/**
	 * A single static client, so every send in the process goes through this one instance.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Defaults to TYPE_USER, so a new Feedback counts as the user's own message until setType is
	 * called.
	 */
	private int type = TYPE_USER;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sends text with its type and category id and the feedback key to the feedback server. The
	 * listener hears onSuccess when the server answers {"success":true}, otherwise onError; on
	 * the calling thread's looper.
	 */
	public static void send(Context context, String text, int type,
			FeedbackCategory category, final FeedbackSendListener listener) {
		RequestParams params = new RequestParams();
		params.put("key", UrlUtil.getFeedbackKey());
		params.put("text", text);
		params.put("type", String.valueOf(type));
		// Without a category the parameter is left out of the request, rather than sent empty.
		if (category != null)
			params.put("category", String.valueOf(category.getId()));

		client.post(context, UrlUtil.getSendUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logg.i("Feedback send answer  " + content);
				boolean success;
				try {
					// An answer that is not JSON, or that lacks a boolean success field, goes to
					// onError with the parse exception.
					success = new JSONObject(content).getBoolean("success");
				} catch (Exception e) {
					listener.onError(e);
					return;
				}
				// A valid answer with success false is wrapped in an IOException carrying the raw
				// answer text.
				if (success)
					listener.onSuccess();
				else
					listener.onError(new IOException("feedback refused: " + content));
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logg.i("Feedback send failed  " + content);
				listener.onError(error);
			}
		});
	}

	/**
	 * Stored feedback, oldest first.
	 */
	public static synchronized ArrayList<Feedback> load(Context context) throws IOException {
		ArrayList<Feedback> list = new ArrayList<Feedback>();
		// Columns are read by name, so the order of the table's columns does not matter.
		Cursor c = FeedbackDataBaseHandler.openDataBase(context).query("tbl_feedback", null,
				null, null, null, null, "timestamp");
		try {
			while (c.moveToNext()) {
				Feedback feedback = new Feedback();
				feedback.setText(c.getString(c.getColumnIndex("text")));
				feedback.setType(c.getInt(c.getColumnIndex("type")));
				feedback.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
				list.add(feedback);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static synchronized void insert(Context context, Feedback feedback)
			throws IOException {
		ContentValues values = new ContentValues();
		values.put("text", feedback.getText());
		values.put("type", feedback.getType());
		values.put("timestamp", feedback.getTimestamp());
		// SQLiteDatabase.insert returns -1 on failure instead of throwing, so that result is
		// turned into an IOException here.
		if (FeedbackDataBaseHandler.openDataBase(context).insert("tbl_feedback", null, values) == -1)
			throw new IOException("feedback not stored");
	}

	/**
	 * Number of replies from the makers not seen yet.
	 */
	public static int getUnreadFeedbackCount(Context context) {
		// Returns 0 when nothing has been stored yet.
		return getPreferences(context).getInt(PREF_UNREAD_COUNT, 0);
	}

	public static void resetUnreadFeedbackCount(Context context) {
		getPreferences(context).edit().putInt(PREF_UNREAD_COUNT, 0).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
