/*
 * Checks that page views, a panel button's click event and an uncaught exception from MainActivity
 * all reach EasyTracker's list of sent hits. Only hits recorded after the test begins are counted.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import co.ralrarex.hamsafar.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** Fragment page names and panel events reach the tracker; uncaught exceptions are described by AnalyticsExceptionParser. */
    @Test
    public void pageNamesEventsAndExceptionsReachTracker() {
        EasyTracker tracker = EasyTracker.getInstance(RuntimeEnvironment.getApplication());
        // Earlier hits may already be in the list; only those after this index are checked.
        int before = tracker.getSentHits().size();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        // Clears the default handler, so the handler found after activity setup must have been
        // installed by the app; the finally block puts the saved one back.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.findViewById(R.id.fragment_panel_btn_compute_route).performClick();
            List<Map<String, String>> hits = tracker.getSentHits();
            hits = hits.subList(before, hits.size());
            assertTrue(hits.toString(), hits.stream().anyMatch(
                    h -> "appview".equals(h.get("&t")) && "RoadDetailFragment".equals(h.get("&cd"))));
            // The click is the last action, so its event is the last hit; the fields &t, &ec, &ea
            // and &el are joined so one assertion compares them.
            Map<String, String> event = hits.get(hits.size() - 1);
            assertEquals("event Content Panel Click Compute Route Clicked",
                    event.get("&t") + " " + event.get("&ec") + " " + event.get("&ea") + " " + event.get("&el"));

            Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(String.valueOf(reporter), reporter instanceof ExceptionReporter);
            // Called directly on the handler rather than through a real throw, which would end the
            // test thread.
            reporter.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
            Map<String, String> exception = tracker.getSentHits().get(tracker.getSentHits().size() - 1);
            assertEquals("exception", exception.get("&t"));
            // Only the start of the description is fixed: the thread name, then the exception
            // class and its message.
            assertTrue(exception.get("&exd"), exception.get("&exd").startsWith(
                    "Thread: " + Thread.currentThread().getName() + ", Exception: java.lang.RuntimeException: boom"));
        } finally {
            // Restores the process-wide handler, so later tests run with the one that was there
            // before.
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
