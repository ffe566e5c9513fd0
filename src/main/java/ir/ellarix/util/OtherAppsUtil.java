/*
 * Loads a list of other apps, parsed from a JSON array, and hands it to a listener. Creating an
 * instance starts a cached network request with a one-week deadline and a 3-second timer;
 * whichever delivers parseable data fills the shared list, and the timer falls back to a bundled
 * Base64 list if it is still empty. Entries for this app's own package are dropped.
 */
package ir.ellarix.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.util.model.OtherAppsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherAppsUtil {
	private static String URL_OTHER_APPS = "http://ads.example/api/products";
	private Context mContext;
	private CacheUtil cachUtil;
	private List<OtherAppsItem> listOtherApps;
	private OtherAppsDownloadListener otherAppsDownloadListener;

	public interface OtherAppsDownloadListener {
		void onFinish(List<OtherAppsItem> list);
		void onFailed();
	}

	private OtherAppsUtil(Context context, OtherAppsDownloadListener otherAppsDownloadListener) {
		listOtherApps = new ArrayList<OtherAppsItem>();
		mContext = context;
		this.otherAppsDownloadListener = otherAppsDownloadListener;
		readFromServer();
	}

	public static void getOtherAppsList(Context context, OtherAppsDownloadListener otherAppsDownloadListener) {
		// The instance is not stored here; it lives on through the callbacks of the request and
		// the timer.
		new OtherAppsUtil(context, otherAppsDownloadListener);
	}

	private void readFromServer() {
		cachUtil = CacheUtil.getInstance(mContext);
		long deadline = CacheUtil.CACHE_A_WEEK;
		cachUtil.GET(mContext, URL_OTHER_APPS, null, deadline, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				parseResponse(content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A network failure loads the bundled list at once instead of waiting for the
				// timer.
				loadOffline();
			}
		});

		new CountDownTimer(3000, 3000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// If the list is still empty after 3000 ms, because the request is pending or gave
				// an empty or unparseable result, the bundled list is used.
				if (listOtherApps.size() == 0) {
					loadOffline();
				}
			}

		}.start();

	}

	// Falls back to the Base64-encoded list bundled in the resources
	public void loadOffline() {
		String base64Data = mContext.getResources().getString(R.string.other_apps_raw_data);
		parseResponse(new String(Base64.decode(base64Data, Base64.DEFAULT)));
	}

	private void parseResponse(String content) {
		JSONArray array = null;
		try {
			array = new JSONArray(content);
		} catch (JSONException e) {
			// Content that is not a JSON array leaves the list as it was and notifies no listener.
			return;
		}
		// Each successful parse replaces the list's contents and calls onFinish again, so the
		// listener may be called twice with the same list object.
		listOtherApps.clear();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				OtherAppsItem item = new OtherAppsItem();
				item.setTitle(json.getString("title"));
				item.setText(json.getString("text"));
				item.setImage(json.getString("image"));
				item.setUrl(json.getString("url"));
				item.setPackageName(json.getString("package"));
				// An item missing any of the five fields is skipped through the catch below; the
				// others keep their order.
				if (!item.getPackageName().equals(mContext.getApplicationInfo().packageName))
					listOtherApps.add(item);
			} catch (JSONException e) {
				Logg.i("OtherApps Error");
			}
		}
		if (otherAppsDownloadListener != null)
			otherAppsDownloadListener.onFinish(listOtherApps);
	}
	
	public void setOnDownloadOtherApps(OtherAppsDownloadListener onDownloadOtherApps) {
		otherAppsDownloadListener = onDownloadOtherApps;
	}
}
