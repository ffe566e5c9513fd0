/*
 * Wires four spinners into an origin and destination picker, province first and then city, and
 * builds the distance request URL from the chosen cities. The constructor fills both province
 * spinners from one shared adapter and registers itself as their selection listener. Each province
 * selection then loads that province's cities into the matching city spinner. The code getters map
 * spinner positions back to codes through ProvinceInfo, so positions must follow the resource
 * array order.
 */
package co.ralrarex.hamsafar.api.distancehelper;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.Urls;

public class SpinnerHelper implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Holds the province adapter at first and is then replaced by each new city adapter in
     * onItemSelected; the spinners keep their own references.
     */
    private ArrayAdapter<CharSequence> adapter = null;
    private Context mContext;

    private ProvinceInfo provinceInfo;
    private Spinners spinners;

    public SpinnerHelper(Context context, Spinners spinners) {
        mContext = context;
        this.spinners = spinners;
        provinceInfo = new ProvinceInfo(mContext);

        adapter = ArrayAdapter.createFromResource(context, R.array.array_province_names, R.layout.spinner_item_text_view);
        spinners.spinDestProv.setAdapter(adapter);
        spinners.spinOriginProv.setAdapter(adapter);

        spinners.spinOriginProv.setSelection(7);

        spinners.spinDestProv.setSelection(25);

        spinners.spinDestProv.setOnItemSelectedListener(this);
        spinners.spinOriginProv.setOnItemSelectedListener(this);
    }

    public String getDestinCityName() {
        return "" + spinners.spinDestCity.getSelectedItem();
    }

    public String getOriginCityName() {
        return "" + spinners.spinOriginCity.getSelectedItem();
    }

    public String getDestinCityCode() {
        int provinceDestinPos = spinners.spinDestProv.getSelectedItemPosition();
        int cityDestinPos = spinners.spinDestCity.getSelectedItemPosition();
        return provinceInfo.getCityCode(provinceDestinPos, cityDestinPos);
    }

    public String getOriginCityCode() {
        int provinceOriginPos = spinners.spinOriginProv.getSelectedItemPosition();
        int cityOriginPos = spinners.spinOriginCity.getSelectedItemPosition();
        return provinceInfo.getCityCode(provinceOriginPos, cityOriginPos);
    }

    public String generateDistanceApi() {
        // The two codes are joined with no separator, so the order of the two calls decides which
        // city counts as the origin.
        return Urls.DISTANCE_URL + getOriginCityCode() + getDestinCityCode() + Urls.XML_SUFFIX;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The city list comes from the province spinner that fired, read through its selected
        // position. The origin city spinner keeps its new adapter's default position. The
        // destination city spinner is moved to position 4 on every destination province change.
        adapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_text_view,
                provinceInfo.getProvinceCityNamesArray(parent.getSelectedItemPosition()));
        if (parent.getId() == spinners.spinOriginProv.getId())
            spinners.spinOriginCity.setAdapter(adapter);
        else if (parent.getId() == spinners.spinDestProv.getId()) {
            spinners.spinDestCity.setAdapter(adapter);
            spinners.spinDestCity.setSelection(4);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
