/*
 * Static helpers for the XmlPullParser feed parsers. readText reads a leaf element's text, and
 * skip jumps over an element that is not needed. Both leave the parser on the element's end tag,
 * so the caller's loop can continue with next().
 */
package co.ralrarex.hamsafar.api.xml.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers shared by the XML feed parsers.
 */
public class XmlParser {

    /**
     * Reads the text of the element the parser stands on and leaves the parser on its end tag.
     * An empty element gives "".
     */
    public static String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tag);
        String result = "";
        // If the next event is not TEXT, as in an element with nothing inside, result stays "" and
        // the parser already stands on the end tag. With text, nextTag moves on to the end tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        // Throws XmlPullParserException if a child element follows the text, so only leaf elements
        // can be read this way.
        parser.require(XmlPullParser.END_TAG, null, tag);
        return result;
    }

    /**
     * Skips the element the parser stands on with all its children, leaving the parser on its end
     * tag.
     */
    public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // depth counts open elements. For <a><b/></a> it goes to 2 at <b>, back to 1 at </b> and
        // to 0 at </a>, where the loop stops.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
