/*
 * Holds the fixed request addresses. The distance base and the XML suffix are separate pieces for
 * building per-route addresses, and the accident and blocked-ways addresses end in an empty query
 * parameter.
 */
package co.ralrarex.hamsafar.api;

public class Urls {
	
	public static final String DISTANCE_URL = "http://iran141.ir/paths/";
	public static final String XML_SUFFIX = ".xml";
	public static final String ACCIDENT_URL = "http://iran141.ir/xml/accident.xml?p=";
	public static final String BLOCKED_WAYS_URL = "http://iran141.ir/xml/WayBlocksData.xml?p=";
	public static final String BASE_URL = "http://iran141.ir/";
	public static final String NEWS_LIST = "http://iran141.ir/class.aspx?class_id=1";
	
}
