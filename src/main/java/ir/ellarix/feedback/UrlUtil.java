/*
 * Builds the feedback server's category and send addresses by appending a path to one base
 * address, and passes on the api key that Setting holds for the requests.
 */
package ir.ellarix.feedback;

import ir.ellarix.util.Setting;

/**
 * Addresses of the feedback server and the key sent with each request.
 */
public class UrlUtil {
	private static final String BASE_URL = "http://feedback.example/api/";

	public static String getCategoryUrl() {
		return BASE_URL + "category";
	}

	public static String getSendUrl() {
		return BASE_URL + "send";
	}

	/**
	 * The api key the app configured through Setting.config.
	 */
	public static String getFeedbackKey() {
		return Setting.getApiKey();
	}
}
