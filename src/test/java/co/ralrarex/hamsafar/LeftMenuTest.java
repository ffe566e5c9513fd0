/*
 * Walks the left drawer menu of MainActivity. open clicks a menu row and runs the pending fragment
 * transactions, title reads the action bar title, and circles records the paint style of each
 * circle the pager indicator draws. The single test visits about app, about us and other apps in
 * turn. On the other apps page it checks the pager, its indicator and the chooser started by the
 * basket button, then goes back to the main content and opens other apps again. Each step relies
 * on the fragment left by the one before, so the order matters.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.ralrarex.hamsafar.activity.MainActivity;
import ir.ellarix.JustifiedTextView;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    private MainActivity mActivity;

    @Before
    public void setUp() {
        TestSupport.setUp();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void open(int position) {
        ListView menu = (ListView) mActivity.findViewById(R.id.activity_main_left_drawer);
        // performItemClick needs a row view, so one is built from the adapter for the same
        // position. The click's position and id both equal position.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // The menu click's fragment transactions are only queued, and running them now puts the
        // new page's views in place for findViewById.
        mActivity.getSupportFragmentManager().executePendingTransactions();
    }

    private String title() {
        return mActivity.getSupportActionBar().getTitle().toString();
    }

    private List<Paint.Style> circles() {
        final List<Paint.Style> styles = new ArrayList<Paint.Style>();
        // A Canvas subclass that only records drawCircle calls, so each circle the indicator draws
        // adds its paint style in drawing order.
        mActivity.findViewById(R.id.fragment_otherapps_viewpager_tab).draw(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                styles.add(paint.getStyle());
            }
        });
        return styles;
    }

    /** About app (Persian version, justified text), about us, other apps from the server, back; other apps again shows its pages anew. */
    @Test
    public void leftMenuPages() {
        open(0);
        assertEquals(mActivity.getString(R.string.menu_item_about_app), title());
        // The version is expected in Persian digits, so version name 1.0 appears as ۱.۰ after the
        // version label.
        assertEquals(mActivity.getString(R.string.version) + " ۱.۰",
                ((TextView) mActivity.findViewById(R.id.fragment_about_jaaachi_tv_app_version)).getText().toString());
        assertEquals(mActivity.getString(R.string.about_app_text),
                ((JustifiedTextView) mActivity.findViewById(R.id.fragment_about_jaaachi_tv_text)).getText());

        open(1);
        assertEquals(mActivity.getString(R.string.menu_item_about_us), title());
        assertEquals(mActivity.getString(R.string.ellarix_desc),
                ((JustifiedTextView) mActivity.findViewById(R.id.activity_about_us_tv_ellarix_3)).getText());

        open(2);
        assertEquals(mActivity.getString(R.string.menu_item_other_app), title());
        final ViewPager pager = (ViewPager) mActivity.findViewById(R.id.fragment_otherapps_viewpager_pager);
        // The pages come from the server, so the test waits until the adapter reports two.
        TestSupport.waitFor("pages", () -> pager.getAdapter().getCount() == 2);
        // The pattern starts as STROKE, FILL. Selecting page 0 turns it into FILL, STROKE, so the
        // filled circle follows the selected page.
        assertEquals(Arrays.asList(Paint.Style.STROKE, Paint.Style.FILL), circles());
        pager.setCurrentItem(0);
        assertEquals(Arrays.asList(Paint.Style.FILL, Paint.Style.STROKE), circles());
        mActivity.getSupportFragmentManager().executePendingTransactions();
        // The page fragments are taken through the adapter, in position order, to read their
        // titles.
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("هواشناسی", ((TextView) first.getView().findViewById(R.id.fragment_otherapss_tv_title)).getText().toString());
        Fragment second = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("اوقات شرعی", ((TextView) second.getView().findViewById(R.id.fragment_otherapss_tv_title)).getText().toString());
        // The basket button must start a chooser that wraps an intent whose data string is the
        // weather app's address.
        first.getView().findViewById(R.id.fragment_otherapss_img_basket).performClick();
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://ads.example/apps/weather",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // Back leaves the menu page: the title returns to app_name_fa and the main content
        // fragment is shown again.
        mActivity.onBackPressed();
        mActivity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(mActivity.getString(R.string.app_name_fa), title());
        assertFalse(mActivity.getSupportFragmentManager().findFragmentById(R.id.activity_content).isHidden());

        open(2);
        final ViewPager again = (ViewPager) mActivity.findViewById(R.id.fragment_otherapps_viewpager_pager);
        TestSupport.waitFor("pages again", () -> again.getAdapter().getCount() == 2);
        // On the second visit, the first page's view must sit inside the new pager rather than the
        // one from the first visit.
        assertSame(again, ((Fragment) again.getAdapter().instantiateItem(again, 0)).getView().getParent());
    }
}
