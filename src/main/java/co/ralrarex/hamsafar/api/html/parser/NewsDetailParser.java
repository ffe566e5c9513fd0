/*
 * Cuts the detail block out of a news page, taking the text from the table id marker up to the
 * next cell marker.
 */
package co.ralrarex.hamsafar.api.html.parser;

import co.ralrarex.hamsafar.api.html.model.NewsDetail;

public class NewsDetailParser {

    private static final String START_TAG = "ctl00_ContentPlaceHolder1_datalist1";
    private static final String END_TAG = "<td valign=top bgcolor=white";

    public static NewsDetail parse(String content) {
        String detail = content.substring(content.indexOf(START_TAG), content.indexOf(END_TAG));
        // The cut begins at the id value itself, so the table tag's opening is put back in front.
        detail = "<table id=\"" + detail;
        return new NewsDetail(detail);
    }
}
