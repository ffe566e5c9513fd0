/*
 * Builds the main screen in onCreate in a fixed order: it installs the Analytics crash reporter,
 * sets up the action bar and fills the left drawer list, then attaches or recovers the road-detail
 * and right-drawer fragments. addFragments must come after initLeftDrawer, because it hands
 * mDrawerLayout to the right menu fragment. Tapping a left menu row hides the road fragment and
 * adds a page in the same container, on a back stack that never holds more than one entry. When
 * that stack empties, the road title comes back. The home button and toggleDrawer open and close
 * the drawers.
 */
package co.ralrarex.hamsafar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.adapter.LeftMenuAdapter;
import co.ralrarex.hamsafar.base.BaseActivity;
import co.ralrarex.hamsafar.exception.AnalyticsExceptionParser;
import co.ralrarex.hamsafar.fragment.AboutAppFragment;
import co.ralrarex.hamsafar.fragment.AboutEllarixFragment;
import co.ralrarex.hamsafar.fragment.OtherAppFragmentViewPager;
import co.ralrarex.hamsafar.fragment.RightMenuFragment;
import co.ralrarex.hamsafar.fragment.RoadDetailFragment;
import co.ralrarex.hamsafar.model.entity.LeftMenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;

import java.util.ArrayList;

/**
 * The launcher: the road-detail screen, with the menu pages in the left drawer and the feedback
 * conversation in the right one.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Public, and set in addFragments on every creation: either newly made or found again by
     * container id after recreation.
     */
    public RightMenuFragment mRightMenuFragment;
    /**
     * Kept so onItemClick can hide it under a menu page and popping the back stack can show it
     * again.
     */
    private RoadDetailFragment mRoadDetailFragment;
    private DrawerLayout mDrawerLayout;
    private ListView mLeftDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is inflated, so an uncaught exception while the screen is
        // being built already goes through the reporter.
        registerExceptionParser();
        setContentView(R.layout.activity_main);

        setupActionbar();
        // Must run before addFragments, which needs mDrawerLayout.
        initLeftDrawer();
        addFragments(savedInstanceState);
    }

    /**
     * Uncaught exceptions reach Analytics described by AnalyticsExceptionParser.
     */
    private void registerExceptionParser() {
        // The check keeps the reporter from being wrapped around itself when the activity is
        // created again in the same process. The previous default handler is passed to the new
        // reporter.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter)) {
            ExceptionReporter reporter = new ExceptionReporter(EasyTracker.getInstance(mContext),
                    Thread.getDefaultUncaughtExceptionHandler(), mContext);
            reporter.setExceptionParser(new AnalyticsExceptionParser());
            Thread.setDefaultUncaughtExceptionHandler(reporter);
        }
    }

    private void setupActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(mRes.getString(R.string.app_name_fa));
    }

    private void initLeftDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
        mLeftDrawerList = (ListView) findViewById(R.id.activity_main_left_drawer);
        ArrayList<LeftMenuItem> items = new ArrayList<LeftMenuItem>();
        // Row order must match the cases in onItemClick: position 0 is about app, 1 is about us,
        // and anything else opens the other-apps pager.
        items.add(new LeftMenuItem(R.string.menu_item_about_app, R.drawable.ic_menu_about_app));
        items.add(new LeftMenuItem(R.string.menu_item_about_us, R.drawable.ic_menu_about_us));
        items.add(new LeftMenuItem(R.string.menu_item_other_app, R.drawable.ic_menu_other_app));
        mLeftDrawerList.setAdapter(new LeftMenuAdapter(mContext, R.layout.layout_item_left_navigation_drawer, items));
        mLeftDrawerList.setOnItemClickListener(this);
        // Back to the road screen gives it its title again.
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means the menu page was popped, which also reverses the hide of the
                // road fragment.
                if (mFragmentManager.getBackStackEntryCount() == 0)
                    getSupportActionBar().setTitle(mRes.getString(R.string.app_name_fa));
            }
        });
    }

    private void addFragments(Bundle savedInstanceState) {
        // On first creation both fragments are made. After recreation the FragmentManager has
        // already restored them, so they are looked up by container id rather than added a second
        // time.
        if (savedInstanceState == null) {
            mRoadDetailFragment = new RoadDetailFragment();
            mRightMenuFragment = new RightMenuFragment();
            mFragmentManager.beginTransaction()
                    .add(R.id.activity_content, mRoadDetailFragment)
                    .add(R.id.activity_main_right_drawer, mRightMenuFragment)
                    .commit();
            // Runs the commit now, so both fragments are attached before setUp is called below.
            mFragmentManager.executePendingTransactions();
        } else {
            mRoadDetailFragment = (RoadDetailFragment) mFragmentManager.findFragmentById(R.id.activity_content);
            mRightMenuFragment = (RightMenuFragment) mFragmentManager.findFragmentById(R.id.activity_main_right_drawer);
        }
        // Called on both paths, because the DrawerLayout is a new object after every recreation.
        mRightMenuFragment.setUp(R.id.activity_main_right_drawer, mDrawerLayout);
    }

    /**
     * Gravity.RIGHT toggles the feedback drawer, any other gravity the drawer on that side.
     */
    public void toggleDrawer(int gravity) {
        // The right drawer is left to the fragment's own toggle rather than being opened directly
        // here.
        if (gravity == Gravity.RIGHT) {
            mRightMenuFragment.toggleDrawer();
        } else if (mDrawerLayout.isDrawerOpen(gravity)) {
            mDrawerLayout.closeDrawer(gravity);
        } else {
            mDrawerLayout.openDrawer(gravity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar home button enabled in setupActionbar. It toggles
        // the left drawer.
        if (item.getItemId() == android.R.id.home) {
            toggleDrawer(Gravity.LEFT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the tapped menu page over the road screen, with back returning to it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment page;
        switch (position) {
            case 0:
                page = new AboutAppFragment();
                break;
            case 1:
                page = new AboutEllarixFragment();
                break;
            default:
                page = new OtherAppFragmentViewPager();
                break;
        }
        // Pops every back-stack entry first, so a page opened earlier is removed and the road
        // fragment is shown again before the new page goes on. One back press therefore always
        // returns to the road screen.
        mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Hiding rather than replacing keeps the road fragment and its state alive. addToBackStack
        // lets back undo both the hide and the add.
        mFragmentManager.beginTransaction()
                .hide(mRoadDetailFragment)
                .add(R.id.activity_content, page)
                .addToBackStack(null)
                .commit();
        // The drawer closes only after the page transaction is committed.
        mDrawerLayout.closeDrawer(mLeftDrawerList);
    }
}
