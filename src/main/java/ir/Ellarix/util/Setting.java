package ir.ellarix.util;

/**
 * Keeps the app id and api key the app configures once at start, for the libraries that read
 * them (the feedback library sends the api key).
 */
public class Setting {
	private static String mAppId;
	private static String mApiKey;

	public static void config(String appId, String unused, String apiKey,
			boolean unusedFlag1, boolean unusedFlag2) {
		mAppId = appId;
		mApiKey = apiKey;
	}

	public static String getAppId() {
		return mAppId;
	}

	public static String getApiKey() {
		return mApiKey;
	}
}
