/*
 * Robolectric tests of the app's dialogs, each shown over a BaseActivity that is built fresh
 * before every test. Listener callbacks are collected in order in mHeard, so one list comparison
 * checks both which callbacks came and their values. Buttons are clicked with performClick, and
 * started activities are read from the activity's shadow.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.ralrarex.hamsafar.base.BaseActivity;
import co.ralrarex.hamsafar.dialog.AlertDialog;
import co.ralrarex.hamsafar.dialog.BaseDialog;
import co.ralrarex.hamsafar.dialog.ErrorDialog;
import co.ralrarex.hamsafar.dialog.HelpDialog;
import co.ralrarex.hamsafar.dialog.ManagerNotifyDialog;
import co.ralrarex.hamsafar.dialog.ProgressDialog;
import co.ralrarex.hamsafar.dialog.listener.OnErrorDismissListener;
import co.ralrarex.hamsafar.dialog.listener.OnProgressDismissListener;
import ir.ellarix.shenasa.ManagerNotifyItem;
import ir.ellarix.ui.widget.ProgressWheel;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private BaseActivity mActivity;
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<Object> mHeard = new ArrayList<Object>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs have a
        // window to attach to.
        mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Builds and shows an AlertDialog whose dismiss value is added to mHeard.
     */
    private AlertDialog alert() {
        AlertDialog dialog = new AlertDialog(mActivity);
        dialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                mHeard.add(o);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Reads the text of the view with that id inside the dialog; the view must be a TextView, or
     * the cast fails.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** AlertDialog reports true for send and false for cancel, closing itself. */
    @Test
    public void alertDialogReportsButton() {
        AlertDialog send = alert();
        send.findViewById(R.id.dialog_alert_btn_send).performClick();
        AlertDialog cancel = alert();
        cancel.findViewById(R.id.dialog_alert_btn_cancel).performClick();
        // One list checks the values and also that each dialog called its listener exactly once,
        // in click order.
        assertEquals(Arrays.<Object>asList(true, false), mHeard);
        assertFalse(send.isShowing() || cancel.isShowing());
    }

    /** ErrorDialog shows its texts; its button opens the link and calls the listener. */
    @Test
    public void errorDialogOpensLink() {
        ErrorDialog dialog = new ErrorDialog(mActivity, "http://ads.example/help", "عنوان", "متن");
        dialog.setOnDismissListener(new OnErrorDismissListener() {
            @Override
            public void onDismiss() {
                mHeard.add("dismissed");
            }
        });
        dialog.show();
        assertEquals("عنوان", text(dialog, R.id.dialog_error_title));
        assertEquals("متن", text(dialog, R.id.dialog_error_text));
        dialog.findViewById(R.id.dialog_error_btn_ok).performClick();
        // The button starts an ACTION_VIEW intent with the dialog's link, read here from the
        // activity's shadow.
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://ads.example/help", view.getDataString());
        // The dismiss listener ran exactly once.
        assertEquals(Arrays.<Object>asList("dismissed"), mHeard);
        assertFalse(dialog.isShowing());
    }

    /** ManagerNotifyDialog's system message and new-version texts; no link hides send. */
    @Test
    public void managerNotifyDialogTexts() {
        ManagerNotifyDialog system = new ManagerNotifyDialog(mActivity,
                new ManagerNotifyItem("http://ads.example/apps/roads", true, "2.0", "تغییرات"));
        system.show();
        // For a system message the text is the title string, a blank line, then the changelog;
        // cancel is hidden and send gets the touch label.
        assertEquals(mActivity.getString(R.string.manager_notify_title) + "\n\nتغییرات", text(system, R.id.dialog_alert_tv_text));
        assertEquals(mActivity.getString(R.string.manager_notify_btn_touch), text(system, R.id.dialog_alert_btn_send));
        assertEquals(View.GONE, system.findViewById(R.id.dialog_alert_btn_cancel).getVisibility());
        system.findViewById(R.id.dialog_alert_btn_send).performClick();
        // The send click starts a chooser; the link sits in the wrapped intent under EXTRA_INTENT.
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("http://ads.example/apps/roads", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // The string "null" as the link counts as no link here, so send is hidden. This dialog is
        // never shown; its texts are read straight from its views.
        ManagerNotifyDialog version = new ManagerNotifyDialog(mActivity, new ManagerNotifyItem("null", false, "2.0", "تغییرات"));
        // A version notice puts the version in parentheses after the new-version title, then a
        // blank line and the changelog.
        assertEquals(mActivity.getString(R.string.manager_notify_new_ver_title) + "(2.0)\n\nتغییرات",
                text(version, R.id.dialog_alert_tv_text));
        // The send button keeps the download label even while hidden.
        assertEquals(mActivity.getString(R.string.manager_notify_btn_download), text(version, R.id.dialog_alert_btn_send));
        assertEquals(View.GONE, version.findViewById(R.id.dialog_alert_btn_send).getVisibility());
    }

    /**
     * Shows a ProgressDialog and then presses back; the listener records the value the dialog
     * reports.
     */
    private ProgressDialog progress(boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(mActivity, cancelable);
        dialog.setOnDismissListener(new OnProgressDismissListener() {
            @Override
            public void onDismiss(Boolean isDismiss) {
                mHeard.add(isDismiss);
            }
        });
        dialog.show();
        // The back key down goes straight to onKeyDown, as a real press would reach the dialog.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return dialog;
    }

    /** ProgressDialog maps bytes to degrees, also past 6 MB; back closes it and tells the listener true, unless it is not cancelable. */
    @Test
    public void progressDialogProgressAndBack() {
        ProgressDialog dialog = new ProgressDialog(mActivity);
        dialog.show();
        ProgressWheel wheel = (ProgressWheel) dialog.findViewById(R.id.dialog_progress_progresswheel);
        // 1000 and 250 give a quarter of the circle: 250 × 360 / 1000 = 90 degrees.
        dialog.setProgress(1000, 250);
        assertEquals(90, wheel.getProgress());
        // 10,000,000 × 360 is 3,600,000,000, past the int maximum of 2,147,483,647, so the
        // expected 180 checks that the mapping still gives the right angle.
        dialog.setProgress(20000000, 10000000);
        assertEquals(180, wheel.getProgress());

        // A cancelable dialog closes on back and reports true once.
        assertFalse(progress(true).isShowing());
        assertEquals(Arrays.<Object>asList(true), mHeard);
        // A dialog that is not cancelable stays shown and adds nothing, so mHeard still holds only
        // the first true.
        assertTrue(progress(false).isShowing());
        assertEquals(Arrays.<Object>asList(true), mHeard);
    }

    /** HelpDialog stays on a touch outside and closes on its arrow. */
    @Test
    public void helpDialogClosesOnArrowOnly() {
        HelpDialog dialog = new HelpDialog(mActivity, mActivity.getWindow().getDecorView());
        dialog.show();
        // MotionEvent.obtain needs a down time and an event time; both are set to now.
        long now = SystemClock.uptimeMillis();
        // ACTION_OUTSIDE at a point left of and above the window represents a touch outside the
        // dialog.
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, -50, -50, 0));
        assertTrue(dialog.isShowing());
        // Only the arrow's click closes the dialog.
        dialog.findViewById(R.id.dialog_help_img_arrow).performClick();
        assertFalse(dialog.isShowing());
    }
}
