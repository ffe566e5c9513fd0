/*
 * Table and column name constants for the city table, grouped so callers write
 * CityEntry.CityTable.TABLE_NAME.
 */
package co.ralrarex.hamsafar.db;

import android.provider.BaseColumns;

public class CityEntry {

	/* Inner class that defines the table contents */
    public final class CityTable implements BaseColumns {
    	public static final String TABLE_NAME = "tbl_city";
    	/**
    	 * Distinct from the "_id" name that BaseColumns supplies as _ID.
    	 */
    	public static final String COLUMN_NAME_ID = "id";
    	public static final String COLUMN_NAME_CITY_CODE = "code";
    	public static final String COLUMN_NAME_NAME = "name";
    	public static final String COLUMN_NAME_LAT = "lat";
    	public static final String COLUMN_NAME_LONG = "long";
    	public static final String COLUMN_NAME_PARENT_ID = "parent_id";
	}
}
