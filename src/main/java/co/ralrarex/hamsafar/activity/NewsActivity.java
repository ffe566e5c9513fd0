/*
 * Hosts the news screen. onCreate inflates the shared general layout, sets an action bar with an
 * up button and the news title, and shows or hides the ad strip according to the ad-removal
 * purchase. It then adds a NewsListFragment into the activity_content container. The public
 * fragment helpers let fragments add, replace or remove screens in that same container. The
 * "WithBack" variants record a back-stack entry, so the system Back button reverses them before
 * the activity closes.
 */
package co.ralrarex.hamsafar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.base.BaseActivity;
import co.ralrarex.hamsafar.fragment.NewsListFragment;
import co.ralrarex.hamsafar.util.IAPUtil;

import ir.ellarix.adservice.AdView;
import ir.ellarix.util.SizeUtil;

public class NewsActivity extends BaseActivity {
    /**
     * Outer ad holder whose visibility switches the whole ad area on or off; mLLAdContainer below
     * is the inner view that receives the AdView.
     */
    private LinearLayout mLLAdContainerWithLayout;
    private LinearLayout mLLAdContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setup calls below, because they look up views and the container id
        // in this layout.
        setContentView(R.layout.activity_general);

        setupActionbar();
        initAdView();
        showNewsListFragment();

    }

    private void showNewsListFragment() {
        addFragmentWithAnimation(new NewsListFragment(), R.anim.slide_left, R.anim.slide_right);
    }

    private void initAdView() {
        mLLAdContainerWithLayout = (LinearLayout) findViewById(R.id.activity_general_ll_ads_holder);
        mLLAdContainer = (LinearLayout) findViewById(R.id.layout_ad_ll_view_container);
        // Checked once per onCreate, so a purchase made while this screen is open takes effect
        // only when the activity is created again.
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
        // Clearing first keeps repeated calls from stacking a second ad beside the first.
        mLLAdContainer.removeAllViews();
        // The ad is as wide as the screen, and its height is 240dp converted to pixels by
        // SizeUtil.
        AdView adview = new AdView(mContext, "YOUR_AD_ID", 1, SizeUtil.getInstance(mContext).getScreenWidth(), SizeUtil.getInstance(mContext).getRootPxFromDp(240.0F));
        mLLAdContainer.addView(adview);
    }

    private void setupActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(mRes.getString(R.string.panel_news));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes the activity rather than popping fragments, and returning
                // true marks the event as handled.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void replaceFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().replace(R.id.activity_content, fragment).commit();
    }

    public void replaceFragmentWithBack(Fragment fragment) {
        mFragmentManager.beginTransaction().replace(R.id.activity_content, fragment).addToBackStack(null).commit();
    }

    public void addFragmentWithAnimation(Fragment fragment, int animationIn, int animationOut) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The arguments are enter, exit, popEnter and popExit, so animationIn applies only to the
        // entering fragment and animationOut to the other three.
        fragmentTransaction.setCustomAnimations(animationIn, animationOut, animationOut, animationOut);
        // Uses add rather than replace, so any fragment already in the container stays underneath.
        fragmentTransaction.add(R.id.activity_content, fragment).commit();
    }

    public void addFragmentWithAnimationWithBack(Fragment fragment, int animationIn, int animationOut) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(animationIn, animationOut, animationOut, animationOut);
        fragmentTransaction.add(R.id.activity_content, fragment).addToBackStack(null).commit();
    }

    public void removeFragmentWithAnimation(Fragment fragment, int animationIn, int animationOut) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(animationIn, animationOut, animationOut, animationOut);
        fragmentTransaction.remove(fragment).commit();
        // Also pops the latest back-stack entry, which pairs this with
        // addFragmentWithAnimationWithBack; with an empty back stack the pop does nothing.
        mFragmentManager.popBackStack();
    }
}
