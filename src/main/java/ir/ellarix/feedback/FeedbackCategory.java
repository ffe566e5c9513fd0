/*
 * Fetches feedback categories from a server and keeps them in a local SQLite table, tbl_category.
 * get sends an asynchronous GET carrying a key parameter, turns the JSON reply into a list with
 * parseCategories and hands that list or the error to the listener. load, insert and removeAll
 * read, add to and clear the table through the database returned by
 * FeedbackDataBaseHandler.openDataBase. The static methods are synchronized on the class, so those
 * calls never overlap, while get holds the lock only while it starts the request, not while its
 * callbacks run.
 */
package ir.ellarix.feedback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.feedback.db.FeedbackDataBaseHandler;
import ir.ellarix.feedback.listener.ListCategoryFeedbackGotListener;
import ir.ellarix.util.Logg;
import ir.ellarix.util.NetUtil;
import ir.ellarix.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackCategory {

	private int id;
    /**
     * Starts empty, so getName returns null only after an explicit setName(null).
     */
    private String name ="";
    private int sequence;

    public FeedbackCategory() {
		id=0;
    }

    
    public FeedbackCategory(int id) {
		this.id= id;
	}
    
    /**
     * download list of categories in background and pass the result to the listener
     * 
     * @param {@link Context} context
     * @param {@link ListCategoryFeedbackGotListener} listener
     */
    public static synchronized void get(final Context context ,
    		final ListCategoryFeedbackGotListener listener){
    	
    	
    	String url = UrlUtil.getCategoryUrl();
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", UrlUtil.getFeedbackKey()));

        // The callbacks run after get has returned. An exception thrown by the listener's own
        // onSuccess is also caught below and passed to its onError.
        NetUtil.GET(context,url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logg.i("Feedback send faild  "+content);
                listener.onError(error);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logg.i("Feedback send success  "+content);

                try {
                    ArrayList<FeedbackCategory> categories =  parseCategories(content);
                    
                    listener.onSuccess(categories);
                    
                } catch (Exception e) {
                	Logg.printStackTrace(e);
                	listener.onError(e);
                }
            }
        });

    }

    /**
     * Expects a body shaped like
     * {"success":true,"data":{"category":[{"id":3,"name":"Bug","sequence":1}]}}, which yields one
     * category with id 3. A false or absent success flag, or any missing key, throws
     * JSONException, and an empty category array yields an empty list.
     */
    private static ArrayList<FeedbackCategory> parseCategories(String content
    		) throws JSONException {

        JSONObject jsResponce = new JSONObject(content);

        // Check Status is Correct
        if (!jsResponce.getBoolean("success")) {
            throw new JSONException("status is not ok");
        }

        JSONArray jsCats = jsResponce.getJSONObject("data").getJSONArray("category");
        ArrayList<FeedbackCategory> categories = new ArrayList<FeedbackCategory>();

        for (int i = 0; i < jsCats.length(); i++) {

            FeedbackCategory category = new FeedbackCategory();
            category.id = jsCats.getJSONObject(i).getInt("id");
            category.name = jsCats.getJSONObject(i).getString("name");
            category.sequence = jsCats.getJSONObject(i).getInt("sequence");

            categories.add(category);
        }

        return categories;
    }

    /**
     * load list of category from database, ordered by sequence
     * 
     * @param {@link Context} context
     * 
     * @return {@link ArrayList} of {@link FeedbackCategory}
     * 
     * @throws IOException
     * 
     * @see FeedbackCategory
     */
    public static synchronized ArrayList<FeedbackCategory> load(Context context)
            throws IOException {
        ArrayList<FeedbackCategory> categories;

        categories = new ArrayList<FeedbackCategory>();
        // Selects all columns of every row, sorted by sequence ascending. Rows that share a
        // sequence value come back in no defined order.
        Cursor c = FeedbackDataBaseHandler.openDataBase(context).query(
                "tbl_category",
                null,
                null,
                null,
                null,
                null,
                "sequence");

        // On an empty table moveToFirst returns false and the empty list is returned.
        if (c.moveToFirst()) {
            do {
                FeedbackCategory tmpCategory = new FeedbackCategory();

                tmpCategory
                        .setId(c.getInt(c
                                .getColumnIndex("id")));
                tmpCategory
                        .setName(c.getString(c
                                .getColumnIndex("name")));
                tmpCategory
                        .setSequence(c.getInt(c
                                .getColumnIndex("sequence")));

                categories.add(tmpCategory);
            } while (c.moveToNext());
        }

        c.close();

        return categories;
    }

    /**
     * insert category in table tbl_category
     * 
     * @param {@link Context} context
     * 
     * @param {@link ArrayList} of {@link FeedbackCategory} categories
     * 
     * @throws IOException
     * 
     * @see FeedbackCategory
     */
    public static synchronized void insert(Context context,
            ArrayList<FeedbackCategory> categories) throws IOException {

        SQLiteDatabase database = FeedbackDataBaseHandler.openDataBase(context);

        // Wrapping the loop in one transaction commits all rows together. SQLiteDatabase.insert
        // returns -1 for a row it cannot store rather than throwing, so such a row is skipped and
        // the others still commit.
        database.beginTransaction();
        for (FeedbackCategory category : categories) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("id",
                    category.getId());
            contentValues.put("name",
                    category.getName());
            contentValues.put("sequence",
                    category.getSequence());

            database.insert("tbl_category", null,
                    contentValues);

        }
        // Without this mark, endTransaction rolls back every insert made in the loop.
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * remove all category from table tbl_category
     * 
     * @param {@link Context} context
     * 
     * @throws IOException
     */
    public static synchronized void removeAll(Context context)
            throws IOException {

        SQLiteDatabase db = FeedbackDataBaseHandler.openDataBase(context);

        // Produces "DELETE FROM tbl_category", which removes every row but keeps the table itself.
        String queryString = StringUtil.format("DELETE FROM %s",
                "tbl_category");
        db.execSQL(queryString);
    }


	public int getId() {
        return id;
    }

    /**
     * Setters let load fill a category from a cursor row, whereas parseCategories writes the
     * fields directly.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
