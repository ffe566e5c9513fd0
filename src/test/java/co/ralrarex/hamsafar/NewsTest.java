/*
 * Tests the news screens and their HTML parsers. NewsActivity lists two titles from the server. A
 * tap opens NewsDetailFragment, which loads the part of the page cut between two markers into a
 * WebView, or reports not found when the page is missing or lacks the markers. newsListAndDetail
 * runs these cases in sequence on one activity, going back to the list before each. At the end it
 * leaves a detail page while its download is still running, and checks only that the progress
 * dialog closes. The parsers are also checked directly on small HTML strings.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import co.ralrarex.hamsafar.activity.NewsActivity;
import co.ralrarex.hamsafar.api.html.model.News;
import co.ralrarex.hamsafar.api.html.model.NewsDetail;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.api.html.parser.NewsDetailParser;
import co.ralrarex.hamsafar.api.html.parser.NewsTitleParser;
import co.ralrarex.hamsafar.fragment.NewsDetailFragment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** The news titles list in Persian digits; a tap shows the cut page; a missing page toasts, a page without the cut markers fails too; a failure after the user left the page shows nothing. */
    @Test
    public void newsListAndDetail() {
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.fragment_news_list_listview);
        TestSupport.waitFor("news", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // The expected title is written with Persian digits, as the list row must show it.
        assertEquals("محور کرج - چالوس تا ۱۵ فروردین یک طرفه است",
                ((TextView) row.findViewById(R.id.layout_item_news_title)).getText().toString());

        list.performItemClick(row, 0, 0);
        TestSupport.waitFor("page", () -> shadowOf((WebView) activity.findViewById(R.id.fragment_news_detail_webview))
                .getLastLoadDataWithBaseURL() != null);
        String page = shadowOf((WebView) activity.findViewById(R.id.fragment_news_detail_webview)).getLastLoadDataWithBaseURL().data;
        // The loaded page must begin exactly at the start marker table and leave out what follows
        // the end marker, which the check on "پیوندها" covers.
        assertTrue(page, page.startsWith("<table id=\"ctl00_ContentPlaceHolder1_datalist1\""));
        assertTrue(page.contains("یک طرفه") && !page.contains("پیوندها"));

        // Back returns to the list so the second row can be tapped. That row's page is not found
        // and gives the not-found toast.
        activity.onBackPressed();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestSupport.waitForToast(activity, activity.getString(R.string.toast_news_detail_not_found));

        final List<String> failed = new ArrayList<String>();
        // Calls the download directly with a listener on a page without cut markers. onFailed must
        // receive the same not-found message.
        NewsDetail.downloadNewsDetail(activity, "class.aspx?class_id=1", new onDataDownloadListener() {
            @Override
            public void onFailed(String error) {
                failed.add(error);
            }
        });
        TestSupport.waitFor("no markers", () -> failed.size() == 1);
        assertEquals(activity.getString(R.string.toast_news_detail_not_found), failed.get(0));

        activity.onBackPressed();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Right after the tap, the latest dialog is the download's progress dialog. Pressing back
        // before the download ends leaves the page, and the test waits for that dialog to close.
        final Dialog progress = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        TestSupport.waitFor("failure", () -> !progress.isShowing());
    }

    /** A detail page keeps its own URL, also when the static one is lost as in a new process. */
    @Test
    public void newsDetailKeepsItsUrl() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.fragment_news_list_listview);
        TestSupport.waitFor("news", () -> list.getAdapter().getCount() == 2);
        // Creates the fragment with its own URL, then empties the static baseUrlContent. The page
        // can then load only if the fragment kept the URL given to getInstance.
        NewsDetailFragment detail = NewsDetailFragment.getInstance("news.aspx?id=101");
        NewsDetailFragment.baseUrlContent = "";
        // Added with animations and a back stack, as a tap would add it. The pending transaction
        // is run next so the WebView exists for lookup.
        activity.addFragmentWithAnimationWithBack(detail, R.anim.slide_left, R.anim.slide_right);
        activity.getSupportFragmentManager().executePendingTransactions();
        final WebView page = (WebView) activity.findViewById(R.id.fragment_news_detail_webview);
        TestSupport.waitFor("page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("یک طرفه"));
    }

    /** NewsTitleParser keeps each item's link and title and drops blank titles; NewsDetailParser cuts between its markers or throws. */
    @Test
    public void newsParsers() {
        // Template for one title link. The middle item has a title of two spaces and must be
        // dropped, leaving ids 1 and 3.
        String item = "<a class=\"linkw90\" href=\"%s\"><font size=2 face=tahoma ><B>%s</B></font></a>";
        List<News> news = NewsTitleParser.parse(String.format(item, "a?id=1", "One") + String.format(item, "a?id=2", "  ")
                + String.format(item, "a?id=3", "Three"));
        assertEquals(2, news.size());
        assertEquals("a?id=1", news.get(0).getLink());
        assertEquals("One", news.get(0).getTitle());
        assertEquals("a?id=3", news.get(1).getLink());
        assertEquals("Three", news.get(1).getTitle());

        // The cut starts at the table with the marker id and stops before the end marker cell. The
        // closing td stays in, and "links" after the marker is left out.
        String cut = NewsDetailParser.parse("<td><table id=\"ctl00_ContentPlaceHolder1_datalist1\"><tr>x</tr></table></td>"
                + "<td valign=top bgcolor=white>links").getDetail();
        assertEquals("<table id=\"ctl00_ContentPlaceHolder1_datalist1\"><tr>x</tr></table></td>", cut);
        try {
            // Without the end marker the parser throws StringIndexOutOfBoundsException instead of
            // returning a detail.
            NewsDetailParser.parse("<table id=\"ctl00_ContentPlaceHolder1_datalist1\">x</table>");
            fail("no end marker");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
