/*
 * Robolectric tests of AdView inside the app. One reads the banner that the main screen puts in
 * its ad container, waits for it to load, and checks its colour and the link a click opens. The
 * other builds timeline AdViews at several positions and checks which ones show and in what
 * colour.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.ralrarex.hamsafar.activity.MainActivity;
import ir.ellarix.adservice.AdView;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    @Before
    public void setUp() {
        // Runs TestSupport's shared preparation before each test.
        TestSupport.setUp();
    }

    /** The road screen's banner shows the place's ad (colour, image) and a click opens its link. */
    @Test
    public void roadScreenAdShowsAndOpensLink() {
        // setup() creates, starts and resumes MainActivity, whose layout holds the banner as the
        // first child of the ad container.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AdView ad = (AdView) ((ViewGroup) activity.findViewById(R.id.layout_ad_ll_view_container)).getChildAt(0);
        final ImageView image = (ImageView) ad.findViewById(ir.ellarix.adservice.R.id.ad_ellarix);
        // The ad loads asynchronously, so the test polls until the view is visible and the image
        // has a drawable before it reads the background.
        TestSupport.waitFor("ad", () -> ad.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        assertEquals(0xFFFFF5E0, ((ColorDrawable) ad.getBackground()).getColor());

        // The click goes to the image, not the AdView, and the link is read as the next activity
        // the shadow records.
        image.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://ads.example/landing/101?pid=ad-101", link.getDataString());
    }

    /** Rule: weights 2 and 3 fill slots 1 and 4 of 5; position modulo 5 picks the slot; an empty slot hides. */
    @Test
    public void timelinePicksAdBySlot() {
        Context context = RuntimeEnvironment.getApplication();
        final AdView first = new AdView(context, "T1_TIMELINE", 1, 100, 50);
        // This first view only waits until ads have loaded, so the views built after it can decide
        // at construction time.
        TestSupport.waitFor("ads", first::isAdShow);
        int[] positions = {1, 4, 6, 9, 0, 3, 7};
        // Position modulo 5 gives slots 1, 4, 1, 4, 0, 3, 2: the first four fall on the filled
        // slots 1 (red) and 4 (blue), and the last three fall on empty slots, marked 0.
        int[] colours = {0xFFFF0000, 0xFF0000FF, 0xFFFF0000, 0xFF0000FF, 0, 0, 0};
        for (int i = 0; i < positions.length; i++) {
            AdView view = new AdView(context, "T1_TIMELINE", positions[i], 100, 50);
            assertEquals("position " + positions[i], colours[i] != 0, view.isAdShow());
            // A shown view must carry its slot's colour. An empty slot must leave the view GONE
            // with a null background; both values are joined into one string, so one assertion
            // reports both.
            if (colours[i] != 0)
                assertEquals(colours[i], ((ColorDrawable) view.getBackground()).getColor());
            else
                assertEquals(View.GONE + " null", view.getVisibility() + " " + view.getBackground());
        }
    }
}
