/*
 * Drives MainActivity's road-info panel against the feeds that TestSupport serves, then reads the
 * result back from the GoogleMap's markers and their info windows. The first test follows the
 * working path: both feeds are drawn, each marker's window shows its fields, and the two checkbox
 * rows switch their records off and on. The second test points the server at other data and turns
 * the network off. It then checks that each failure ends in its toast and draws no marker. Helpers
 * turn markers into "title|lat,lon" strings and collect toast texts, so the asserts compare plain
 * strings.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import co.ralrarex.hamsafar.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RoadMapTest {

    private static final File BAD = new File("src/test/resources/standin-bad");
    /**
     * Each record is written the way shown() writes a marker: the title, a bar, then the latitude
     * and longitude as Double.toString prints them. A marker titled like this one at 35.1652,
     * 50.9413 therefore matches exactly.
     */
    private static final String TEHRAN_QOM = "آزادراه تهران - قم|35.1652,50.9413";
    private static final String KASHAN = "آزادراه کاشان - نطنز|33.6215,51.7127";
    private static final String KARAJ = "جاده کرج - چالوس|36.2781,51.3668";
    private static final String HARAZ = "جاده هراز|35.9034,52.1169";

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** Road info checks both rows, one marker per record with its info window; a row off redraws only the other. */
    @Test
    public void roadInfoShowsAccidentsAndBlockedWays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GoogleMap map = ((MapView) activity.findViewById(R.id.fragment_row_detail_map)).getMap();
        activity.findViewById(R.id.fragment_panel_btn_highway_info).performClick();
        final Set<String> all = new HashSet<>(Arrays.asList(TEHRAN_QOM, KASHAN, KARAJ, HARAZ));
        // Markers only appear after the downloads are delivered on the main looper, so this polls.
        // Requiring equality with all four also fails if any extra record is drawn.
        TestSupport.waitFor("markers", () -> shown(map).equals(all));
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.fragment_row_detail_ll_row_detail_holder);
        assertTrue(check(rows, 0).isChecked() && check(rows, 1).isChecked());

        View window = infoWindow(map, "آزادراه تهران - قم");
        assertEquals("آزادراه تهران - قم", text(window, R.id.layout_marker_title));
        assertEquals(activity.getString(R.string.event_time) + " ۱۴:۳۵", text(window, R.id.layout_marker_time));
        assertEquals(activity.getString(R.string.event_type) + " برخورد دو خودرو", text(window, R.id.layout_marker_type));
        window = infoWindow(map, "جاده هراز");
        assertEquals("جاده هراز", text(window, R.id.layout_marker_title));
        // Unlike the time and type lines, the province and status values follow their label with
        // no space.
        assertEquals(activity.getString(R.string.province_name) + "مازندران", text(window, R.id.layout_marker_city_name));
        assertEquals(activity.getString(R.string.event_status) + "ترافیک سنگین-عملیات راهداری",
                text(window, R.id.layout_marker_status));

        // Unchecking row 0 removes Tehran–Qom and Kashan, the records whose window shows time and
        // type. So row 0 holds that feed and row 1 holds the province and status records.
        check(rows, 0).performClick();
        assertEquals(new HashSet<>(Arrays.asList(KARAJ, HARAZ)), shown(map));
        // With both rows off nothing is drawn. Rechecking row 0 brings back only its records. The
        // assert runs with no waiting, so the redraw happens within the click and nothing is
        // downloaded again.
        check(rows, 1).performClick();
        check(rows, 0).performClick();
        assertEquals(new HashSet<>(Arrays.asList(TEHRAN_QOM, KASHAN)), shown(map));
    }

    /** Failures: bad and empty feeds, failed downloads and no network each end in their toast. */
    @Test
    public void failuresEndInToasts() {
        // With the BAD folder the accident feed ends in "not found" and the blocked-way feed in
        // "failed".
        TestSupport.setUp(BAD);
        roadInfoToasts(R.string.toast_accident_not_found, R.string.toast_block_way_failed);
        // A folder under BAD that both requests fail on, so each feed reports its download
        // failure.
        TestSupport.setUp(new File(BAD, "none"));
        roadInfoToasts(R.string.toast_accident_failed, R.string.toast_block_way_failed);
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a disconnected active network only the no-network toast is expected, one toast
        // instead of one per feed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        roadInfoToasts(R.string.toast_no_network_access);
    }

    /**
     * Builds a fresh activity each time, because each call follows a different server or network
     * setup. It waits for every given toast in turn. Each text only has to be showing at the
     * moment it is checked, so the order of the toasts is not enforced.
     */
    private static void roadInfoToasts(int... texts) {
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GoogleMap map = ((MapView) activity.findViewById(R.id.fragment_row_detail_map)).getMap();
        activity.findViewById(R.id.fragment_panel_btn_highway_info).performClick();
        for (final int text : texts)
            TestSupport.waitFor(activity.getString(text), () -> toasts(activity).contains(activity.getString(text)));
        assertTrue(map.getMarkers().isEmpty());
    }

    /**
     * Collects every message shown over the content view, unlike TestSupport.toastText, which only
     * returns the newest. Two feed toasts showing together can both be found this way.
     */
    private static List<String> toasts(Activity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View message = content.getChildAt(i).findViewById(android.R.id.message);
            if (message instanceof TextView)
                texts.add(((TextView) message).getText().toString());
        }
        return texts;
    }

    /**
     * Duplicate markers at the same title and position collapse in the set, so comparisons check
     * which records are drawn, not how many markers there are.
     */
    private static Set<String> shown(GoogleMap map) {
        Set<String> shown = new HashSet<>();
        for (Marker m : map.getMarkers())
            shown.add(m.getTitle() + "|" + m.getPosition().latitude + "," + m.getPosition().longitude);
        return shown;
    }

    /**
     * Opens the window of every marker with this title; if several share it, the last one opened
     * is what the map reports.
     */
    private static View infoWindow(GoogleMap map, String title) {
        for (Marker m : map.getMarkers())
            if (m.getTitle().equals(title))
                m.showInfoWindow();
        return map.getShownInfoWindow();
    }

    private static android.widget.CheckBox check(ViewGroup rows, int row) {
        return (android.widget.CheckBox) rows.getChildAt(row).findViewById(R.id.layout_road_detail_item_cb_check);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
