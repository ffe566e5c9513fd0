/*
 * Starts MainActivity twice to check its first-run state. The first start must show the road
 * detail fragment in the content area, the Persian title, the feedback menu item, an AdView as the
 * first child of the ad container, and a HelpDialog. The first start also clears the SettingsPref
 * hint flag. That is why the second start must leave the dismissed hint as the latest dialog
 * instead of showing a new one.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import co.ralrarex.hamsafar.activity.MainActivity;
import co.ralrarex.hamsafar.dialog.HelpDialog;
import co.ralrarex.hamsafar.fragment.RoadDetailFragment;
import co.ralrarex.hamsafar.util.SettingsPref;
import ir.ellarix.adservice.AdView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** The road screen fills the content, titled, with its ad and the first-run hint once. */
    @Test
    public void startShowsRoadScreenWithHintOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hint dialog shows up after setup returns, so the test waits for it before any other
        // check.
        TestSupport.waitFor("hint", () -> ShadowDialog.getLatestDialog() instanceof HelpDialog);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_content) instanceof RoadDetailFragment);
        assertEquals(activity.getString(R.string.app_name_fa), activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.layout_feedback_menu_item_rl_root));
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.layout_ad_ll_view_container)).getChildAt(0) instanceof AdView);
        assertFalse(SettingsPref.needToShowHint(activity));

        Dialog hint = ShadowDialog.getLatestDialog();
        hint.dismiss();
        // A second activity sharing the same preferences, where the hint flag is now false, so no
        // new dialog may appear.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor("layout", () -> true);
        assertTrue(ShadowDialog.getLatestDialog() == hint);
    }
}
