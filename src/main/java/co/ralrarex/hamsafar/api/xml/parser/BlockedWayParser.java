/*
 * Reads an XML stream of road-block records into a list of BlockedWay objects. parse creates a
 * pull parser, moves it to the root element and passes it to readInfo. readInfo collects one
 * BlockedWay for each Record child through readBlockWaysInfo. Every value, including the kilometre
 * and cross fields, is kept as the raw element text with no conversion. The control flow matches
 * the accident parser, with a longer set of field tags.
 */
package co.ralrarex.hamsafar.api.xml.parser;

import android.util.Xml;

import co.ralrarex.hamsafar.api.xml.model.BlockedWay;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BlockedWayParser {

    /**
     * A null namespace lets require check only the local element name; namespace processing is off
     * in parse anyway.
     */
    private static final String ns            = null;
    private static final String HEADER_TAG_SUB= "Record";
    private static final String HEADER_TAG    = "Records";
    private static final String  PROVINCE_NAME = "ProvinceName";
    private static final String  EVENT_CODE    = "EventCode";

    private static final String AXIS_MID_Y    = "AxisMiddleY";
    private static final String AXIS_MID_X    = "AxisMiddleX";
    private static final String AXIS_NAME     = "AxisName";
    private static final String AXIS_ID       = "AxisID";

    /**
     * Tag names are matched with equals, so they are case-sensitive and must be spelled exactly as
     * the feed writes them.
     */
    private static final String START_KM= "StartKilometer";
    private static final String END_KM= "EndKilometer";

    private static final String BLOCK_TYPE= "BlockType";
    private static final String BLOCK_COND= "BlockCondition";
    private static final String ACT_TYPE= "TollActType";
    private static final String IS_CROSS= "IsCross";
    private static final String CROSS_TYPE= "CrossType";
    private static final String EVENT_EFFECT= "EventEffect";
    private static final String EVENT_STATUS= "EventStatus";




    /**
     * The finally block closes the input stream even when parsing throws, so callers should not
     * close or reuse it themselves.
     */
    public static List<BlockedWay> parse(InputStream in) throws XmlPullParserException,
            IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // Passing null for the encoding leaves encoding detection to the parser.
            parser.setInput(in, null);
            // nextTag skips the XML declaration and whitespace; if the first tag is not Records,
            // readInfo's require throws XmlPullParserException.
            parser.nextTag();
            return readInfo(parser);
        } finally {
            in.close();
        }
    }

    /**
     * Returns an empty list for a Records element with no Record children; unrelated children are
     * skipped and leave no entry.
     */
    private static List<BlockedWay> readInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<BlockedWay> entries = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, HEADER_TAG);
        // Whitespace text and other non-start events between records are passed over by the
        // continue below; the loop stops at the root's own END_TAG.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals(HEADER_TAG_SUB)) {
                entries.add(readBlockWaysInfo(parser));
            } else {
                XmlParser.skip(parser);
            }
        }
        return entries;
    }

    /**
     * Starts every field as null, so a Record that lacks, say, EndKilometer produces a BlockedWay
     * whose end kilometre is null; a tag that appears twice keeps its later text.
     */
    private static BlockedWay readBlockWaysInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        String eventCode  =  null;
        String provinceName  =  null;
        String axisID  =  null;
        String axisName  =  null;
        String axisMidX  =  null;
        String axisMidY  =  null;
        String startKilometer  =  null;
        String endKilometer  =  null;
        String blockType  =  null;
        String blockCondition  =  null;
        String tollActType  =  null;
        String isCross  =  null;
        String crossType  =  null;
        String eventEffect  =  null;
        String eventStatus  =  null;

        parser.require(XmlPullParser.START_TAG, ns, HEADER_TAG_SUB);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Each readText call must consume the child through its END_TAG, or the next loop test
            // would read that end tag as the end of the Record.
            if (name.equals(EVENT_CODE)) {
                eventCode = XmlParser.readText(parser, EVENT_CODE);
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
            } else if (name.equals(START_KM)) {
                startKilometer= XmlParser.readText(parser, START_KM);
                continue;
            } else if (name.equals(END_KM)) {
                endKilometer= XmlParser.readText(parser, END_KM);
                continue;
            } else if (name.equals(BLOCK_TYPE)) {
                blockType= XmlParser.readText(parser, BLOCK_TYPE);
                continue;
            } else if (name.equals(BLOCK_COND)) {
                blockCondition= XmlParser.readText(parser, BLOCK_COND);
                continue;
            } else if (name.equals(ACT_TYPE)) {
                tollActType= XmlParser.readText(parser, ACT_TYPE);
                continue;
            } else if (name.equals(IS_CROSS)) {
                isCross= XmlParser.readText(parser, IS_CROSS);
                continue;
            } else if (name.equals(CROSS_TYPE)) {
                crossType= XmlParser.readText(parser, CROSS_TYPE);
                continue;
            } else if (name.equals(EVENT_EFFECT)) {
                eventEffect= XmlParser.readText(parser, EVENT_EFFECT);
                continue;
            } else if (name.equals(EVENT_STATUS)) {
                eventStatus= XmlParser.readText(parser, EVENT_STATUS);
                continue;
            }

            else {
                // Unknown child elements are handed to XmlParser.skip, so new tags in the feed do
                // not break parsing of the known fields.
                XmlParser.skip(parser);
            }
        }
        // latitude (AxisMiddleY) comes before longitude (AxisMiddleX)
        return new BlockedWay(eventCode, provinceName, axisID, axisName, axisMidY, axisMidX, startKilometer, endKilometer, blockType,
                blockCondition, tollActType, isCross, crossType, eventEffect, eventStatus
        );
    }
}
