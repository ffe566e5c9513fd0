/*
 * Pairs one Google Maps marker with per-marker tags and info-window callbacks. Creating it through
 * addToMap places the marker on the map at once, so getMarker is already set when either setter
 * registers this object, keyed by that marker, with the info-window adapter or click listener.
 * Those then route the map's events back to the callbacks stored here.
 */
package ir.ellarix.maputil.builder;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ir.ellarix.maputil.listener.OnCreateMarkerInfoWindow;
import ir.ellarix.maputil.listener.OnMarkerInfoWindowClickListener;

import java.util.HashMap;

public class MapMarker {
	private Marker mMarker;
	private GoogleMap mGoogleMap;
	private MapMarkerOptions mMapMarkerOptions;
	private HashMap<Integer, Object> mTags;
	private OnCreateMarkerInfoWindow mOnCreateInfoWindow;
	private OnMarkerInfoWindowClickListener mClickListener;
	private MarkerInfoWindowAdapter mMarkerInfoWindowAdapter;
	/**
	 * Key for the single-value tag calls, so setTag(Object) and setTag(Integer.MAX_VALUE, value)
	 * fill the same slot.
	 */
	private Integer mDefaultKey = Integer.MAX_VALUE;

	/**
	 * Only reachable through addToMap, so every instance has its marker placed during
	 * construction.
	 */
	private MapMarker(GoogleMap pGoogleMap, MapMarkerOptions pMapMarkerOptions) {
		mTags = new HashMap<Integer, Object>();
		mGoogleMap = pGoogleMap;
		mMapMarkerOptions = pMapMarkerOptions;
		addToMap();
	}

	public static MapMarker addToMap(GoogleMap pGoogleMap,
			MapMarkerOptions pMapMarkerOptions) {
		return new MapMarker(pGoogleMap, pMapMarkerOptions);
	}

	private void addToMap() {
		mMarker = mGoogleMap.addMarker(mMapMarkerOptions.getMarkerOptions());
	}

	public Marker getMarker() {
		return mMarker;
	}

	public void setMarker(Marker marker) {
		this.mMarker = marker;
	}

	public Object getTag() {
		return mTags.get(mDefaultKey);
	}

	public Object getTag(Integer pKey) {
		return mTags.get(pKey);
	}

	public void setTag(int pKey, Object pValue) {
		mTags.put(pKey, pValue);
	}

	public void setTag(Object pValue) {
		mTags.put(mDefaultKey, pValue);
	}

	public MarkerInfoWindowAdapter getMarkerInfoWindowAdapter() {
		return mMarkerInfoWindowAdapter;
	}

	/**
	 * Each call installs a new adapter as the map's only info window adapter; because the
	 * adapter's marker table is static, markers registered earlier still get their callbacks.
	 */
	public void setMarkerInfoWindowAdapter(Context pContext,
			OnCreateMarkerInfoWindow pOnCreateInfoWindow) {
		mOnCreateInfoWindow = pOnCreateInfoWindow;
		mMarkerInfoWindowAdapter = new MarkerInfoWindowAdapter(pContext, this);
		this.mGoogleMap
				.setInfoWindowAdapter(mMarkerInfoWindowAdapter);
	}

	public OnCreateMarkerInfoWindow getOnCreateInfoWindow() {
		return mOnCreateInfoWindow;
	}

	public void setOnClickInfoWindow(OnMarkerInfoWindowClickListener clickListener) {
		this.mClickListener = clickListener;
		mGoogleMap
				.setOnInfoWindowClickListener(new OnMapInfoWindowClickListener(this));
	}

	public OnMarkerInfoWindowClickListener getOnClickInfoWindow() {
		return mClickListener;
	}
	
}
