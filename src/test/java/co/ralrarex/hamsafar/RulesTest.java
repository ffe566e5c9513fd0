/*
 * Checks helpers of the app and of the ir.ellarix libraries one at a time, without building any
 * activity. Covered are city lookup in city.db and how that database is copied, the URL cache's
 * deadlines, the marker hue bounds, string formatting, Persian dates, and the error path of a
 * feedback-category request. Only the last test talks to the server. It switches TestSupport to
 * another data folder and switches back before asserting.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import co.ralrarex.hamsafar.db.CityDataBaseHandler;
import co.ralrarex.hamsafar.model.entity.City;
import ir.ellarix.feedback.FeedbackCategory;
import ir.ellarix.feedback.listener.ListCategoryFeedbackGotListener;
import ir.ellarix.maputil.builder.MapMarkerOptions;
import ir.ellarix.persiandate.PersianCalendar;
import ir.ellarix.util.CacheUtil;
import ir.ellarix.util.Setting;
import ir.ellarix.util.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** City.findCity: a city with its code and place; a province name or an unknown name gives null. City.loadCity: the provinces, then a province's cities. */
    @Test
    public void findCity() throws Exception {
        // A null parent gives the provinces; passing a province gives that province's cities.
        List<City> provinces = City.loadCity(mApp, null);
        assertEquals(31, provinces.size());
        assertEquals("اصفهان", provinces.get(3).getCityName());
        List<String> names = new ArrayList<String>();
        for (City c : City.loadCity(mApp, provinces.get(3)))
            names.add(c.getCityName());
        assertTrue(names.toString(), names.contains("کاشان"));

        City city = City.findCity(mApp, "کاشان");
        // The code comes back as an Integer and the position as the stored strings, with four
        // decimals kept.
        assertEquals(Integer.valueOf(3101), city.getCode());
        assertEquals("33.9850", city.getLat());
        assertEquals("51.4100", city.getLong());
        // findCity only matches cities, so a province's name gives null just as an unknown name
        // does.
        assertNull(City.findCity(mApp, "آذربایجان شرقی"));
        assertNull(City.findCity(mApp, "آتلانتیس"));
    }

    private static int cityCount(SQLiteDatabase db) {
        Cursor c = db.rawQuery("select count(*) from tbl_city", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /** CityDataBaseHandler copies city.db on first open and replaces a corrupt file on open. */
    @Test
    public void cityDatabaseCopiedAndRecopied() throws Exception {
        // The first open makes sure the file exists; deleting it next forces the copy path on the
        // following open.
        CityDataBaseHandler.openDataBase(mApp).close();
        File file = mApp.getDatabasePath("city.db");
        mApp.deleteDatabase("city.db");
        SQLiteDatabase db = CityDataBaseHandler.openDataBase(mApp);
        assertTrue(file.isFile());
        int count = cityCount(db);
        // More than 155 rows (31 × 5) shows the full table was copied, not an empty database.
        assertTrue(count > 31 * 5);
        db.close();
        // Overwrites the copied file with plain text. Reopening must then detect the damage and
        // copy again, giving the same row count as before.
        FileOutputStream out = new FileOutputStream(file);
        out.write("not a database, just some text written over it".getBytes("UTF-8"));
        out.close();
        assertEquals(count, cityCount(CityDataBaseHandler.openDataBase(mApp)));
    }

    /** CacheUtil.getString: a saved value is fresh within its deadline; CACHE_ALWAYS counts as expired. */
    @Test
    public void cacheDeadline() {
        CacheUtil cache = new CacheUtil(mApp);
        // Values are keyed by the URL string.
        cache.save("http://ads.example/x", "value");
        assertEquals("value", cache.getString("http://ads.example/x", CacheUtil.CACHE_A_MINUTE));
        // CACHE_ALWAYS treats even a value saved a moment ago as expired, and an unsaved key gives
        // null under any deadline.
        assertNull(cache.getString("http://ads.example/x", CacheUtil.CACHE_ALWAYS));
        assertNull(cache.getString("http://ads.example/y", CacheUtil.CACHE_A_MINUTE));
    }

    /** MapMarkerOptions.setDefaultIcon: hues out of range are clamped into the marker's 0 to under 360. */
    @Test
    public void defaultIconHueClamped() {
        assertEquals(0f, new MapMarkerOptions.Builder().setDefaultIcon(-30).build().getMarkerOptions().getIcon().getHue(), 0f);
        // Both out-of-range hues, -30 below the range and 400 above it, end at 0, not at the
        // nearer bound.
        assertEquals(0f, new MapMarkerOptions.Builder().setDefaultIcon(400).build().getMarkerOptions().getIcon().getHue(), 0f);
    }

    /** StringUtil: Persian digits, SHA1 hex, and the "time ago" buckets. */
    @Test
    public void stringUtil() {
        assertEquals("a۱b۲۰۹", StringUtil.convertEnNumToFa("a1b209"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringUtil.SHA1("abc"));
        // Taken once, before the calls read the clock again. Each offset sits well inside its
        // bucket, so the few milliseconds between them can't change the result.
        long now = System.currentTimeMillis();
        long minute = 60000L, day = 24 * 60 * minute;
        assertEquals("لحظاتی پیش", StringUtil.getWellFormPassedTime(now - 30000));
        assertEquals("۵ دقیقه پیش", StringUtil.getWellFormPassedTime(now - 5 * minute));
        // Counts are whole numbers: 180 minutes reads as 3 hours, 15 days as 2 weeks, 61 days as 2
        // months and 800 days as 2 years.
        assertEquals("۳ ساعت پیش", StringUtil.getWellFormPassedTime(now - 180 * minute));
        assertEquals("۲ روز پیش", StringUtil.getWellFormPassedTime(now - 2 * day));
        assertEquals("۲ هفته پیش", StringUtil.getWellFormPassedTime(now - 15 * day));
        assertEquals("۲ ماه پیش", StringUtil.getWellFormPassedTime(now - 61 * day));
        assertEquals("۲ سال پیش", StringUtil.getWellFormPassedTime(now - 800 * day));
    }

    private static String persian(int year, int month, int day) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        // Clearing first drops the current time's minutes, seconds and milliseconds. Setting noon
        // keeps the time-zone offset from moving the instant onto another day.
        calendar.clear();
        // Calendar months count from 0, so month 3 is set as 2.
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getPersianLongDate();
    }

    /** PersianCalendar: Nowruz 1403 and Esfand 30 of the leap year 1403. */
    @Test
    public void persianCalendar() {
        assertEquals("چهارشنبه ۱ فروردین ۱۴۰۳", persian(2024, 3, 20));
        // Two days in a row across the year's end: the first is day 30 of the last month, possible
        // only in a leap year, and the next is the first day of the new year.
        assertEquals("پنجشنبه ۳۰ اسفند ۱۴۰۳", persian(2025, 3, 20));
        assertEquals("جمعه ۱ فروردین ۱۴۰۴", persian(2025, 3, 21));
    }

    /** FeedbackCategory.get: an answer whose success is false reaches onError only. */
    @Test
    public void failedCategoryAnswerIsError() {
        TestSupport.setUp(new File("src/test/resources/standin-nofeedback"));
        // The library needs configuring before FeedbackCategory.get can build its request.
        Setting.config("YOUR_APP_ID", null, "YOUR_API_KEY", false, false);
        final List<Object> heard = new ArrayList<Object>();
        // Both callbacks record into heard, so a call reaching both, or onSuccess alone, shows up
        // in the asserts.
        FeedbackCategory.get(mApp, new ListCategoryFeedbackGotListener() {
            @Override
            public void onSuccess(ArrayList<FeedbackCategory> data) {
                heard.add(data);
            }

            @Override
            public void onError(Throwable t) {
                heard.add(t);
            }
        });
        TestSupport.waitFor("answer", () -> !heard.isEmpty());
        // Restores the default data before asserting, so a failing assert still leaves later tests
        // on the usual feeds.
        TestSupport.setUp();
        assertEquals(1, heard.size());
        // Exactly one callback, onError, with a JSONException for the answer whose success is
        // false.
        assertTrue(heard.get(0) instanceof JSONException);
    }
}
