/*
 * Caches HTTP response bodies as strings in a disk LRU cache with a save time per entry, and loads
 * images through ImageDownloader. GET builds the full URL, asks getString for an entry younger
 * than the deadline, and on a miss fetches through NetUtil and saves the body. One shared instance
 * comes from getInstance, and reads and writes rely on the cache opened in setUpCaches.
 */
package ir.ellarix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.jakewharton.disklrucache.DiskLruCache;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import ir.ellarix.util.listener.BitmapGotListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class CacheUtil {
    public static final long CACHE_ALWAYS = 0;
    public static final long CACHE_A_SECOND = 1000;
    public static final long CACHE_A_MINUTE = 60 * CACHE_A_SECOND;
    public static final long CACHE_A_HOUR = 60 * CACHE_A_MINUTE;
    public static final long CACHE_A_DAY = 24 * CACHE_A_HOUR;
    public static final long CACHE_A_WEEK = 7 * CACHE_A_DAY;
    public static final long CACHE_A_MONTH = 30 * CACHE_A_DAY;
    public static final long CACHE_SIZE = 20 * 1024 * 1024; // 20 MB
    /**
     * Each entry holds two values, the body at index 0 and its save time in milliseconds at index
     * 1, matching the value count of 2 given to open.
     */
    public static final int INDEX_VALUE = 0;
    public static final int INDEX_DATE = 1;

    private static CacheUtil cacheUtil = null;
    private Context mContext;
    private DiskLruCache diskLruCache;

    public CacheUtil(Context context) {
	mContext = context;
	setUpCaches();

    }

    /**
     * Creates the shared instance on the first call with that call's context; later calls ignore
     * their context argument.
     */
    public static CacheUtil getInstance(Context context) {
	if (cacheUtil == null)
	    cacheUtil = new CacheUtil(context);
	return cacheUtil;
    }

    private void setUpCaches() {
	try {
	    // Both the directory name and the cache version come from the app version code, so a new
	    // version code uses a separate directory.
	    String address = mContext.getCacheDir() + "/disk_lru_cache_"
		    + AppUtil.getAppVersion(mContext) + "/";
	    File diskLruCacheDir = new File(address);
	    diskLruCacheDir.mkdirs();
	    diskLruCache = DiskLruCache.open(diskLruCacheDir,
		    AppUtil.getAppVersion(mContext), 2, CACHE_SIZE);
	} catch (IOException e) {
	    Logg.printStackTrace(e);
	}
    }

    public String getString(String key, long deadline) {
	DiskLruCache.Snapshot snapshot = null;
	try {
	    // Entries are keyed by the SHA1 of the given key, here the full URL, rather than by the
	    // key itself.
	    snapshot = diskLruCache.get(StringUtil.SHA1(key));
	    if (snapshot == null) {
		return null;
	    }
	    long savedDate = Long.parseLong(snapshot.getString(INDEX_DATE));
	    // An entry is fresh while its save time plus the deadline is later than now: saved at
	    // 1,000,000 with a deadline of 60,000, it is returned until the clock passes 1,060,000.
	    if (savedDate + deadline > System.currentTimeMillis()) {
		String value = snapshot.getString(INDEX_VALUE);
		snapshot.close();
		return value;

	    }
	} catch (IOException e) {
	    Logg.printStackTrace(e);
	}
	// Expired entries and failed reads fall through here, closing any open snapshot and reporting
	// a miss as null.
	if (snapshot != null)
	    snapshot.close();
	return null;
    }

    public void save(String key, String value) {
	try {
	    // Writing overwrites any earlier entry for the key and stamps the current time, which
	    // restarts its freshness window.
	    DiskLruCache.Editor edit = diskLruCache.edit(StringUtil.SHA1(key));
	    edit.set(INDEX_VALUE, value);
	    edit.set(INDEX_DATE, String.valueOf(System.currentTimeMillis()));
	    edit.commit();
	} catch (IOException e) {
	    Logg.printStackTrace(e);

	}
    }

    public void GET(Context context, final String url,
	    ArrayList<BasicNameValuePair> urlParams, final long deadline,
	    final AsyncHttpResponseHandler handler) {
	if (urlParams == null) {
	    urlParams = new ArrayList<BasicNameValuePair>();
	}
	// Each call keeps its own URL, so overlapping calls cache each body under its own request.
	final String finalUrl;
	if (urlParams.size() > 0) {
	    // Parameters are form-encoded as UTF-8 and appended, so url with [q=a b] becomes
	    // url?q=a+b, and that whole string is the cache key.
	    finalUrl = url + "?" + URLEncodedUtils.format(urlParams, "utf-8");
	} else {
	    finalUrl = url;
	}
	String value = getString(finalUrl, deadline);
	if (value == null) {
	    // not in cache
	    Logg.i("cache missed " + finalUrl);

	    NetUtil.GET(context, finalUrl, null, new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, String content) {
		    super.onSuccess(statusCode, content);
		    // The caller's handler receives the body before it is written to the cache.
		    handler.onSuccess(statusCode, content);
		    Logg.i("cache saving  " + finalUrl);
		    save(finalUrl, content);
		}

		@Override
		public void onFailure(Throwable error, String content) {
		    super.onFailure(error, content);
		    handler.onFailure(error, content);
		}

		@Override
		public void onFinish() {
		    super.onFinish();
		    handler.onFinish();
		}

		@Override
		public void onStart() {
		    super.onStart();
		    handler.onStart();
		}

	    });

	} else {
	    // in cache
	    Logg.i("cache hit " + finalUrl);
	    // A hit reports status 200 straight to the handler, without onStart or onFinish.
	    handler.onSuccess(200, value);
	}

    }

    public void GET_BITMAP(final String url, final BitmapGotListener listener) {
	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).build();
	ImageDownloader.getInstance(mContext).loadImage(url, options,
		new ImageLoadingListener() {

		    @Override
		    public void onLoadingStarted(String imageUri, View view) {

		    }

		    @Override
		    public void onLoadingCancelled(String imageUri, View view) {

		    }

		    @Override
		    public void onLoadingFailed(String imageUri, View view,
			    FailReason failReason) {
			// A failed load also reports through onSuccess, with a null bitmap; start and cancel
			// events reach no listener.
			listener.onSuccess(null, url);

		    }

		    @Override
		    public void onLoadingComplete(String imageUri, View view,
			    Bitmap bitmap) {
			listener.onSuccess(bitmap, url);

		    }
		});

    }

}
