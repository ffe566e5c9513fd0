/*
 * Reads an origin and a destination city code from two text fields, checks and normalizes them,
 * and asks the hosting RoutingActivity to show the route list for them. A click on the compute
 * button runs sendRouteInfo. That method logs an analytics event with both codes, builds the
 * request URL through Distance.generateDistanceApi and hands the URL to the activity.
 */
package co.ralrarex.hamsafar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.api.xml.model.Distance;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.util.AnalyticsUtil;

import ir.ellarix.ui.widget.ToastView;

public class RoutingByCityCodeFragment extends BaseFragment implements View.OnClickListener {

    private View     mContentView;
    private EditText mEditTextOrigin;
    private EditText mEditTextDest;
    private Button   mButtonCompute;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        // The layout is inflated with no parent, and initView must run on it before it is
        // returned, because initView fills the fields that the click handler later reads.
        mContentView = inflater.inflate(R.layout.fragment_routing_by_city_code , null);
        initView(mContentView);
        return mContentView;
    }

    private void initView(View contentView) {

        mEditTextOrigin = (EditText) contentView
                .findViewById(R.id.fragment_routing_by_city_code_origin_city);
        mEditTextDest = (EditText) contentView.findViewById(R.id.fragment_routing_by_city_code_et_dest_city);

        mButtonCompute = (Button) contentView
                .findViewById(R.id.fragment_routing_by_city_code_btn_compute);
        mButtonCompute.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The host type check guards the cast to RoutingActivity at the end of sendRouteInfo, so
        // on any other host a click does nothing.
        if (view.getId() == R.id.fragment_routing_by_city_code_btn_compute &&
            getActivity() instanceof RoutingActivity) {
            sendRouteInfo();
        }
    }

    private void sendRouteInfo() {
        String originCityCode = mEditTextOrigin.getText().toString();
        String destCityCode = mEditTextDest.getText().toString();

        // Only blank or whitespace-only input counts as empty here. The untrimmed text is what
        // gets parsed below, so a code with surrounding spaces, such as " 21", ends in the parse
        // alert instead.
        if (originCityCode.trim().length() == 0 || destCityCode.trim().length() == 0) {
            ToastView toastView = ToastView.makeText(getBaseActivity() ,
                                                     R.string.toast_error_empty_city_code ,
                                                     ToastView.STYLE_ALERT);
            toastView.Show();

            return;
        }

        // Passing through Integer.parseInt normalizes the code, e.g. "021" becomes "21". Text that
        // is not a plain integer shows the same alert and stops here.
        try {
            originCityCode = String.valueOf(Integer.parseInt(originCityCode));
            destCityCode = String.valueOf(Integer.parseInt(destCityCode));
        } catch (NumberFormatException e) {
            ToastView.makeText(getBaseActivity(), R.string.toast_error_empty_city_code, ToastView.STYLE_ALERT).Show();
            return;
        }

        // The label is the two normalized codes joined by a colon, for example "21:51" for inputs
        // "021" and "51".
        AnalyticsUtil.sendEvent(getActivity() , AnalyticsUtil.GaEventCategory.CONTENT ,
                                AnalyticsUtil.GaEventAction.Compute_Route ,
                                originCityCode + ":" + destCityCode);

        String url = Distance.generateDistanceApi(originCityCode , destCityCode);

        ((RoutingActivity) getActivity()).showComputeRouteListFragment(url);
    }

}
