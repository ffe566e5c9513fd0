/*
 * Scans a news list page for each marker occurrence and builds a News item from the bold title
 * text and the href link that follow it.
 */
package co.ralrarex.hamsafar.api.html.parser;

import co.ralrarex.hamsafar.api.html.model.News;

import java.util.ArrayList;
import java.util.List;

public class NewsTitleParser {

    private static final String NEWS_TAG = "linkw90";
    private static final String NEWS_TAG_START = "<font size=2 face=tahoma ><B>";
    private static final String NEWS_TAG_START_LINK = "href=\"";
    private static final String NEWS_TAG_END_TITLE = "</";
    private static final String NEWS_TAG_END_LINK = "\"";

    public static List<News> parse(String content) {
        int index = 0;
        final List<News> news = new ArrayList<>();
        while (content.indexOf(NEWS_TAG, index) != -1) {
            // Moving index past the marker on each pass keeps the loop advancing. Both title and
            // link are searched from this point, so each comes from after the current marker.
            index = content.indexOf(NEWS_TAG, index) + NEWS_TAG.length();

            int indexStart = content.indexOf(NEWS_TAG_START, index) + NEWS_TAG_START.length();
            int indexEnd = content.indexOf(NEWS_TAG_END_TITLE, indexStart);
            String title = content.substring(indexStart, indexEnd);

            indexStart = content.indexOf(NEWS_TAG_START_LINK, index) + NEWS_TAG_START_LINK.length();
            indexEnd = content.indexOf(NEWS_TAG_END_LINK, indexStart);
            String link = content.substring(indexStart, indexEnd);

            // Entries whose title is empty or only whitespace are dropped, link included.
            if (title.trim().length() > 0)
                news.add(new News(link, title));
        }
        return news;
    }

}
