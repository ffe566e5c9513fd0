/*
 * Checks the routing rules below RoutingActivity's screens, against a live activity or data built
 * here. ProvinceInfo's codes are compared with city.db, and SpinnerHelper's default picks are
 * turned into a distance URL. RoutingResultFragment's totals and header are checked, along with
 * where MapFragment places markers. leg() builds Distance legs with chosen names and coordinates,
 * so each rule can be traced with known numbers.
 */
package co.ralrarex.hamsafar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import co.ralrarex.hamsafar.TestSupport;
import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.api.distancehelper.ProvinceInfo;
import co.ralrarex.hamsafar.api.distancehelper.SpinnerHelper;
import co.ralrarex.hamsafar.api.xml.model.Distance;
import co.ralrarex.hamsafar.model.entity.City;

@RunWith(RobolectricTestRunner.class)
public class RoutingRulesTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /**
     * Takes four coordinates in order: origin lat, origin long, destination lat, destination long.
     * They are stored as strings, so 35.0 becomes "35.0".
     */
    private static Distance leg(String origin, String dest, String far, double... latLongs) {
        Distance d = new Distance();
        d.setOrigin(origin);
        d.setDestination(dest);
        d.setFar(far);
        d.setOriginLat("" + latLongs[0]);
        d.setOriginLong("" + latLongs[1]);
        d.setDestLat("" + latLongs[2]);
        d.setDestLong("" + latLongs[3]);
        return d;
    }

    /** SpinnerHelper/ProvinceInfo: every position's code is its city's city.db code; the default picks join into the URL. */
    @Test
    public void cityCodesAndRouteUrl() throws Exception {
        RoutingActivity activity = Robolectric.buildActivity(RoutingActivity.class).setup().get();
        ProvinceInfo info = new ProvinceInfo(activity);
        // For every province and city position, the code must equal that city's code in city.db as
        // a decimal string, and there must be as many codes as names.
        for (int p = 0; p < info.getProvinceNamesArray().length; p++) {
            String[] names = info.getProvinceCityNamesArray(p);
            assertEquals(names.length, info.getProvinceCityCodesArray(p).length);
            for (int c = 0; c < names.length; c++)
                assertEquals(names[c], String.valueOf(City.findCity(activity, names[c]).getCode()), info.getCityCode(p, c));
        }
        final SpinnerHelper helper = activity.mComputeRouteByCityNameFragment.mSpinnerHelper;
        // The default picks are only complete once the destination city is set, which happens
        // after setup.
        TestSupport.waitFor("default cities", () -> "کوهدشت".equals(helper.getDestinCityName()));
        assertEquals("http://iran141.ir/paths/216604.xml", helper.generateDistanceApi());
    }

    /** RoutingResultFragment: the total sums and truncates ("" with no legs); header origin is the first leg's, destination the last's. */
    @Test
    public void resultTotalAndHeader() {
        RoutingResultFragment empty = new RoutingResultFragment();
        // With no legs the total is an empty string and both names are null.
        assertEquals("", empty.getTotalDistance());
        assertNull(empty.getOriginCityName());
        assertNull(empty.getDestCityName());
        RoutingResultFragment result = RoutingResultFragment.getInstance(Arrays.asList(
                leg("A", "B", "12.5", 0, 0, 0, 0), leg("B", "C", "30.7", 0, 0, 0, 0), leg("C", "D", "0.6", 0, 0, 0, 0)));
        // 12.5 + 30.7 + 0.6 = 43.8, shown as "43": the total is truncated, not rounded.
        assertEquals("43", result.getTotalDistance());
        assertEquals("A", result.getOriginCityName());
        assertEquals("D", result.getDestCityName());
    }

    /** MapFragment: city.db's position unless the city is absent there or lies over 1 degree north of the feed's. */
    @Test
    public void markerPositionsPreferCityDb() {
        RoutingActivity activity = Robolectric.buildActivity(RoutingActivity.class).setup().get();
        // Three legs share their inner ends, so four markers are drawn: the first origin, then
        // each leg's destination.
        activity.mAppMapFragment.addMarkers(Arrays.asList(
                leg("تهران", "ناکجاآباد", "1", 35.0, 51.0, 33.0, 52.0),
                leg("ناکجاآباد", "تبریز", "1", 33.0, 52.0, 40.0, 46.0),
                leg("تبریز", "اصفهان", "1", 40.0, 46.0, 31.5, 51.0)));
        List<Marker> markers = activity.mAppMapFragment.getMap().getMarkers();
        // Tehran is in city.db, 0.69 north of the feed's 35.0, so city.db is used. The second name
        // is not in city.db, so the feed's 33.0, 52.0 stay. Tabriz's city.db latitude of 38.08
        // lies south of the feed's 40.0, so city.db is used. Isfahan's city.db latitude of 32.6546
        // is 1.15 north of 31.5, so the feed is kept.
        double[][] expected = {{35.6892, 51.3890}, {33.0, 52.0}, {38.08, 46.2919}, {31.5, 51.0}};
        assertEquals(4, markers.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], markers.get(i).getPosition().latitude, 1e-6);
            assertEquals(expected[i][1], markers.get(i).getPosition().longitude, 1e-6);
        }
    }
}
