/*
 * Parses a distance table from XML into a list of Distance objects. The root is NewDataSet and
 * each row is a Table1 element. parse opens the parser, readInfo loops over the rows, and
 * readDistanceInfo reads the origin, destination, road type, kilometres and both coordinate pairs
 * of one row. The row is then filled into a Distance through setters.
 */
package co.ralrarex.hamsafar.api.xml.parser;

import android.util.Xml;

import co.ralrarex.hamsafar.api.xml.model.Distance;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DistanceParser {

    /**
     * With a null namespace, require compares only the element name.
     */
    private static final String  ns            = null;
    private static final String HEADER_TAG_SUB= "Table1";
    private static final String HEADER_TAG    = "NewDataSet";
    /**
     * These strings must match the feed's tag names letter for letter, including the spelling used
     * in OrginF, LatOrgin and LonOrgin, because matching uses equals.
     */
    private static final String  ORIGIN_F = "OrginF";
    private static final String  DESTINATION_F = "DestinationF";    

    private static final String  LAT_ORIGIN = "LatOrgin";
    private static final String  LAT_DESTINATION = "LatDestination";
    private static final String  LONG_DESTINATION    = "LonDestination";
    private static final String  LONG_ORIGIN    = "LonOrgin";
    


    private static final String  TYPE_F    = "TypeF";
    private static final String  KM    = "KM";



    /**
     * The stream is always closed in finally, on success and on failure alike.
     */
    public static List<Distance> parse(InputStream in) throws XmlPullParserException,
            IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding asks the parser to work out the encoding from the stream.
            parser.setInput(in, null);
            // Moves to the root start tag, which readInfo requires to be NewDataSet.
            parser.nextTag();
            return readInfo(parser);
        } finally {
            in.close();
        }
    }

    /**
     * Rows are returned in document order; an empty NewDataSet yields an empty list.
     */
    private static List<Distance> readInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Distance> entries = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, HEADER_TAG);
        // Since each Table1 is read up to its own end tag, the END_TAG that stops this loop is the
        // closing NewDataSet tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals(HEADER_TAG_SUB)) {
                entries.add(readDistanceInfo(parser));
            } else {
                XmlParser.skip(parser);
            }
        }
        return entries;
    }

    /**
     * Any column missing from a row leaves its local null, and a repeated column keeps the last
     * text read.
     */
    private static Distance readDistanceInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        String origin  =  null;
        String destination  =  null;
        String roadType   =  null;
        String km  =  null;
        String orgLat =  null;
        String orgLon  =  null;
        String desLat =  null;
        String desLon  =  null;

        parser.require(XmlPullParser.START_TAG, ns, HEADER_TAG_SUB);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Each branch must stop on the child's END_TAG so that the while test moves on to the
            // next sibling and does not end the row early.
            if (name.equals(ORIGIN_F)) {
                origin = XmlParser.readText(parser, ORIGIN_F);
                continue;
            } else if (name.equals(DESTINATION_F)) {
                destination = XmlParser.readText(parser, DESTINATION_F);
                continue;
            } else if (name.equals(TYPE_F)) {
                roadType= XmlParser.readText(parser, TYPE_F);
                continue;
            } else if (name.equals(KM)) {
                km = XmlParser.readText(parser, KM);
                continue;
            }else if (name.equals(LAT_ORIGIN)) {
                orgLat = XmlParser.readText(parser, LAT_ORIGIN);
                continue;
            }else if (name.equals(LAT_DESTINATION)) {
                desLat = XmlParser.readText(parser, LAT_DESTINATION);
                continue;
            }else if (name.equals(LONG_DESTINATION)) {
                desLon = XmlParser.readText(parser, LONG_DESTINATION);
                continue;
            }else if (name.equals(LONG_ORIGIN)) {
                orgLon = XmlParser.readText(parser, LONG_ORIGIN);
                continue;
            }

            else {
                // Columns not listed above are passed to XmlParser.skip rather than read.
                XmlParser.skip(parser);
            }
        }
        // Every setter runs even when its value is null, so a row without LatOrgin gives a
        // Distance whose origin latitude is null; the KM text is stored through setFar.
        Distance distance = new Distance();
        distance.setDestination(destination);
        distance.setDestLat(desLat);
        distance.setDestLong(desLon);
        distance.setFar(km);
        distance.setOrigin(origin);
        distance.setOriginLat(orgLat);
        distance.setOriginLong(orgLon);
        distance.setRoadType(roadType);
        return distance;
    }
}
