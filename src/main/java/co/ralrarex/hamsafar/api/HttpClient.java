/*
 * Sends every network request for the app through one static AsyncHttpClient, with callers
 * supplying the response handler. Distance calls take a full address. News detail calls add a
 * relative path to BASE_URL. The accident and blocked-ways calls first apply config() to the
 * shared client, so later requests of any kind also run with those retry and timeout settings.
 */
package co.ralrarex.hamsafar.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpClient {

	private static AsyncHttpClient mClient = new AsyncHttpClient();

	public static void getDistanceList(Context context, String distanceUrl,
			AsyncHttpResponseHandler handler) {

		mClient.get(context, distanceUrl, handler);
	}
	
	public static void getNewsList(Context context, AsyncHttpResponseHandler handler) {

		mClient.get(context, Urls.NEWS_LIST, handler);
	}

	public static void getNewsDetail(Context context, String descriptionURL, AsyncHttpResponseHandler handler) {

		// descriptionURL is a path relative to BASE_URL, not a full address.
		mClient.get(context, Urls.BASE_URL +descriptionURL, handler);
	}

	public static void getAccidentsList(Context context,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		config();
		mClient.get(context, Urls.ACCIDENT_URL, asyncHttpResponseHandler);
	}
	
	public static void getBlockedWaysList(Context context,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		config();
		mClient.get(context, Urls.BLOCKED_WAYS_URL, asyncHttpResponseHandler);
	}
	
	/**
	 * Passes one retry and 300 to setMaxRetriesAndTimeout on the shared client. This changes state
	 * for every later request, not just the current one.
	 */
	private static void config() {
		int socketTimeout = 300;
		mClient.setMaxRetriesAndTimeout(1, socketTimeout);
	}
}
