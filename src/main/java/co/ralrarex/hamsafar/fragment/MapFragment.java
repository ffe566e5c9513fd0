/*
 * Shows route stops on a MapView. Fragment lifecycle calls are forwarded to the MapView. On resume
 * the GoogleMap is taken once it is ready, then given the my-location layer, bottom padding and a
 * fixed default camera. addMarkers replaces all markers with one per Distance entry, plus an
 * origin marker for the first entry; each position is chosen by findBestCityLocation between local
 * City data and web coordinates. The route button starts hidden, and a tap on it asks
 * RoutingActivity to hide the map.
 */
package co.ralrarex.hamsafar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.api.xml.model.Distance;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.model.entity.City;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

import ir.ellarix.maputil.builder.MapMarker;
import ir.ellarix.maputil.builder.MapMarkerOptions;
import ir.ellarix.maputil.listener.OnCreateMarkerInfoWindow;

import java.util.List;

public class MapFragment extends BaseFragment implements View.OnClickListener {

    /**
     * defaultLocation animates to LATLNG at this zoom, both when the map is first set up and after
     * markers are added.
     */
    private final static float ZOOM_LEVEL = 4.680122f;
    private final static LatLng LATLNG = new LatLng(32.240449713914074, 53.20557877421379);

    /**
     * Null until setUpMapIfNeeded gets a map from the MapView. addMarkers and each map helper
     * check it and do nothing while it is null.
     */
    private GoogleMap mMap;
    private MapView mMapView;
    private View mContainerView;
    private Button mRouteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the shared mContext at the host activity, which the City lookups and marker info
        // windows then use.
        mContext = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContainerView = inflater.inflate(R.layout.fragment_map, null);
        initView(mContainerView, savedInstanceState);

        return mContainerView;
    }

    private void initView(View view, Bundle savedInstanceState) {
        mMapView = (MapView) view.findViewById(R.id.fragment_map_mv);

        mRouteButton = (Button) view.findViewById(R.id.fragment_map_btn_route);
        // Stays hidden until showRouteButton is called.
        mRouteButton.setVisibility(View.GONE);
        mRouteButton.setOnClickListener(this);

        // MapView needs onCreate forwarded with the saved state before it can draw. The overrides
        // below forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
    }

    /*--------------------------------------------- Lifecycle -----------------------------*/

    @Override
    public void onDestroy() {
        // Teardown calls reach the MapView before the fragment's own super call, while onResume
        // forwards after super.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // Runs on every resume but sets the map up only once, because mMap stays set afterwards.
        // While getMap() is null, the next resume tries again.
        setUpMapIfNeeded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /*-------------------------------------------------- Map Util ---------------------------*/

    private void setupCustomMap() {
        if (mMapView != null) {
            setMyLocationOnMap();
        }
    }

    private void setMyLocationOnMap() {
        if (getMap() != null) {
            getMap().getUiSettings().setMyLocationButtonEnabled(true);
            // The my-location layer needs a location permission granted to the app.
            getMap().setMyLocationEnabled(true);
        }
    }

    private void setUpMap() {
        setupCustomMap();
        setPaddingForMap();
        defaultLocation();
    }

    private void setPaddingForMap() {
        if (getMap() != null) {
            // Reserves 80 pixels at the bottom, so the camera centre and map controls sit above
            // that strip.
            getMap().setPadding(0, 0, 0, 80);
        }
    }

    private void defaultLocation() {
        if (getMap() != null) {
            try {
                // The initializer must run before CameraUpdateFactory is used. If Play services
                // are unavailable, the exception is printed and the camera stays where it is.
                MapsInitializer.initialize(getActivity());
                getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(LATLNG, ZOOM_LEVEL));
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
        }
    }

    private void setUpMapIfNeeded() {
        if (getMap() == null) {
            // MapView.getMap returns null while the map is not ready, in which case setUpMap is
            // skipped.
            setMap(((MapView) mContainerView.findViewById(R.id.fragment_map_mv)).getMap());
            if (getMap() != null) {
                setUpMap();
            }
        }
    }

    /*--------------------------------------------- Accessors -----------------------------*/

    public GoogleMap getMap() {
        return mMap;
    }

    public void setMap(GoogleMap map) {
        this.mMap = map;
    }

    /*--------------------------------------------- Markers -----------------------------*/

    public void addMarkers(List<Distance> distanceList) {
        if (getMap() != null) {
            // Clearing first means each call replaces every earlier marker.
            getMap().clear();
            try {
                for (int i = 0; i < distanceList.size(); i++) {
                    Distance destination = distanceList.get(i);
                    // For three entries A, B, C: A gets an origin marker at its origin and a stop
                    // at its destination, B gets a stop, and C gets the destination icon. A single
                    // entry only takes this first branch, so it never gets the destination icon.
                    if (i == 0) {
                        //origin
                        addOriginMarker(destination, R.drawable.ic_map_origin);
                        addDistanceMarker(destination, 0);
                    } else if (i == distanceList.size() - 1) {
                        //destination
                        addDistanceMarker(destination, R.drawable.ic_map_destin);
                    } else {
                        addDistanceMarker(destination, 0);
                    }
                }

                // If any entry throws, for example on a coordinate string that is not a number,
                // markers added before it stay and this camera move is skipped.
                defaultLocation();
            } catch (Exception e) {

            }

        }
    }

    // resIdMapMarker 0 uses the default route icon
    private void addDistanceMarker(Distance distance, int resIdMapMarker) {

        //LatLng
        double latitudeWeb = Double.valueOf(distance.getDestLat());
        // Coordinates arrive as strings, and Double.valueOf throws NumberFormatException on text
        // that is not a number.
        double longitudeWeb = Double.valueOf(distance.getDestLong());
        LatLng latLngWeb = new LatLng(latitudeWeb, longitudeWeb);

        //Lat long from cityDb
        LatLng latLngDb = findCityLocation(distance.getDestination());
        // Keeps the local City point unless findBestCityLocation prefers the web value.
        latLngWeb = findBestCityLocation(latLngDb, latLngWeb);


        MapMarkerOptions mapMarkerOptions;
        if (resIdMapMarker == 0) {
            mapMarkerOptions = new MapMarkerOptions.Builder()
                    .position(latLngWeb)
                    .setResourceIcon(R.drawable.ic_map_route)
                    .build();
        } else {
            mapMarkerOptions = new MapMarkerOptions.Builder()
                    .position(latLngWeb)
                    .setResourceIcon(resIdMapMarker)
                    .build();
        }

        // The Distance tag is read back when the info window opens, so the window shows whatever
        // the marker holds at that time.
        MapMarker mapMarker = MapMarker.addToMap(getMap(), mapMarkerOptions);
        mapMarker.setTag(distance);
        mapMarker.setMarkerInfoWindowAdapter(mContext, new OnCreateMarkerInfoWindow() {
            @Override
            public View onCreate(Context pContext, MapMarker pMapMarker) {
                View view = getLayoutInflater().inflate(R.layout.layout_compute_route_marker, null);
                TextView cityname = (TextView) view.findViewById(R.id.layout_compute_route_marker_city_name);
                Distance distance = (Distance) pMapMarker.getTag();
                // Stop markers show the destination name, while the origin marker's window shows
                // the origin name.
                cityname.setText(distance.getDestination());
                return view;
            }
        });
    }

    /**
     * Compares latitude only. Example: a local 35.7 against a web 34.5 differs by 1.2, above 1, so
     * the web point wins. A local 34.0 against a web 35.7 gives -1.7, so the local point is kept.
     * A null local point, or one with latitude 0, also falls back to the web point.
     */
    private LatLng findBestCityLocation(LatLng latLngDb,LatLng latLngWeb){
        LatLng latLngBest;
        if(latLngDb == null || latLngDb.latitude == 0) {
            latLngBest = latLngWeb;
        }else{
            if(latLngDb.latitude - latLngWeb.latitude > 1){
                latLngBest = latLngWeb;
            }else{
                latLngBest = latLngDb;
            }
        }
        return latLngBest;
    }

    /**
     * Any exception thrown while finding the City or parsing its coordinates is printed and leaves
     * the result null.
     */
    private LatLng findCityLocation(String cityName) {
        LatLng latLng = null;
        try {
            City city = City.findCity(mContext, cityName);
            double latitude = Double.valueOf(city.getLat());
            double longitude = Double.valueOf(city.getLong());
            latLng = new LatLng(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
    }

    private void addOriginMarker(Distance distance, int resIdMapMarker) {
        //latlng from web api
        double latitudeWeb = Double.valueOf(distance.getOriginLat());
        double longitudeWeb = Double.valueOf(distance.getOriginLong());
        LatLng latLngWeb = new LatLng(latitudeWeb, longitudeWeb);

        //Lat long from cityDb
        LatLng latLngDb = findCityLocation(distance.getOrigin());
        latLngWeb = findBestCityLocation(latLngDb, latLngWeb);

        MapMarkerOptions mapMarkerOptions;
        // addMarkers always passes ic_map_origin. With 0, no icon is set on the builder.
        if (resIdMapMarker == 0) {
            mapMarkerOptions = new MapMarkerOptions.Builder()
                    .position(latLngWeb)
                    .build();
        } else {
            mapMarkerOptions = new MapMarkerOptions.Builder()
                    .position(latLngWeb)
                    .setResourceIcon(resIdMapMarker)
                    .build();
        }
        MapMarker mapMarker = MapMarker.addToMap(getMap(), mapMarkerOptions);
        mapMarker.setTag(distance);
        mapMarker.setMarkerInfoWindowAdapter(mContext, new OnCreateMarkerInfoWindow() {
            @Override
            public View onCreate(Context pContext, MapMarker pMapMarker) {
                View view = getLayoutInflater().inflate(R.layout.layout_compute_route_marker, null);
                TextView cityname = (TextView) view.findViewById(R.id.layout_compute_route_marker_city_name);
                Distance distance = (Distance) pMapMarker.getTag();
                // The origin marker shares the stop layout but labels it with the origin name.
                cityname.setText(distance.getOrigin());
                return view;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click does nothing unless the host is RoutingActivity. Then the activity hides the
        // map and the button is hidden again.
        if (v.getId() == R.id.fragment_map_btn_route) {
            if (getActivity() instanceof RoutingActivity) {
                ((RoutingActivity) getActivity()).hideMapFragment();
                hideRouteButton();
            }
        }
    }

    public void showRouteButton() {
        mRouteButton.setVisibility(View.VISIBLE);
    }

    public void hideRouteButton() {
        mRouteButton.setVisibility(View.GONE);
    }

}
