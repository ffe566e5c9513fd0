/*
 * Runs RoutingActivity end to end, checking which fragment is visible, the analytics hits and the
 * dialogs and toasts after each user action. start() sets the store's paid flag, builds the
 * activity and waits for the city spinners to fill. Each test then works either the name picker,
 * the code screen or the purchase dialog. Route requests are counted through the "Compute Route"
 * events that EasyTracker keeps. Each test measures from the hit count it takes just before
 * acting, so hits from earlier steps never count.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.dialog.AlertDialog;
import ir.ellarix.bazzar.inapppurchase.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    /**
     * Set by start(); every helper below reads it, so start() must run first in each test.
     */
    private RoutingActivity mActivity;

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    private RoutingActivity start(boolean paid) {
        // Must follow @Before, because TestSupport.setUp always resets the store to unpaid. It is
        // also set before the activity is built.
        IabHelper.setPaidForTest(paid);
        mActivity = Robolectric.buildActivity(RoutingActivity.class).setup().get();
        // The city spinners fill after setup returns, so selecting earlier would act on empty
        // adapters.
        TestSupport.waitFor("city lists", () -> spinner(R.id.fragment_routing_by_city_name_src_city).getCount() > 0
                && spinner(R.id.fragment_routing_by_city_name_spin_origin_city).getCount() > 0);
        return mActivity;
    }

    private Spinner spinner(int id) {
        return (Spinner) mActivity.findViewById(id);
    }

    private void waitForList() {
        TestSupport.waitFor("route list", () -> mActivity.mComputeRouteResultListFragment.isVisible());
    }

    /**
     * The tracker is a shared singleton that keeps hits from earlier activities and steps. That is
     * why tests pass a starting index to routeEvents instead of reading the whole list.
     */
    private List<Map<String, String>> hits() {
        return EasyTracker.getInstance(mActivity).getSentHits();
    }

    /**
     * Keeps only hits of type event with category Content and action Compute Route, using the
     * measurement keys &t, &ec and &ea. It returns their &el labels in the order they were sent.
     */
    private List<String> routeEvents(int from) {
        List<String> labels = new ArrayList<>();
        for (Map<String, String> hit : hits().subList(from, hits().size()))
            if ("event".equals(hit.get("&t")) && "Content".equals(hit.get("&ec")) && "Compute Route".equals(hit.get("&ea")))
                labels.add(hit.get("&el"));
        return labels;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Tehran to Isfahan by spinners sends both events, shows the list, its map and goes back. */
    @Test
    public void routeByCityNameShowsListAndMap() {
        start(true);
        // 31 provinces, the same count City.loadCity gives for a null parent in RulesTest.
        assertEquals(31, spinner(R.id.fragment_routing_by_city_name_spin_origin_prov).getCount());
        spinner(R.id.fragment_routing_by_city_name_spin_origin_prov).setSelection(7);
        spinner(R.id.fragment_routing_by_city_name_spin_origin_city).setSelection(0);
        spinner(R.id.fragment_routing_by_city_name_src_prov).setSelection(3);
        // Picking a destination province reloads its city spinner later. Selecting position 0
        // before the list shows its new first city would pick a city of the old province.
        TestSupport.waitFor("Isfahan cities", () -> "اصفهان".equals(spinner(R.id.fragment_routing_by_city_name_src_city).getItemAtPosition(0)));
        spinner(R.id.fragment_routing_by_city_name_src_city).setSelection(0);
        int before = hits().size();
        mActivity.findViewById(R.id.fragment_routing_by_city_name_btn_compute).performClick();
        waitForList();

        // One compute sends two events: first the names as "origin:destination", then the two city
        // codes, joined the same way.
        assertEquals(Arrays.asList("تهران:اصفهان", "21:31"), routeEvents(before));
        View list = mActivity.mComputeRouteResultListFragment.getView();
        assertEquals("مسیر تهران تا اصفهان به طول ۴۲۴ کیلومتر", text(list, R.id.fragment_routing_result_row_tv_city_name));
        ListView listView = (ListView) list.findViewById(R.id.fragment_compute_route_list_listview);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, listView);
            // Rows are numbered from 1 in Persian digits.
            assertEquals(i == 0 ? "۱" : "۲", text(row, R.id.layout_item_route_tv_row_number));
            TextView origin = (TextView) row.findViewById(R.id.layout_item_route_tv_origin_city_name);
            TextView dest = (TextView) row.findViewById(R.id.layout_item_route_tv_des_city_name);
            // Red marks the route's ends: the origin on the first row and the destination on the
            // last. With two rows, row 0 has a red origin and row 1 a red destination.
            assertEquals(i == 0 ? Color.RED : Color.BLACK, origin.getCurrentTextColor());
            assertEquals(i == 1 ? Color.RED : Color.BLACK, dest.getCurrentTextColor());
        }

        list.findViewById(R.id.fragment_compute_route_list_btn_show_map).performClick();
        TestSupport.waitFor("map", () -> mActivity.mComputeRouteResultListFragment.isHidden());
        List<Marker> markers = mActivity.mAppMapFragment.getMap().getMarkers();
        int[] icons = {R.drawable.ic_map_origin, R.drawable.ic_map_route, R.drawable.ic_map_destin};
        double[] lats = {35.6892, 34.6399, 32.6546};
        // Two legs give three markers in route order: origin, the shared middle city and
        // destination, each with its own icon.
        assertEquals(3, markers.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], markers.get(i).getIcon().getResourceId());
            assertEquals(lats[i], markers.get(i).getPosition().latitude, 1e-6);
        }
        View route = mActivity.findViewById(R.id.fragment_map_btn_route);
        assertEquals(View.VISIBLE, route.getVisibility());
        route.performClick();
        TestSupport.waitFor("list again", () -> mActivity.mComputeRouteResultListFragment.isVisible());
        // The route button is only shown while the map is up; returning to the list hides it
        // again.
        assertEquals(View.GONE, route.getVisibility());
        // Back goes to the picker and only hides the list fragment; the next line depends on it
        // still existing.
        mActivity.onBackPressed();
        TestSupport.waitFor("picker", () -> mActivity.mComputeRouteByCityNameFragment.isVisible());
        assertTrue(mActivity.mComputeRouteResultListFragment.isHidden());
    }

    /** Empty codes, and a code past an int, toast with no request; a missing route toasts; "021" "031" give the list. */
    @Test
    public void routeByCityCode() {
        start(true);
        mActivity.findViewById(R.id.fragment_routing_by_city_name_tv_code).performClick();
        TestSupport.waitFor("code screen", () -> mActivity.mComputeRouteByCityCodeFragment.isVisible());
        View code = mActivity.mComputeRouteByCityCodeFragment.getView();
        EditText origin = (EditText) code.findViewById(R.id.fragment_routing_by_city_code_origin_city);
        EditText dest = (EditText) code.findViewById(R.id.fragment_routing_by_city_code_et_dest_city);
        View compute = code.findViewById(R.id.fragment_routing_by_city_code_btn_compute);
        int before = hits().size();
        // Only the origin is filled. Compute must refuse with the empty-code toast before sending
        // any event or opening any dialog.
        origin.setText("021");
        compute.performClick();
        TestSupport.waitForToast(mActivity, mActivity.getString(R.string.toast_error_empty_city_code));
        assertTrue(routeEvents(before).isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        // A code that is a number but gives no route still sends its event ("21:9"), then fails
        // the download. No list fragment is ever created.
        dest.setText("9");
        compute.performClick();
        TestSupport.waitForToast(mActivity, mActivity.getString(R.string.toast_download_failed));
        assertNull(mActivity.mComputeRouteResultListFragment);

        // Eleven nines is more than the int maximum of 2147483647, so the code is treated as
        // empty: same toast, and no event.
        dest.setText("99999999999");
        compute.performClick();
        TestSupport.waitForToast(mActivity, mActivity.getString(R.string.toast_error_empty_city_code));

        // The leading zeros of "021" and "031" are dropped, which gives the label "21:31", the
        // same one the name route sent for these cities.
        dest.setText("031");
        compute.performClick();
        waitForList();
        // Only two labels since before: the empty and the too-large codes sent nothing.
        assertEquals(Arrays.asList("21:9", "21:31"), routeEvents(before));
        assertEquals(2, mActivity.mComputeRouteResultListFragment.mListDistances.size());
    }

    /** Unpaid, compute offers the purchase; its submit opens the store page with a toast and downloads nothing. */
    @Test
    public void unpaidRouteOpensStore() {
        start(false);
        // With no picks changed, compute uses the default cities. Unpaid, it stops at the purchase
        // offer instead of downloading.
        mActivity.findViewById(R.id.fragment_routing_by_city_name_btn_compute).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_alert_btn_send).performClick();
        // Submitting shows the store-unavailable toast and starts a view intent for the store's
        // web page instead.
        TestSupport.waitForToast(mActivity, mActivity.getString(R.string.toast_bazaar_not_available));
        Intent store = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://getbazaar.com/fa/", store.getDataString());
        assertFalse(dialog.isShowing());
        // The purchase dialog is still the latest dialog, so no other dialog was opened after it.
        // The null list fragment shows no route was fetched.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(mActivity.mComputeRouteResultListFragment);
    }
}
