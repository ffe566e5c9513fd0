/*
 * Network helpers that share one static AsyncHttpClient for all requests. One checks the active
 * connection; the other copies name-value pairs into RequestParams and hands them to the client
 * for an asynchronous GET.
 */
package ir.ellarix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class NetUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * True when the active network is connected.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null, which counts here as no connection.
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Asynchronous GET; params (may be null or empty) are appended to url as a query. The
	 * handler is called back on the caller's looper.
	 */
	public static void GET(Context context, String url,
			ArrayList<BasicNameValuePair> params, AsyncHttpResponseHandler handler) {
		RequestParams requestParams = null;
		// With null or empty params the client gets no parameters and requests the url as given.
		if (params != null && params.size() > 0) {
			requestParams = new RequestParams();
			for (BasicNameValuePair pair : params)
				requestParams.put(pair.getName(), pair.getValue());
		}
		client.get(context, url, requestParams, handler);
	}
}
