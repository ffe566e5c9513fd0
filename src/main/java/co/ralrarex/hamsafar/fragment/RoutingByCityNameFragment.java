/*
 * Lets the user pick the origin and destination by province and city from four spinners, then asks
 * the hosting RoutingActivity to show the route list. SpinnerHelper takes over the spinners once
 * initView builds it, and it supplies the chosen names, codes and the distance request URL. The
 * compute button reads these when it is clicked. The code text view switches the activity to the
 * screen for typing city codes instead.
 */
package co.ralrarex.hamsafar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.api.distancehelper.SpinnerHelper;
import co.ralrarex.hamsafar.api.distancehelper.Spinners;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.util.AnalyticsUtil;

public class RoutingByCityNameFragment extends BaseFragment implements View.OnClickListener {

    private View          mContentView;
    SpinnerHelper         mSpinnerHelper;
    private TextView      mTextViewCode;
    private Button        mButtonCompute;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_routing_by_city_name , null);
        initView(mContentView);
        return mContentView;
    }

    private void initView(View contentView) {
        // Spinners only groups the four spinner views so they can be passed to SpinnerHelper as
        // one object, and all four are filled in before the helper is created.
        Spinners spinners = new Spinners();
        spinners.spinOriginProv = (Spinner) contentView
                .findViewById(R.id.fragment_routing_by_city_name_spin_origin_prov);
        spinners.spinOriginCity = (Spinner) contentView
                .findViewById(R.id.fragment_routing_by_city_name_spin_origin_city);
        spinners.spinDestProv = (Spinner) contentView.findViewById(R.id.fragment_routing_by_city_name_src_prov);
        spinners.spinDestCity = (Spinner) contentView.findViewById(R.id.fragment_routing_by_city_name_src_city);

        mSpinnerHelper = new SpinnerHelper(mContext , spinners);

        mTextViewCode = (TextView) contentView.findViewById(R.id.fragment_routing_by_city_name_tv_code);
        mTextViewCode.setOnClickListener(this);

        mButtonCompute = (Button) contentView
                .findViewById(R.id.fragment_routing_by_city_name_btn_compute);
        mButtonCompute.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both branches check the host type before casting, so on any other activity the clicks
        // are ignored.
        if (view.getId() == R.id.fragment_routing_by_city_name_btn_compute &&
            getActivity() instanceof RoutingActivity) {

            // Each compute click sends two events with the same category and action. The first is
            // labelled with the city names and the second with the city codes, each pair joined by
            // a colon.
            AnalyticsUtil.sendEvent(getActivity() , AnalyticsUtil.GaEventCategory.CONTENT ,
                                    AnalyticsUtil.GaEventAction.Compute_Route ,
                                    mSpinnerHelper.getOriginCityName() + ":"
                                            + mSpinnerHelper.getDestinCityName());
            AnalyticsUtil.sendEvent(getActivity() , AnalyticsUtil.GaEventCategory.CONTENT ,
                                    AnalyticsUtil.GaEventAction.Compute_Route ,
                                    mSpinnerHelper.getOriginCityCode() + ":"
                                            + mSpinnerHelper.getDestinCityCode());

            ((RoutingActivity) getActivity())
                    .showComputeRouteListFragment(mSpinnerHelper.generateDistanceApi());
        }

        // This branch is independent of the compute branch: a click on the code text view opens
        // the code entry fragment through the activity.
        if (view.getId() == R.id.fragment_routing_by_city_name_tv_code &&
            getActivity() instanceof RoutingActivity) {
            ((RoutingActivity) getActivity()).showComputeRouteCodeFragment();
        }
    }

}
