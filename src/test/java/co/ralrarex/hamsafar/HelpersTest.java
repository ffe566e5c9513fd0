/*
 * Exercises small shared helpers against Robolectric's shadows of the Android services:
 * notifications, Geo, LocationManagerHelper, CacheUtil's on-disk GET cache, connectivity, activity
 * starting and manifest lookups. Each test drives a helper directly and collects what its
 * callbacks report in mHeard, in arrival order, so that order is part of what is checked. Tests
 * change state shared through the application, such as permissions, providers, the active network
 * and the running server. For that reason TestSupport.setUp runs both before and after each test.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import co.ralrarex.hamsafar.activity.RoutingActivity;
import co.ralrarex.hamsafar.base.BaseActivity;
import co.ralrarex.hamsafar.util.gps.Geo;
import co.ralrarex.hamsafar.util.gps.LocationManagerHelper;
import ir.ellarix.ui.notification.NotificationHelper;
import ir.ellarix.util.ActivityUtil;
import ir.ellarix.util.AppUtil;
import ir.ellarix.util.CacheUtil;
import ir.ellarix.util.DeviceUtil;
import ir.ellarix.util.NetUtil;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance per test method, so each test starts with an empty list. Its
     * indexes count only this test's callbacks.
     */
    private final List<Object> mHeard = new ArrayList<Object>();

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Repeats the reset after each test, since cacheAnswersSecondGetFromDisk stops the server
        // and smallHelpers removes the active network.
        TestSupport.setUp();
    }

    /** A notification is posted under the helper's id and cancelled again; the posted list holds it once until then. */
    @Test
    public void notificationPostedAndCancelled() {
        NotificationHelper helper = NotificationHelper.Build(mApp, "عنوان", "متن", null).setSmallIcon(R.drawable.ic_menu_about_app);
        // Notify is called twice on purpose. The second call must not add the helper again to
        // NotificationHelper.mAllNotificatin, which the frequency check of 1 proves.
        helper.Notify();
        helper.Notify();
        ShadowNotificationManager manager = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        // The title is read from the posted notification's extras under the platform key
        // android.title, looked up by the helper's own id.
        assertEquals("عنوان", manager.getNotification(helper.getmNotificationId()).extras.getString("android.title"));
        assertEquals(1, Collections.frequency(NotificationHelper.mAllNotificatin, helper));
        helper.cancel();
        // After cancel, the manager holds nothing under that id and the static list no longer
        // holds the helper.
        assertNull(manager.getNotification(helper.getmNotificationId()));
        assertFalse(NotificationHelper.mAllNotificatin.contains(helper));
    }

    /** Geo answers null when the geocoder has no fix (Robolectric's times out after 15 s). */
    @Test
    public void geoWithoutFixIsNull() {
        // findCityLocation must return null rather than throw when the geocoder gives no result.
        assertNull(new Geo(Robolectric.buildActivity(BaseActivity.class).setup().get()).findCityLocation("تهران"));
    }

    /**
     * Builds a GPS fix at 35.7, 51.4 whose time lies age milliseconds in the past. The tests pass
     * 1000 for a recent fix and 60000 for an old one.
     */
    private Location fix(long age) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(35.7);
        location.setLongitude(51.4);
        location.setTime(System.currentTimeMillis() - age);
        return location;
    }

    /** A recent last fix is handed on; an old one makes it listen for the next fix, and stop listening once it came. */
    @Test
    public void locationRecentOrListen() {
        // The permission and an enabled GPS provider are set first, so the helper may read the
        // last fix and register for updates.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationManagerHelper.OnLocation listener = new LocationManagerHelper.OnLocation() {
            @Override
            public void onLocationRecive(Location location) {
                mHeard.add(location);
            }
        };
        Location recent = fix(1000);
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, recent);
        // A fix 1 s old is delivered at once: mHeard already holds it when getCurrentLocation
        // returns.
        new LocationManagerHelper(mApp, listener).getCurrentLocation();
        assertEquals(1, mHeard.size());
        assertEquals(recent.getTime(), ((Location) mHeard.get(0)).getTime());

        // A 60 s old fix is not delivered. The helper waits for a new one instead, so mHeard stays
        // at 1 until a fix is simulated.
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(60000));
        new LocationManagerHelper(mApp, listener).getCurrentLocation();
        assertEquals(1, mHeard.size());
        Location next = fix(0);
        manager.simulateLocation(next);
        // The simulated fix reaches the listener through the main looper, so the looper is idled
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mHeard.size());
        assertEquals(next.getTime(), ((Location) mHeard.get(1)).getTime());
        // Once the fresh fix has been delivered, the helper has removed its update listener.
        assertTrue(manager.getLocationUpdateListeners().isEmpty());
    }

    /** A GET is kept on disk under its own URL, also when another GET on the same cache came in meanwhile, and answered from there without the server. */
    @Test
    public void cacheAnswersSecondGetFromDisk() {
        final CacheUtil cache = new CacheUtil(mApp);
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                mHeard.add(content);
            }
        };
        // Seeds the cache for the second URL only. The first GET must therefore download, while
        // the second is answered from disk.
        cache.save("http://ads.example/other", "saved");
        cache.GET(mApp, "http://ads.example/api/products", null, CacheUtil.CACHE_A_DAY, handler);
        cache.GET(mApp, "http://ads.example/other", null, CacheUtil.CACHE_A_DAY, handler);
        // The disk hit is delivered synchronously, so "saved" is at index 0 before the first URL's
        // download finishes.
        assertEquals("saved", mHeard.get(0));
        // Index 1 is the downloaded body of the first URL. It must be stored under its own URL
        // even though the second GET on the same CacheUtil ran in between.
        TestSupport.waitFor("download", () -> mHeard.size() == 2);
        StandInServer.stop();
        // With the server stopped, this GET can only be answered from disk. It must answer
        // synchronously, making index 2 equal to the downloaded body at index 1.
        cache.GET(mApp, "http://ads.example/api/products", null, CacheUtil.CACHE_A_DAY, handler);
        assertEquals(3, mHeard.size());
        assertTrue(((String) mHeard.get(2)).contains("com.example.weather"));
        assertEquals(mHeard.get(1), mHeard.get(2));
    }

    /** Connectivity, starting an activity with extras, Play services and the manifest's version and label. */
    @Test
    public void smallHelpers() {
        assertTrue(NetUtil.isConnected(mApp));
        // Clearing the active network info makes isConnected report false.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetUtil.isConnected(mApp));

        Bundle extras = new Bundle();
        extras.putString("origin", "21");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The next started intent must name RoutingActivity and carry the bundle's "origin" value.
        ActivityUtil.startActivity(activity, extras, RoutingActivity.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("21", started.getStringExtra("origin"));

        assertTrue(DeviceUtil.isPlayServicesAvailable(mApp));
        // Version code 1, version name 1.0 and the label are the values the manifest declares
        // under Robolectric.
        assertEquals(1, AppUtil.getAppVersion(mApp));
        assertEquals("1.0", AppUtil.getAppVersionName(mApp));
        assertEquals(mApp.getString(R.string.app_name), AppUtil.getAppName(mApp));
    }
}
