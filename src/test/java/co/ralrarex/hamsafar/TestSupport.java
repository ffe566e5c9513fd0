/*
 * Gives the Robolectric tests one way to start StandInServer on a data folder and reset the store
 * to unpaid. Both happen in setUp, which tests call from @Before or again mid-test to switch
 * folders. waitFor runs the main looper and polls a condition until it holds or ten seconds pass,
 * because results arrive asynchronously. The toast helpers find the message view that ToastView
 * adds over an activity's content and compare its text.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import ir.ellarix.bazzar.inapppurchase.IabHelper;
import standin.StandInServer;

/**
 * What the tests share: the stand-in server on the test data, waiting on the main looper, and
 * the text of the message ToastView shows.
 */
public final class TestSupport {

    public static final File DATA = new File("src/test/resources/standin");
    /**
     * Passed to StandInServer on every start, so every setUp in a run uses this same file.
     */
    public static final File SENT = new File("target/standin-sent.jsonl");

    private TestSupport() {
    }

    /** The stand-in server on the test data, the store unpaid. Call from @Before. */
    public static void setUp() {
        setUp(DATA);
    }

    /** The stand-in server on another data folder (e.g. one with bad feeds). */
    public static void setUp(File data) {
        StandInServer.start(data, SENT);
        // Every setUp leaves the store unpaid; a test that needs paid must set it afterwards.
        IabHelper.setPaidForTest(false);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs everything posted to the main thread, such as download callbacks and
            // fragment changes, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Only Boolean.TRUE counts. False, null or an exception, such as a fragment field
                // that is still null, all mean not yet.
                if (Boolean.TRUE.equals(condition.call()))
                    return;
            } catch (Exception e) {
                // not yet
            }
            // The deadline is checked after a failed check, so a condition that becomes true at
            // the last moment still passes.
            if (System.currentTimeMillis() > deadline)
                fail("timed out waiting for " + what);
            try {
                // A short pause lets background threads move on between polls.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; only the deadline ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The text of the newest ToastView message over the activity, or null. */
    public static String toastText(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Later children sit on top, so scanning from the end finds the newest message first.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View message = content.getChildAt(i).findViewById(android.R.id.message);
            if (message instanceof TextView)
                return ((TextView) message).getText().toString();
        }
        return null;
    }

    /** Waits until the activity shows a ToastView message with this text. */
    public static void waitForToast(final Activity activity, final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the newest message is compared, so an older toast with this text under a
                // newer one does not count.
                return text.equals(toastText(activity));
            }
        });
    }
}
