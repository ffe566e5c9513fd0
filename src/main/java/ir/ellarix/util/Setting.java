/*
 * Static store for the api key: config saves only apiKey, and getApiKey returns null until config
 * has run.
 */
package ir.ellarix.util;

/**
 * Keeps the api key the app configures once at start, which the feedback library sends.
 */
public class Setting {
	private static String mApiKey;

	public static void config(String appId, String unused, String apiKey,
			boolean unusedFlag1, boolean unusedFlag2) {
		mApiKey = apiKey;
	}

	public static String getApiKey() {
		return mApiKey;
	}
}
