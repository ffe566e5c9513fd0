/*
 * Shows the legs of a computed route in a list, with a header row above it that sums up the trip:
 * the first leg's origin, the last leg's destination and the total distance in km. The legs come
 * from getInstance and are added to a RoutingResultAdapter when the view is created. The header is
 * built from the row layout and added to a separate container. Clicks on the show-map button and
 * on the header's close image both reach onClick, which forwards them to the host RoutingActivity
 * when there is one.
 */
package co.ralrarex.hamsafar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.adapter.RoutingResultAdapter;
import co.ralrarex.hamsafar.api.xml.model.Distance;
import co.ralrarex.hamsafar.base.BaseFragment;

import ir.ellarix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutingResultFragment extends BaseFragment implements  View.OnClickListener {

    private View                    mContentView;
    private ListView                mListView;
    private RoutingResultAdapter mAdapter;
    private Button                  mButtonShowMap;
    /**
     * Holds the legs in travel order, and the header relies on the first and last entries. The
     * constructor starts it as an empty list, and getInstance replaces it with the caller's list.
     */
    public List<Distance>           mListDistances;
    private LinearLayout mHeaderContainer;
    private TextView                mTextViewCityHeaderView;
    private ImageView               mImageViewCloseHeaderView;

    public static RoutingResultFragment getInstance(List<Distance> distances){
        RoutingResultFragment computeRouteFragment = new RoutingResultFragment();
        computeRouteFragment.mListDistances = distances;

        return computeRouteFragment;
    }

    public RoutingResultFragment(){

        mListDistances = new ArrayList<Distance>();
    }

    @Override
    public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {

        // Order matters here. mContentView is set before initView, which reads that field for the
        // list and the button. initView then creates the adapter and the header container that
        // populateAdapter and addCityHeader use.
        mContentView = inflater.inflate( R.layout.fragment_routing_result , null );

        initView( mContentView );

        populateAdapter();

        addCityHeader();

        return mContentView;
    }

    public void populateAdapter() {

        // A null list leaves the adapter empty; otherwise each leg is added in list order.
        if ( mListDistances != null ) {
            for ( int i = 0; i < mListDistances.size(); i++ ) {
                mAdapter.add( mListDistances.get( i ) );
            }
        }

    }

    private void addCityHeader() {
        // The header reuses the list's row layout. It is inflated without a parent and added to
        // the header container, not to the list view.
        View headerView = getLayoutInflater().inflate( R.layout.fragment_routing_result_row , null );
        initHeaderView( headerView );
        populateHeaderView();
        addHeaderView( headerView );
    }


    private void addHeaderView( View headerView ) {
        mHeaderContainer.addView( headerView );
    }


    private void populateHeaderView() {

        String titleStart = mRes.getString( R.string.compute_route_header_title_start );
        String strOriginCityName = getOriginCityName();
        String titleMiddle = mRes.getString( R.string.compute_route_header_title_middle );
        String strDestCityName = getDestCityName();
        String titleEnd = mRes.getString( R.string.compute_route_header_title_end );
        String strTotalDistance = StringUtil.convertEnNumToFa( getTotalDistance() );
        String strKm = mRes.getString( R.string.km );

        mTextViewCityHeaderView.setText(
                titleStart + " " + strOriginCityName + " " + titleMiddle + " " + strDestCityName + " " + titleEnd + " " +
                strTotalDistance + " " + strKm );

        // The close image is routed into this fragment's onClick, where it toggles the route
        // fragment in the activity.
        mImageViewCloseHeaderView.setOnClickListener( this );
    }


    private void initHeaderView( View headerView ) {

        mTextViewCityHeaderView = (TextView) headerView.findViewById( R.id.fragment_routing_result_row_tv_city_name );
        mImageViewCloseHeaderView = (ImageView) headerView.findViewById( R.id.fragment_routing_result_row_img_close );
    }

    private void initView( View contentView ) {

        mHeaderContainer = (LinearLayout) contentView.findViewById( R.id.fragment_compute_route_list_ll_header_container );

        mListView = (ListView) mContentView.findViewById( R.id.fragment_compute_route_list_listview );
        // The adapter starts with its own empty list, and rows arrive later through
        // populateAdapter.
        mAdapter = new RoutingResultAdapter( getActivity() , new ArrayList<Distance>(), mListView );
        mListView.setAdapter( mAdapter );

        mButtonShowMap = (Button) mContentView.findViewById( R.id.fragment_compute_route_list_btn_show_map );
        mButtonShowMap.setOnClickListener( this );
    }


    @Override
    public void onClick( View view ) {

        // getComputeRouteActivity returns null on a host of another type, so both actions are
        // skipped there.
        if ( view.getId() == R.id.fragment_compute_route_list_btn_show_map && getComputeRouteActivity() != null ) {

            getComputeRouteActivity().showMapFragment();
        }

        if ( view.getId() == R.id.fragment_routing_result_row_img_close && getComputeRouteActivity() != null ){
            getComputeRouteActivity().toggleComputeRouteFragment();
        }
    }

    public String getTotalDistance() {
        // Parses each leg's getFar() string as a float and sums the values. An empty list gives an
        // empty string rather than "0".
        Float totalDistance = 0f;
        if ( !mListDistances.isEmpty() ) {
            for ( int i = 0; i < mListDistances.size(); i++ ) {
                totalDistance += Float.valueOf( mListDistances.get( i ).getFar() );
            }

            // intValue truncates rather than rounds, so 120.4 + 80.9 = 201.3 gives "201".
            return String.valueOf( totalDistance.intValue() );
        }
        else
            return "";
    }

    /**
     * Returns the origin of the first leg, or null when there are no legs.
     */
    public String getOriginCityName() {
        String value = null;
        if ( !mListDistances.isEmpty() ) {
            value = mListDistances.get( 0 ).getOrigin();
        }

        return value;
    }

    /**
     * Returns the destination of the last leg, or null when there are no legs.
     */
    public String getDestCityName() {
        String value = null;
        if ( !mListDistances.isEmpty() ) {
            value = mListDistances.get( mListDistances.size() - 1 ).getDestination();
        }

        return value;
    }


    private RoutingActivity getComputeRouteActivity() {
        RoutingActivity computeRouteActivity = null;

        if ( getActivity() instanceof RoutingActivity )
            computeRouteActivity = (RoutingActivity) getActivity();

        return computeRouteActivity;
    }

}
