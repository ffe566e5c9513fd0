/*
 * Checks the three XML pull parsers on small hand-built documents. xml prepends an XML declaration
 * and turns the text into a UTF-8 stream. Each test places OTHER both among the records and inside
 * one record, so unknown elements, with their nested and empty children, must be skipped whole.
 * The getters are then joined into one string, so absent fields show as null. A document with the
 * wrong root element must raise XmlPullParserException.
 */
package co.ralrarex.hamsafar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import co.ralrarex.hamsafar.api.xml.model.Accident;
import co.ralrarex.hamsafar.api.xml.model.BlockedWay;
import co.ralrarex.hamsafar.api.xml.model.Distance;
import co.ralrarex.hamsafar.api.xml.parser.AccidentParser;
import co.ralrarex.hamsafar.api.xml.parser.BlockedWayParser;
import co.ralrarex.hamsafar.api.xml.parser.DistanceParser;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * An unknown element with nesting and a self-closing child, so skipping it must follow depth
     * rather than stop at the first end tag.
     */
    private static final String OTHER = "<Other><A>1</A><B><C>2</C><C/></B></Other>";

    private static InputStream xml(String text) {
        // The text is encoded as UTF-8, matching the encoding the declaration names.
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + text).getBytes(StandardCharsets.UTF_8));
    }

    /** AccidentParser: other children skipped, missing ones null, latitude from AxisMiddleY, wrong root throws. */
    @Test
    public void accidentParser() throws Exception {
        List<Accident> list = AccidentParser.parse(xml("<Records>" + OTHER + "<Record><EventCode>7</EventCode>" + OTHER
                + "<AxisName>R</AxisName><AxisMiddleX>51</AxisMiddleX><AxisMiddleY>35</AxisMiddleY><StartTime>14:35</StartTime>"
                + "</Record>\n<Record/></Records>"));
        assertEquals(2, list.size());
        Accident a = list.get(0);
        // AxisMiddleY 35 is read as latitude and AxisMiddleX 51 as longitude, hence 35 before 51.
        // Type, date and effect have no elements here and stay null.
        assertEquals("7 R 35 51 14:35 null null null", a.getCode() + " " + a.getRoadName() + " " + a.getRoadLat() + " "
                + a.getRoadLong() + " " + a.getTime() + " " + a.getType() + " " + a.getDate() + " " + a.getEffect());
        assertEquals(null, list.get(1).getCode());
        // A bare Record as the root is refused, since Records must be the root.
        assertThrows(XmlPullParserException.class, () -> AccidentParser.parse(xml("<Record><EventCode>7</EventCode></Record>")));
    }

    /** BlockedWayParser: other children skipped, missing ones null, latitude from AxisMiddleY, end kilometre and block type apart, wrong root throws. */
    @Test
    public void blockedWayParser() throws Exception {
        List<BlockedWay> list = BlockedWayParser.parse(xml("<Records>" + OTHER + "<Record><ProvinceName>P</ProvinceName>" + OTHER
                + "<AxisMiddleX>51</AxisMiddleX><AxisMiddleY>35</AxisMiddleY><EventStatus>S</EventStatus><EventEffect>E</EventEffect>"
                + "<EndKilometer>75</EndKilometer><BlockType>T</BlockType></Record><Record/></Records>"));
        assertEquals(2, list.size());
        BlockedWay b = list.get(0);
        // EndKilometer 75 goes to getEndPoint and BlockType T to getType, as two separate fields.
        // Road name and event code stay null.
        assertEquals("P 35 51 S E null null 75 T", b.getProvinceName() + " " + b.getRoadLat() + " " + b.getRoadLong() + " "
                + b.getEventStatus() + " " + b.getEventEffect() + " " + b.getRoadName() + " " + b.getEventCode() + " "
                + b.getEndPoint() + " " + b.getType());
        assertEquals(null, list.get(1).getProvinceName());
        // NewDataSet is not accepted as the BlockedWay root, so this document is refused.
        assertThrows(XmlPullParserException.class, () -> BlockedWayParser.parse(xml("<NewDataSet><Record/></NewDataSet>")));
    }

    /** DistanceParser: other children skipped, missing ones null, KM as the distance, wrong root throws. */
    @Test
    public void distanceParser() throws Exception {
        // Table1 rows sit under NewDataSet. KM 12 becomes getFar, and LatOrgin and LonOrgin fill
        // the origin coordinates while the destination ones stay null.
        List<Distance> list = DistanceParser.parse(xml("<NewDataSet>" + OTHER + "<Table1><OrginF>A</OrginF>" + OTHER
                + "<DestinationF>B</DestinationF><KM>12</KM><LatOrgin>35</LatOrgin><LonOrgin>51</LonOrgin></Table1></NewDataSet>"));
        assertEquals(1, list.size());
        Distance d = list.get(0);
        assertEquals("A B 12 35 51 null null null", d.getOrigin() + " " + d.getDestination() + " " + d.getFar() + " "
                + d.getOriginLat() + " " + d.getOriginLong() + " " + d.getDestLat() + " " + d.getDestLong() + " " + d.getRoadType());
        // Records as the root is refused here, even though the other two parsers require it.
        assertThrows(XmlPullParserException.class, () -> DistanceParser.parse(xml("<Records><Table1/></Records>")));
    }
}
