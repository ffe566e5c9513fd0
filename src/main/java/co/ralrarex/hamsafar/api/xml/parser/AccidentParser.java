/*
 * Turns an XML stream of accident records into a list of Accident objects with an Android pull
 * parser. parse sets up the parser and hands it, positioned on the root element, to readInfo.
 * readInfo walks the root's children and calls readAccidentInfo for each Record element.
 * readAccidentInfo gathers the text of known child elements into locals and builds one Accident
 * from them. Each reader must leave the parser on the end tag of the element it consumed.
 */
package co.ralrarex.hamsafar.api.xml.parser;

import android.util.Xml;

import co.ralrarex.hamsafar.api.xml.model.Accident;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AccidentParser {

    /**
     * A null namespace makes require match on the element name alone, which fits with namespace
     * processing being switched off in parse.
     */
    private static final String  ns            = null;
    static final         String  HEADER_TAG_SUB= "Record";
    static final         String  HEADER_TAG    = "Records";
    static final         String  CRASH_TYPE    = "CrashType";
    static final         String  EFFECT        = "Effect";
    static final         String  AXIS_MID_Y    = "AxisMiddleY";
    static final         String  AXIS_MID_X    = "AxisMiddleX";
    static final         String  AXIS_NAME     = "AxisName";
    static final         String  AXIS_ID       = "AxisID";
    static final         String  PROVINCE_NAME = "ProvinceName";
    static final         String  START_TIME    = "StartTime";
    static final         String  START_DATE    = "StartDate";
    static final         String  EVENT_CODE    = "EventCode";



    /**
     * The stream is closed in finally, so it is closed whether parsing succeeds or throws, and the
     * caller cannot read it again afterwards.
     */
    public static List<Accident> parse(InputStream in) throws XmlPullParserException,
            IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the stream itself.
            parser.setInput(in, null);
            // nextTag moves past the prolog and whitespace to the first start tag; readInfo then
            // requires that tag to be Records or throws.
            parser.nextTag();
            return readInfo(parser);
        } finally {
            in.close();
        }
    }

    /**
     * Records come back in document order, and a Records element with no Record children yields an
     * empty list rather than null.
     */
    private static List<Accident> readInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Accident> entries = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, HEADER_TAG);
        // Each child is consumed up to its own end tag, so the first END_TAG met at this level is
        // the closing Records tag, and that ends the loop.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals(HEADER_TAG_SUB)) {
                entries.add(readAccidentInfo(parser));
            } else {
                XmlParser.skip(parser);
            }
        }
        return entries;
    }

    /**
     * A field missing from a Record stays null, and a repeated field keeps its last value; for
     * example, two EventCode children leave the text of the second one.
     */
    private static Accident readAccidentInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        String eventCode  =  null;
        String startDate  =  null;
        String startTime  =  null;
        String provinceName  =  null;
        String axisID  =  null;
        String axisName  =  null;
        String axisMidX  =  null;
        String axisMidY  =  null;
        String effect  =  null;
        String crashType  =  null;

        parser.require(XmlPullParser.START_TAG, ns, HEADER_TAG_SUB);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Every branch must leave the parser on the child's END_TAG; otherwise the while test
            // would meet that end tag and end the record early.
            if (name.equals(EVENT_CODE)) {
                eventCode = XmlParser.readText(parser, EVENT_CODE);
                continue;
            } else if (name.equals(START_DATE)) {
                startDate = XmlParser.readText(parser, START_DATE);
                continue;
            } else if (name.equals(START_TIME)) {
                startTime = XmlParser.readText(parser, START_TIME);
                continue;
            } else if (name.equals(PROVINCE_NAME)) {
                provinceName = XmlParser.readText(parser, PROVINCE_NAME);
                continue;
            } else if (name.equals(AXIS_ID)) {
                axisID = XmlParser.readText(parser, AXIS_ID);
                continue;
            } else if (name.equals(AXIS_NAME)) {
                axisName = XmlParser.readText(parser, AXIS_NAME);
                continue;
            } else if (name.equals(AXIS_MID_X)) {
                axisMidX = XmlParser.readText(parser, AXIS_MID_X);
                continue;
            } else if (name.equals(AXIS_MID_Y)) {
                axisMidY = XmlParser.readText(parser, AXIS_MID_Y);
                continue;
            } else if (name.equals(EFFECT)) {
                effect = XmlParser.readText(parser, EFFECT);
                continue;
            } else if (name.equals(CRASH_TYPE)) {
                crashType = XmlParser.readText(parser, CRASH_TYPE);
                continue;
            }

            else {
                // Any unrecognised child element goes to XmlParser.skip instead of being read, so
                // the Record still parses when extra tags are present.
                XmlParser.skip(parser);
            }
        }
        // latitude (AxisMiddleY) comes before longitude (AxisMiddleX)
        return new Accident(eventCode, startDate, startTime, provinceName, axisID, axisName, axisMidY, axisMidX, effect, crashType
        );
    }
}
