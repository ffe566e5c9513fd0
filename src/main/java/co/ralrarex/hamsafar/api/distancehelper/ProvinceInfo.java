/*
 * Looks up province and city data from string-array resources. Province names are read once at
 * construction. City names and codes are fetched on each call through a two-step lookup, where a
 * top-level array holds, for each province position, the name of another array resource.
 */
package co.ralrarex.hamsafar.api.distancehelper;

import android.content.Context;
import android.content.res.Resources;

import co.ralrarex.hamsafar.R;

public class ProvinceInfo {

    private Context mContext;
    private Resources mRes;
    private String[] provinceArray;

    public ProvinceInfo(Context context) {
        mContext = context;
        mRes = mContext.getResources();
        provinceArray = mRes.getStringArray(R.array.array_province_names);
    }

    public String[] getProvinceCityNamesArray(int provinceItemPosition) {
        return getProvinceCityInfoArray(provinceItemPosition, R.array.array_province_city_names);
    }

    public String[] getProvinceCityCodesArray(int provinceItemPosition) {
        return getProvinceCityInfoArray(provinceItemPosition, R.array.array_province_city_codes);
    }

    /**
     * The entry at the province position is a resource name, not data. getIdentifier turns it into
     * an id in this package, so position 2 reads the third name and returns the array that name
     * refers to.
     */
    private String[] getProvinceCityInfoArray(int provinceItemPosition, int resourceId) {
        String[] resStringArray = mRes.getStringArray(resourceId);
        int id = mRes.getIdentifier(resStringArray[provinceItemPosition], "array", mContext.getPackageName());
        return mRes.getStringArray(id);
    }

    public String[] getProvinceNamesArray() {
        return provinceArray;
    }

    /**
     * The codes array must list cities in the same order as the names array, because cityPos comes
     * from the city spinner.
     */
    public String getCityCode(int provincePos, int cityPos) {
        String[] cityCodeArray = getProvinceCityCodesArray(provincePos);
        return cityCodeArray[cityPos];
    }
}
