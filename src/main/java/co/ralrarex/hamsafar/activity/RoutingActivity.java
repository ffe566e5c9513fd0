/*
 * Drives the route-computation screen. A MapFragment and a city-name form are both added to one
 * container, and the city-code form and result list are then shown, hidden or added over them with
 * slide animations instead of being replaced. mCurrentFragment records the screen on top, and
 * onBackPressed uses it: from the result list or the code form, Back returns to the name form, and
 * otherwise the activity closes. A route request either downloads Distances at once or first runs
 * an in-app purchase whose callback downloads. onActivityResult must forward results to the
 * IabHelper for that purchase flow to finish.
 */
package co.ralrarex.hamsafar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.api.xml.model.Distance;
import co.ralrarex.hamsafar.base.BaseActivity;
import co.ralrarex.hamsafar.dialog.AlertDialog;
import co.ralrarex.hamsafar.dialog.BaseDialog;
import co.ralrarex.hamsafar.dialog.ProgressDialog;
import co.ralrarex.hamsafar.fragment.MapFragment;
import co.ralrarex.hamsafar.fragment.RoutingByCityCodeFragment;
import co.ralrarex.hamsafar.fragment.RoutingByCityNameFragment;
import co.ralrarex.hamsafar.fragment.RoutingResultFragment;
import co.ralrarex.hamsafar.util.IAPUtil;

import ir.ellarix.adservice.AdView;
import ir.ellarix.bazzar.inapppurchase.IabHelper;
import ir.ellarix.bazzar.inapppurchase.model.IabResult;
import ir.ellarix.bazzar.inapppurchase.model.Purchase;
import ir.ellarix.ui.widget.ToastView;
import ir.ellarix.util.ActivityUtil;
import ir.ellarix.util.Logg;
import ir.ellarix.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutingActivity extends BaseActivity {
    /**
     * Compared by reference in onBackPressed, so every method that brings a screen forward has to
     * update it.
     */
    public Fragment mCurrentFragment = null;
    private LinearLayout mLLAdContainerWithLayout;
    private LinearLayout mLLAdContainer;
    /**
     * Added once in onCreate and never removed; the other screens are hidden to reveal it.
     */
    public MapFragment mAppMapFragment;
    /**
     * Stays null until the first showComputeRouteCodeFragment call creates it, and the null checks
     * elsewhere rely on that.
     */
    public RoutingByCityCodeFragment mComputeRouteByCityCodeFragment;
    public RoutingByCityNameFragment mComputeRouteByCityNameFragment;
    /**
     * Null until the first successful download, and a new instance replaces it for each result.
     */
    public RoutingResultFragment mComputeRouteResultListFragment;
    /**
     * Starts empty and is replaced by each downloaded list; showMapFragment turns it into map
     * markers.
     */
    public List<Distance> mDistances = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        // Order matters: the fragments must exist before they are added, and the map is added
        // before the name form in the shared container.
        initFragment();
        addMapFragment();
        setupActionbar();
        initAdView();
        addComputeRouteFragment();


    }

    private void initFragment() {
        mAppMapFragment = new MapFragment();
        mComputeRouteByCityNameFragment = new RoutingByCityNameFragment();
    }

    private void addMapFragment() {
        // The tags are set here but never read in this class; "CONTENT" is shared by several
        // fragments.
        addFragment(mAppMapFragment, "MAP");
    }

    private void initAdView() {
        mLLAdContainerWithLayout = (LinearLayout) findViewById(R.id.activity_general_ll_ads_holder);
        mLLAdContainer = (LinearLayout) findViewById(R.id.layout_ad_ll_view_container);
        // Read only at creation, so ads stay as they are until the activity is recreated.
        if (IAPUtil.isAdRemoved(mContext)) {
            hideAd();
        } else {
            showAd();
        }
    }

    private void hideAd() {
        mLLAdContainerWithLayout.setVisibility(View.GONE);
    }

    private void showAd() {
        mLLAdContainerWithLayout.setVisibility(View.VISIBLE);
        mLLAdContainer.removeAllViews();
        // Full screen width, with a height of 240dp converted to pixels, as on the news screen.
        AdView adview = new AdView(mContext, "YOUR_ROUTING_AD_ID", 1, SizeUtil.getInstance(mContext).getScreenWidth(), SizeUtil.getInstance(mContext).getRootPxFromDp(240.0F));
        mLLAdContainer.addView(adview);
    }

    private void setupActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(mRes.getString(R.string.panel_route));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showComputeRouteDialog(final String url) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.setText(R.string.dialog_computeroute_purchase);
        dialog.setSubmitText(R.string.dialog_remove_ads_submit);
        dialog.setCancelText(R.string.dialog_remove_ads_cancel);
        dialog.show();
        // The listener is attached after show() and receives the outcome as an Object.
        dialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(Object object) {
                // A true value starts the purchase and carries the url along, so the download can
                // run when the purchase finishes; any other value just closes the dialog.
                if ((Boolean) object) {
                    startComputeRoutePurchaseProcess(url);
                }
            }
        });
    }


    /**
     * Downloads the Distance list and shows the result fragment if the feature is bought,
     * otherwise offers the purchase first.
     *
     * @param url
     */
    public void showComputeRouteListFragment(String url) {
        // Checked on every request rather than cached here.
        if (IAPUtil.isComputeRouteFeatureBought(this)) {
            downloadDistance(url);
        } else {
            showComputeRouteDialog(url);
        }
    }


    private void downloadDistance(String url) {
        // Shown before the request starts and dismissed on both failure and success, so the user
        // cannot act while the list downloads.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.show();
        Logg.i("Compute Route: " + url);
        Distance.downloadDistanceList(mContext, url, new onDataDownloadListener() {
            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                progressDialog.dismiss();
                ToastView.makeText(RoutingActivity.this, error, ToastView.STYLE_ALERT).Show();
            }

            @Override
            public void onProgress(int contentLength, int downloadedBytes) {
                super.onProgress(contentLength, downloadedBytes);
                // Passes total and received byte counts straight through to the dialog.
                progressDialog.setProgress(contentLength, downloadedBytes);
            }

            @Override
            public void onListDownload(List<?> list) {
                super.onListDownload(list);
                progressDialog.dismiss();
                // Unchecked cast; the new list replaces the previous one before the result screen
                // is built from it.
                mDistances = (List<Distance>) list;
                addComputeRouteListFragment(mDistances);
            }
        });
    }

    public void addComputeRouteFragment() {
        addFragment(mComputeRouteByCityNameFragment, "CONTENT");
        mCurrentFragment = mComputeRouteByCityNameFragment;
    }

    public void toggleComputeRouteFragment() {
        // Used by Back from the result list: the list is hidden, the name form comes back and it
        // becomes current.
        hideComputeRouteListFragment();
        showComputeRouteFragment();
    }

    public void showComputeRouteFragment() {
        if (mComputeRouteByCityNameFragment != null) {
            if (mAppMapFragment != null) {
                // The route button belongs to the map view and is hidden while the form is on top.
                mAppMapFragment.hideRouteButton();
            }
            showFragment(mComputeRouteByCityNameFragment);
            mCurrentFragment = mComputeRouteByCityNameFragment;
        }
    }

    public void hideComputeRouteFragment() {
        if (mComputeRouteByCityNameFragment != null) {
            hideFragment(mComputeRouteByCityNameFragment);
        }
    }

    public void showComputeRouteListFragment() {
        // Does nothing until a download has created the result fragment.
        if (mComputeRouteResultListFragment != null) {
            showFragment(mComputeRouteResultListFragment);
            mCurrentFragment = mComputeRouteResultListFragment;
        }
    }

    public void hideComputeRouteListFragment() {
        if (mComputeRouteResultListFragment != null) {
            hideFragment(mComputeRouteResultListFragment);
        }
    }

    public void addComputeRouteListFragment(List<Distance> distances) {
        // The earlier result screen is removed rather than hidden, so only one result fragment
        // exists at a time.
        if (mComputeRouteResultListFragment != null) {
            removeFragment(mComputeRouteResultListFragment);
        }
        if (mComputeRouteByCityNameFragment != null) {
            hideFragment(mComputeRouteByCityNameFragment);
        }
        if (mComputeRouteByCityCodeFragment != null) {
            hideFragment(mComputeRouteByCityCodeFragment);
        }
        // A new instance is built around the given list, and both input forms are hidden beneath
        // it.
        mComputeRouteResultListFragment = RoutingResultFragment.getInstance(distances);
        addFragmentAnim(mComputeRouteResultListFragment, "CONTENT");
        mCurrentFragment = mComputeRouteResultListFragment;
    }

    /**
     * Hides the result list to reveal the map and adds the stored Distances as markers.
     * mCurrentFragment still points at the list, so Back from here runs toggleComputeRouteFragment
     * and lands on the name form.
     */
    public void showMapFragment() {
        hideComputeRouteListFragment();

        if (mAppMapFragment != null) {
            if (mDistances != null) {
                mAppMapFragment.addMarkers(mDistances);
                mAppMapFragment.showRouteButton();
            }
        }
    }

    public void showComputeRouteCodeFragment() {
        // The first call creates the code form and adds it with animation; later calls re-show
        // that same instance. The name form is hidden in both cases.
        if (mComputeRouteByCityCodeFragment == null) {
            addComputeRouteCodeFragment();
        } else {
            showFragment(mComputeRouteByCityCodeFragment);
        }
        hideComputeRouteFragment();
        mCurrentFragment = mComputeRouteByCityCodeFragment;
    }

    private void addComputeRouteCodeFragment() {
        mComputeRouteByCityCodeFragment = new RoutingByCityCodeFragment();
        addFragmentAnim(mComputeRouteByCityCodeFragment, "CONTENT");
    }

    public void hideComputeRouteCodeFragment() {
        if (mComputeRouteByCityCodeFragment != null) {
            hideFragment(mComputeRouteByCityCodeFragment);
        }
    }

    /**
     * Back from the code form: the code form is hidden and the name form is shown again and made
     * current.
     */
    public void toggleComputeRouteCodeFragment() {
        hideComputeRouteCodeFragment();
        showComputeRouteFragment();
        mCurrentFragment = mComputeRouteByCityNameFragment;
    }

    public void hideMapFragment() {
        // Leaving the map only re-shows the existing result list over it; the map itself is never
        // hidden.
        showComputeRouteListFragment();
    }

    private void startComputeRoutePurchaseProcess(final String url) {
        try {
            // On completion the same url is downloaded at once, so the user does not have to
            // repeat the request.
            IAPUtil.computeRouteRequest(this, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase info) {
                    Logg.i("IN APP PURCHASE SUCCESSFULLY DONE now you are free of compute route");
                    ToastView.makeText(RoutingActivity.this, R.string.toast_computeRoute_perchuse_successful, ToastView.STYLE_CONFIRM).Show();
                    downloadDistance(url);
                }
            });
        } catch (Exception e) {
            ActivityUtil.startBazaarWebSitePage(this);
            ToastView.makeText(this, R.string.toast_bazaar_not_available, ToastView.STYLE_ALERT).Show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the shared IabHelper, which the purchase flow needs to deliver
        // its completion callback.
        IAPUtil.getIabHelper().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Checked in order: result list first, then code form; any other screen, including the
        // name form, falls back to the default and closes the activity.
        if (mCurrentFragment == mComputeRouteResultListFragment) {
            toggleComputeRouteFragment();
        } else if (mCurrentFragment == mComputeRouteByCityCodeFragment) {
            toggleComputeRouteCodeFragment();
        } else {
            super.onBackPressed();
        }
    }

    private FragmentTransaction initFragmentTransactionWithAnim() {

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // The same slide pair is used for entering, exiting and both pop directions.
        fragmentTransaction.setCustomAnimations(
                R.anim.slide_left,
                R.anim.slide_right,
                R.anim.slide_left,
                R.anim.slide_right);

        return fragmentTransaction;
    }

    private void addFragment(Fragment fragment, String fragmentId) {
        // Added without animation; used for the first screens in onCreate.
        mFragmentManager.beginTransaction().add(R.id.activity_content, fragment, fragmentId).commit();
    }

    private void addFragmentAnim(Fragment fragment, String fragmentId) {
        initFragmentTransactionWithAnim().add(R.id.activity_content, fragment, fragmentId).commit();
    }

    private void removeFragment(Fragment fragment) {
        // Removal is not animated, unlike hide and show.
        mFragmentManager.beginTransaction().remove(fragment).commit();
    }

    private void hideFragment(Fragment fragment) {
        // Hide and show keep the fragment and its state in the container, so the same instance can
        // be brought back later.
        FragmentTransaction fragmentTransaction = initFragmentTransactionWithAnim();
        fragmentTransaction.hide(fragment).commit();
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = initFragmentTransactionWithAnim();
        fragmentTransaction.show(fragment).commit();
    }

}
