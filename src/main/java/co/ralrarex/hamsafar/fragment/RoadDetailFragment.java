/*
 * Shows a map with a panel of buttons and two toggle rows that overlay accident and blocked-way
 * markers downloaded on demand, plus an ad strip and a feedback action item. onCreateView builds
 * the views, and onResume fetches the GoogleMap once through setUpMapIfNeeded, enables my-location
 * and moves the camera to a fixed start view. Every lifecycle callback is forwarded to the
 * MapView. Toggling a row sets its active flag and calls refreshMarkers, which clears the map and
 * redraws; the accident download's finish chains into the blocked-way download, so one progress
 * wheel covers both. Downloaded lists are cached in fields and reused on later refreshes.
 */
package co.ralrarex.hamsafar.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.activity.MainActivity;
import co.ralrarex.hamsafar.activity.NewsActivity;
import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.api.xml.model.Accident;
import co.ralrarex.hamsafar.api.xml.model.BlockedWay;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.dialog.AlertDialog;
import co.ralrarex.hamsafar.dialog.BaseDialog;
import co.ralrarex.hamsafar.dialog.HelpDialog;
import co.ralrarex.hamsafar.ui.layout.RoadDetailItemLayout;
import co.ralrarex.hamsafar.util.AnalyticsUtil;
import co.ralrarex.hamsafar.util.IAPUtil;
import co.ralrarex.hamsafar.util.SettingsPref;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

import ir.ellarix.adservice.AdView;
import ir.ellarix.bazzar.inapppurchase.IabHelper;
import ir.ellarix.bazzar.inapppurchase.model.IabResult;
import ir.ellarix.bazzar.inapppurchase.model.Purchase;
import ir.ellarix.feedback.Feedback;
import ir.ellarix.maputil.builder.MapMarker;
import ir.ellarix.maputil.builder.MapMarkerOptions;
import ir.ellarix.maputil.listener.OnCreateMarkerInfoWindow;
import ir.ellarix.ui.widget.ProgressWheel;
import ir.ellarix.ui.widget.ToastView;
import ir.ellarix.util.ActivityUtil;
import ir.ellarix.util.DeviceUtil;
import ir.ellarix.util.Logg;
import ir.ellarix.util.SizeUtil;
import ir.ellarix.util.StringUtil;

import java.util.List;

/**
 * Description:<br>
 * <P>
 * this class shows the road detail map and panel on the screen
 * </p>
 */
public class RoadDetailFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Action view of the feedback menu item, set in setCustomView; its clicks come back to onClick
	 * and are matched by view id.
	 */
	private RelativeLayout mRlFeedbackMenuItem;

	/**
	 * The active flags mirror the check state of the two rows and decide which marker sets
	 * refreshMarkers and the finish methods draw; the downloading flags keep at most one request
	 * per list in flight.
	 */
	protected boolean mIsAccidentActive = false;
	private boolean mIsBlockwayActive = false;
	protected boolean mIsAccidentFinish = false;
	private boolean mIsBlockwayFinish = false;
	private boolean mIsAccidentDownloading = false;
	private boolean mIsBlockwayDownloading = false;

	private RoadDetailItemLayout mRowDetailItemAccident;
	private RoadDetailItemLayout mRowDetailItemBlockway;
	private View mContainerView;
	private LinearLayout mLLMapControlContainer;
	private Button mBtnRoadInfo;
	private Button mButton_Compute_Route;
	private Button mButton_News;
	private MapView mMapView;
	private static final LatLng LATLNG = new LatLng(32.240449713914074,
			53.20557877421379);
	private static final float ZOOM_LEVEL = 4.680122f;
	private LinearLayout mLLAdContainer;
	private LinearLayout mLLAdContainerWithLayout;

	/**
	 * Cached download results; null means the list was never downloaded or the last download
	 * failed, so the next refresh asks again.
	 */
	private List<Accident> mAccidents;
	private List<BlockedWay> mBlockedWays;
	private ProgressWheel mProgressBar;

	/**
	 * Null until setUpMapIfNeeded gets it from the MapView; every use of the map checks for null
	 * first.
	 */
	private GoogleMap mMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		mContainerView = inflater.inflate(R.layout.fragment_road_detail, null);
		// Order matters: initView must run first because initField and showHelpDialog use the
		// buttons it finds, and addRowDetailItems adds into the container it finds.
		initView(mContainerView, savedInstanceState);
		initAdView(mContainerView);
		initField();
		showHelpDialog();
		// The rows are created only when Play services are present; onClick checks the same
		// condition before touching them.
		if (DeviceUtil.isPlayServicesAvailable(mContext))
			addRowDetailItems();
		return mContainerView;
	}

	private void showActivationDialog() {
		// Asks only while the route feature isn't bought; the dialog shows just a submit button
		// and can't be dismissed by touching outside it.
		boolean isComputeRouteBought = IAPUtil.isComputeRouteFeatureBought(mContext);
		if (!isComputeRouteBought) {
			AlertDialog _alertDialog = new AlertDialog(mContext);
			_alertDialog.setText(R.string.dialog_activation);
			_alertDialog.setSubmitText(R.string.dialog_activition_submit);
			_alertDialog.setCancelText(R.string.dialog_remove_ads_cancel);
			_alertDialog.setCancelVisibility(View.GONE);
			_alertDialog.setCanceledOnTouchOutside(false);
			_alertDialog.show();
			_alertDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
				@Override
				public void onDismiss(Object pObject) {
					// The dialog hands a Boolean to its dismiss listener; true starts the purchase
					// flow.
					boolean isActivated = (Boolean) pObject;
					if (isActivated) {
						startComputeRoutePurchaseProcess();
					}
				}
			});
		}
	}

	private void startComputeRoutePurchaseProcess() {
		try {
			IAPUtil.computeRouteRequest(getActivity(), new IabHelper.OnIabPurchaseFinishedListener() {
				@Override
				public void onIabPurchaseFinished(IabResult result, Purchase info) {
					Logg.i("IN APP PURCHASE SUCCESSFULLY DONE now you are free of compute route");
					ToastView.makeText(getActivity(), R.string.toast_computeRoute_perchuse_successful, ToastView.STYLE_CONFIRM).Show();
					showHelpDialog();
				}
			});
		} catch (Exception pException) {
			// Any exception while starting the purchase request opens the store's web page through
			// ActivityUtil instead, tells the user, and re-checks the help hint.
			ActivityUtil.startBazaarWebSitePage(getActivity());
			ToastView.makeText(getActivity(), R.string.toast_bazaar_not_available, ToastView.STYLE_ALERT).Show();
			showHelpDialog();
		}
	}

	private void showHelpDialog() {
		// The hint needs the button laid out, so the check waits for the next global layout; the
		// listener removes itself after one run, and the preference is turned off once the hint is
		// shown, so it appears at most once overall.
		mBtnRoadInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (SettingsPref.needToShowHint(mContext)) {
					int[] location = new int[2];
					mBtnRoadInfo.getLocationOnScreen(location);
					HelpDialog.show(mContext, mBtnRoadInfo);
					SettingsPref.setShowHint(mContext, false);
				}
				//noinspection deprecation
				mBtnRoadInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	private void addRowDetailItems() {
		mRowDetailItemAccident = new RoadDetailItemLayout(mContext);
		mRowDetailItemAccident.setSelector(RoadDetailItemLayout.RowDetailType.ACCIDENT);
		mLLMapControlContainer.addView(mRowDetailItemAccident);
		mRowDetailItemAccident.setTitle(getBaseActivity().getString(R.string.accident_string));
		// Each change stores the new state, reports it to analytics and redraws every marker,
		// because refreshMarkers clears the whole map before drawing either kind.
		mRowDetailItemAccident.setOnCheckCHangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mIsAccidentActive = isChecked;
				AnalyticsUtil.sendEvent(getActivity(),
						AnalyticsUtil.GaEventCategory.CONTENT,
						AnalyticsUtil.GaEventAction.ROAD_MAP_PANEL,
						"Accident: " + isChecked);
				refreshMarkers();
			}
		});

		mRowDetailItemBlockway = new RoadDetailItemLayout(mContext);
		mLLMapControlContainer.addView(mRowDetailItemBlockway);
		mRowDetailItemBlockway.setSelector(RoadDetailItemLayout.RowDetailType.BLOCKEDWAY);
		mRowDetailItemBlockway.setTitle(getBaseActivity().getString(R.string.blockway_string));
		mRowDetailItemBlockway.setOnCheckCHangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mIsBlockwayActive = isChecked;
				AnalyticsUtil.sendEvent(getActivity(),
						AnalyticsUtil.GaEventCategory.CONTENT,
						AnalyticsUtil.GaEventAction.ROAD_MAP_PANEL,
						"Blockway: " + isChecked);
				refreshMarkers();
			}
		});
	}

	/**
	 * Assumes addRowDetailItems has run; both rows are null otherwise.
	 */
	private void checkedRowDetailItems() {
		mRowDetailItemAccident.setChecked();
		mRowDetailItemBlockway.setChecked();
	}


	private void initView(View pContainerView, Bundle pBundle) {
		mMapView = (MapView) pContainerView.findViewById(R.id.fragment_row_detail_map);
		// The MapView must get onCreate with the saved state before it can hand out a map;
		// onResume, onPause, onSaveInstanceState, onLowMemory and onDestroy forward to it the same
		// way.
		mMapView.onCreate(pBundle);
		mBtnRoadInfo = (Button) pContainerView
				.findViewById(R.id.fragment_panel_btn_highway_info);
		mButton_Compute_Route = (Button) pContainerView
				.findViewById(R.id.fragment_panel_btn_compute_route);
		mButton_News = (Button) pContainerView
				.findViewById(R.id.fragment_panel_btn_news);
		mLLMapControlContainer = (LinearLayout) pContainerView
				.findViewById(R.id.fragment_row_detail_ll_row_detail_holder);

		mProgressBar = (ProgressWheel) pContainerView
				.findViewById(R.id.fragment_row_detail_progresswheel);
		// The wheel is hidden but already spinning, so showProgres only has to make it visible.
		mProgressBar.setVisibility(View.GONE);
		mProgressBar.spin();
	}

	private void initField() {
		if (mButton_Compute_Route != null)
			mButton_Compute_Route.setOnClickListener(this);
		if (mBtnRoadInfo != null)
			mBtnRoadInfo.setOnClickListener(this);
		if (mButton_News != null)
			mButton_News.setOnClickListener(this);
	}

	private void initAdView(View pContainerView) {
		mLLAdContainerWithLayout = (LinearLayout) pContainerView
				.findViewById(R.id.fragment_row_detail_ll_ads_holder);
		mLLAdContainer = (LinearLayout) pContainerView
				.findViewById(R.id.layout_ad_ll_view_container);


		// Whether the ad strip shows is decided once, when the view is built; hideAd is public so
		// the strip can also be removed afterwards.
		if (IAPUtil.isAdRemoved(mContext))
			hideAd();
		else
			showAd();
	}

	public void hideAd() {
		mLLAdContainerWithLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu pMenu, MenuInflater pInflater) {
		super.onCreateOptionsMenu(pMenu, pInflater);
		pInflater.inflate(R.menu.row_detial_actionbar, pMenu);
		MenuItem feedbackMenuItem = pMenu.findItem(R.id.action_feedback);
		setCustomView(feedbackMenuItem);
		getBaseActivity().setFontInActionBar();
	}

	private void setCustomView(MenuItem pMenuItem) {
		// The unread count is read each time the options menu is created, so the badge is only as
		// current as the last menu rebuild.
		int unreadFeedbackCount = Feedback.getUnreadFeedbackCount(mContext);
		MenuItemCompat.setActionView(pMenuItem, R.layout.layout_feedback_menu_item);
		mRlFeedbackMenuItem = (RelativeLayout) MenuItemCompat.getActionView(pMenuItem);
		mRlFeedbackMenuItem.setOnClickListener(this);
		TextView tvUnread = (TextView) mRlFeedbackMenuItem
				.findViewById(R.id.layout_feedback_menu_item_tv);
		// A badge appears only for a positive count; zero hides it. A count of 3 becomes the text
		// "3", which is passed through StringUtil.convertEnNumToFa before display.
		if (unreadFeedbackCount > 0) {
			tvUnread.setVisibility(View.VISIBLE);
			String strNumber = StringUtil.convertEnNumToFa("" + unreadFeedbackCount);
			tvUnread.setText(strNumber);
		} else {
			tvUnread.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Moves the camera to the fixed LATLNG at ZOOM_LEVEL; with no map yet it does nothing, and a
	 * failed MapsInitializer only prints the stack trace.
	 */
	private void defaultMapLocation() {
		if (getMap() == null)
			return;
		try {
			MapsInitializer.initialize(getActivity());
			getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(LATLNG, ZOOM_LEVEL));
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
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
		setTitle(R.string.app_name_fa);
		setActionBarTitle();
		// Runs on every resume but sets the map up only once; if the MapView has no map to give
		// yet, it is asked again on the next resume.
		setUpMapIfNeeded();
	}

	@Override
	public void onSaveInstanceState(Bundle pOutState) {
		super.onSaveInstanceState(pOutState);
		mMapView.onSaveInstanceState(pOutState);
	}

	private void setupCustomMap() {
		if (mMapView == null) {
			return;
		}
		setMyLocationOnMap();
	}

	/**
	 * Turns on the my-location layer and its button; map taps are only logged.
	 */
	private void setMyLocationOnMap() {
		if (getMap() == null) {
			return;
		}
		getMap().getUiSettings().setMyLocationButtonEnabled(true);
		getMap().setMyLocationEnabled(true);
		getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng pLatLng) {
				Logg.i("lat: " + pLatLng.latitude + "lng: " + pLatLng.longitude);
			}
		});
	}

	private void setUpMap() {
		setupCustomMap();
		defaultMapLocation();
	}

	private void setUpMapIfNeeded() {
		if (getMap() == null) {
			setMap(((MapView) mContainerView.findViewById(R.id.fragment_row_detail_map)).getMap());
			if (getMap() != null) {
				setUpMap();
			}
		}
	}

	private void showAd() {
		mLLAdContainerWithLayout.setVisibility(View.VISIBLE);
		// Old ad views are removed first so repeated calls leave a single ad; its width is the
		// screen width and its height 240 dp converted to pixels by SizeUtil.
		mLLAdContainer.removeAllViews();
		AdView adview = new AdView(mContext, "YOUR_AD_SERVICE_KEY",
				1,
				SizeUtil.getInstance(mContext).getScreenWidth(),
				SizeUtil.getInstance(mContext).getRootPxFromDp(240.0f));
		mLLAdContainer.addView(adview);
	}

	private void hideProggres() {
		mProgressBar.setVisibility(View.GONE);
	}

	private void refreshMarkers() {
		// Both kinds of marker are removed together, so both active sets must be redrawn:
		// accidents first, whose finish chains into the blocked ways. With both rows off, the map
		// just stays empty.
		if (getMap() != null)
			getMap().clear();
		if (mIsAccidentActive) {
			downloadAccident();
		} else if (mIsBlockwayActive)
			downloadBlockway();
	}

	private void downloadBlockway() {
		// A cached list is drawn at once, with no request.
		if (mBlockedWays != null) {
			finishDownloadBlockWay();
		} else if (!mIsBlockwayDownloading) {
			// A download already on its way draws the markers when it answers.
			mIsBlockwayDownloading = true;
			showProgres();
			BlockedWay.downloadBlockedWaysList(mContext, new onDataDownloadListener() {
				@Override
				public void onListDownload(List<?> list) {
					mBlockedWays = (List<BlockedWay>) list;
					finishDownloadBlockWay();
				}

				@Override
				public void onFailed(String pErrorMessage) {
					// On failure the error is shown only if the fragment still has an activity,
					// and the finish step still runs, so the wheel hides; the list stays null,
					// showBlockedWayMarkers draws nothing for it, and the next refresh retries.
					super.onFailed(pErrorMessage);
					if (getActivity() != null)
						ToastView.makeText(getActivity(), pErrorMessage, ToastView.STYLE_ALERT).Show();
					finishDownloadBlockWay();
				}
			});
		}
	}

	private void showProgres() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	private void finishDownloadBlockWay() {
		mIsBlockwayFinish = true;
		mIsBlockwayDownloading = false;
		// The row may have been switched off while the request ran, so markers are drawn only if
		// it is still active.
		if (mIsBlockwayActive)
			showBlockedWayMarkers(mBlockedWays);
		hideProggres();
	}

	private void downloadAccident() {
		// Same caching rule as for blocked ways: a stored list is reused and a failed request
		// leaves null so the next refresh retries.
		if (mAccidents != null) {
			finishDownloadAccident();
		} else if (!mIsAccidentDownloading) {
			// A download already on its way draws the markers when it answers.
			mIsAccidentDownloading = true;
			showProgres();
			Accident.downloadAccidentsList(mContext, new onDataDownloadListener() {
				@Override
				public void onListDownload(List<?> list) {
					mAccidents = (List<Accident>) list;
					finishDownloadAccident();
				}

				@Override
				public void onFailed(String pErrorMessage) {
					super.onFailed(pErrorMessage);
					if (getActivity() != null)
						ToastView.makeText(getActivity(), pErrorMessage, ToastView.STYLE_ALERT).Show();
					finishDownloadAccident();
				}
			});
		}
	}

	/**
	 * Example: with both rows on and nothing cached, refreshMarkers starts the accident request
	 * and shows the wheel; its answer draws the accident markers, then downloadBlockway starts the
	 * second request, and the wheel stays until finishDownloadBlockWay hides it.
	 */
	private void finishDownloadAccident() {
		mIsAccidentFinish = true;
		mIsAccidentDownloading = false;
		if (mIsAccidentActive)
			showAccidentMarkers(mAccidents);
		// The blocked ways follow the accidents; with their row off the progress ends here.
		if (mIsBlockwayActive)
			downloadBlockway();
		else
			hideProggres();
	}

	public void showAccidentMarkers(List<Accident> accidents) {
		// A null list, left by a failed download, draws nothing.
		if (accidents != null) {
			for (int i = 0; i < accidents.size(); i++) {
				Accident accident = accidents.get(i);
				addAccidentMarker(accident);
			}
		}
	}

	private void addAccidentMarker(Accident accident) {
		try {
			// Coordinates arrive as text and are parsed here; a bad number, a null value or any
			// other exception while building the marker skips only this accident, and the loop
			// goes on with the next.
			double lat = Double.valueOf(accident.getRoadLat());
			double lng = Double.valueOf(accident.getRoadLong());
			MapMarkerOptions mapMarkerOptions = new MapMarkerOptions.Builder()
					.position(lat, lng)
					.setImageIcon(BitmapFactory.decodeResource(mRes, R.drawable.ic_accident_map))
					.title(accident.getRoadName())
					.snippet(accident.getRoadName())
					.build();
			MapMarker mapMarker = MapMarker.addToMap(getMap(), mapMarkerOptions);
			// The accident is kept as the marker's tag so the info window can read it back when
			// the marker is tapped.
			mapMarker.setTag(accident);
			mapMarker.setMarkerInfoWindowAdapter(mContext, new OnCreateMarkerInfoWindow() {
				@Override
				public View onCreate(Context pContext, MapMarker pMapMarker) {
					View contentView = getLayoutInflater().inflate(R.layout.layout_accident_marker, null);
					TextView textViewtitle = (TextView) contentView.findViewById(R.id.layout_marker_title);
					TextView textViewtime = (TextView) contentView.findViewById(R.id.layout_marker_time);
					TextView textViewtype = (TextView) contentView.findViewById(R.id.layout_marker_type);
					Accident taggedAccident = (Accident) pMapMarker.getTag();
					textViewtitle.setText(taggedAccident.getRoadName());
					// The time label is followed by a space and the accident's time passed through
					// StringUtil.convertEnNumToFa.
					textViewtime.setText(mRes.getString(R.string.event_time) + " " + StringUtil.convertEnNumToFa(taggedAccident.getTime()));
					textViewtype.setText(mRes.getString(R.string.event_type) + " " + taggedAccident.getType());
					return contentView;
				}
			});
		} catch (Exception e) {
		}
	}

	public void showBlockedWayMarkers(List<BlockedWay> blockedways) {
		if (blockedways != null) {
			for (int i = 0; i < blockedways.size(); i++) {
				BlockedWay blockedway = blockedways.get(i);
				addBlockwayMarker(blockedway);
			}
		}
	}

	private void addBlockwayMarker(BlockedWay blockedway) {
		try {
			// Same parsing and skip-on-exception rule as addAccidentMarker; these markers carry no
			// snippet.
			double lat = Double.valueOf(blockedway.getRoadLat());
			double lng = Double.valueOf(blockedway.getRoadLong());
			MapMarkerOptions mapMarkerOptions = new MapMarkerOptions.Builder()
					.position(lat, lng)
					.setImageIcon(BitmapFactory.decodeResource(mRes, R.drawable.ic_workstation_map))
					.title(blockedway.getRoadName())
					.build();
			MapMarker mapMarker = MapMarker.addToMap(getMap(), mapMarkerOptions);
			mapMarker.setTag(blockedway);
			mapMarker.setMarkerInfoWindowAdapter(mContext, new OnCreateMarkerInfoWindow() {
				@Override
				public View onCreate(Context pContext, MapMarker pMapMarker) {
					View contentView = getLayoutInflater().inflate(R.layout.layout_blockway_marker, null);
					TextView textViewtitle = (TextView) contentView.findViewById(R.id.layout_marker_title);
					TextView textViewcityname = (TextView) contentView.findViewById(R.id.layout_marker_city_name);
					TextView textViewstatus = (TextView) contentView.findViewById(R.id.layout_marker_status);
					BlockedWay blockedWay = (BlockedWay) pMapMarker.getTag();
					textViewtitle.setText(blockedWay.getRoadName());
					textViewcityname.setText(mRes.getString(R.string.province_name) + blockedWay.getProvinceName());
					// No space follows the labels here: status "A" with effect "B" gives the
					// status label directly followed by "A-B".
					String status = mRes.getString(R.string.event_status) + blockedWay.getEventStatus()+"-"+blockedWay.getEventEffect();
					textViewstatus.setText(status);

					return contentView;
				}
			});
		} catch (Exception e) {
		}
	}

	public GoogleMap getMap() {
		return mMap;
	}

	public void setMap(GoogleMap map) {
		mMap = map;
	}

	@Override
	public void onClick(View pView) {
		// Clicks from the three panel buttons and the feedback action view all arrive here and are
		// told apart by view id.
		switch (pView.getId()) {
			case R.id.fragment_panel_btn_highway_info:
				// Checking the rows needs them to exist, which happens only when Play services
				// were present at view creation.
				if (DeviceUtil.isPlayServicesAvailable(mContext)) {
					checkedRowDetailItems();
					defaultMapLocation();
					AnalyticsUtil.sendEvent(getActivity(), AnalyticsUtil.GaEventCategory.CONTENT, AnalyticsUtil.GaEventAction.PANEL_CLICK, "Route Info Clicked");
				}
				break;
			case R.id.fragment_panel_btn_compute_route:
				ActivityUtil.startActivity(mContext, RoutingActivity.class);
				AnalyticsUtil.sendEvent(getActivity(), AnalyticsUtil.GaEventCategory.CONTENT, AnalyticsUtil.GaEventAction.PANEL_CLICK, "Compute Route Clicked");
				break;
			case R.id.fragment_panel_btn_news:
				ActivityUtil.startActivity(mContext, NewsActivity.class);
				AnalyticsUtil.sendEvent(getActivity(), AnalyticsUtil.GaEventCategory.CONTENT, AnalyticsUtil.GaEventAction.PANEL_CLICK, "News Clicked");
				break;
			case R.id.layout_feedback_menu_item_rl_root:
				// The feedback item opens the right-hand drawer only when the host is
				// MainActivity; otherwise the click does nothing.
				if (getActivity() instanceof MainActivity) {
					((MainActivity) getActivity()).toggleDrawer(Gravity.RIGHT);
				}
				break;

			default:
				break;
		}
	}
}
