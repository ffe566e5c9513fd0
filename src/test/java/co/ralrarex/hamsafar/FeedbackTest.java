/*
 * Drives the feedback drawer of MainActivity under Robolectric. setUp seeds two stored feedback
 * messages and an unread count of two. Each test then works the drawer's list, text field and send
 * button, and checks the toast, the lines recorded in TestSupport.SENT and the list contents. send
 * fills the text, clicks send, waits until the category dialog lists three entries and picks the
 * one at position 1. A successful send must append a JSON line with the text and category 2, and a
 * refused one must leave both the file and the list unchanged.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import co.ralrarex.hamsafar.activity.MainActivity;
import co.ralrarex.hamsafar.dialog.FeedbackCategotyDialog;
import ir.ellarix.feedback.Conversation;
import ir.ellarix.feedback.Feedback;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private MainActivity mActivity;
    private ListView mList;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Stores the unread count before the activity starts, so sendsFeedbackFromRightDrawer has
        // a nonzero count (2) to see cleared to 0.
        app.getSharedPreferences("ellarix_feedback", Context.MODE_PRIVATE).edit().putInt("unread_feedback_count", 2).commit();
        // Timestamps 1500000000 and 1600000000 give the rows a clear order, and the list must show
        // the later one, "new", above "old".
        insert(app, "old", 1500000000L);
        insert(app, "new", 1600000000L);
        // The activity is built only after the inserts, so its drawer list already holds both
        // seeded rows.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mList = (ListView) mActivity.findViewById(R.id.fragment_right_navigation_drawer_list);
    }

    private static void insert(Context context, String text, long time) throws Exception {
        Feedback feedback = new Feedback();
        feedback.setText(text);
        feedback.setTimestamp(time);
        Feedback.insert(context, feedback);
    }

    /**
     * Reads the text of the Conversation at a list position, where position 0 is the top row.
     */
    private String row(int position) {
        return ((Conversation) mList.getItemAtPosition(position)).getText();
    }

    /** Types a text, sends it and picks the second category offered by the server. */
    private void send(String text) {
        ((TextView) mActivity.findViewById(R.id.fragmnet_right_navigation_drawer_et_text)).setText(text);
        mActivity.findViewById(R.id.fragmnet_right_navigation_drawer_btn_send).performClick();
        // The dialog's list is filled later, so the click waits for three categories instead of
        // reading the dialog at once.
        TestSupport.waitFor("categories", () -> ((ListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_feedback_category_list)).getCount() == 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeedbackCategotyDialog);
        ListView categories = (ListView) dialog.findViewById(R.id.dialog_feedback_category_list);
        // Clicking position 1 picks the second category, which the drawer test expects to arrive
        // as category 2 in the sent JSON.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
    }

    /**
     * Returns every line recorded in TestSupport.SENT, or an empty list when the file does not
     * exist yet, so a count taken before any send can be 0.
     */
    private List<String> sent() throws Exception {
        return TestSupport.SENT.exists() ? Files.readAllLines(TestSupport.SENT.toPath(), StandardCharsets.UTF_8)
                : new java.util.ArrayList<String>();
    }

    /** The drawer opens from the action item, clears the unread count, lists newest first, sends. */
    @Test
    public void sendsFeedbackFromRightDrawer() throws Exception {
        mActivity.findViewById(R.id.layout_feedback_menu_item_rl_root).performClick();
        // Opening animates, so the loop advances the main looper 50 ms at a time and redraws the
        // decor view until the drawer reports open. It stops after at most 40 rounds (2 s).
        for (int i = 0; i < 40 && !mActivity.mRightMenuFragment.isDrawerOpen(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            mActivity.getWindow().getDecorView().draw(new Canvas());
        }
        assertTrue(mActivity.mRightMenuFragment.isDrawerOpen());
        // Opening the drawer must have reset the count seeded in setUp from 2 to 0.
        assertEquals(0, Feedback.getUnreadFeedbackCount(mActivity));
        assertEquals("new", row(0));
        assertEquals("old", row(1));

        send("جاده بسته است");
        TestSupport.waitForToast(mActivity, mActivity.getString(R.string.toast_send_message_succesed));
        List<String> lines = sent();
        // Only the last recorded line belongs to this send, so only that one is parsed.
        JSONObject last = new JSONObject(lines.get(lines.size() - 1));
        assertEquals("جاده بسته است", last.getString("text"));
        assertEquals(2, last.getInt("category"));
        // After success the text field is cleared and the new message becomes the top row, pushing
        // "new" down to position 1.
        assertEquals("", ((TextView) mActivity.findViewById(R.id.fragmnet_right_navigation_drawer_et_text)).getText().toString());
        assertEquals("جاده بسته است", row(0));
        assertEquals("new", row(1));
    }

    /** Failure: the server refuses an empty message; error toast, nothing kept. */
    @Test
    public void refusedFeedbackShowsError() throws Exception {
        // Counts the lines first, because the check is that a refused send adds none, not that the
        // file is empty.
        int before = sent().size();
        send("");
        TestSupport.waitForToast(mActivity, mActivity.getString(R.string.toast_error_send_message));
        assertEquals(before, sent().size());
        // Only the two rows from setUp remain, because the refused message is not added to the
        // list.
        assertEquals(2, mList.getCount());
    }
}
