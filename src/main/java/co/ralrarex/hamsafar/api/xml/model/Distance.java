/*
 * Models one route leg from the distance XML feed and fetches that feed. generateDistanceApi joins
 * the base distance address, the two codes and the XML suffix into a URL. downloadDistanceList
 * checks connectivity, requests that URL through HttpClient, parses the response bytes with
 * DistanceParser and hands the list, progress or a failure message to the listener. Every field is
 * a String with a getter and setter, so numeric values such as far and the coordinates must be
 * converted by whoever reads them.
 */
package co.ralrarex.hamsafar.api.xml.model;

import android.content.Context;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.HttpClient;
import co.ralrarex.hamsafar.api.Urls;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.api.xml.parser.DistanceParser;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.util.Logg;
import ir.ellarix.util.NetUtil;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.http.Header;

/**
 * One leg of a route: origin, destination, distance, road type and both ends' coordinates, all
 * kept as the feed's text.
 */
public class Distance {

    private String origin;
    private String destination;
    /**
     * Distance as the feed's text. No unit or number conversion is done here.
     */
    private String far;
    private String roadType;
    /**
     * The coordinates are kept as text as well, and may be null if the feed leaves them out.
     */
    private String originLat;
    private String originLong;
    private String destLat;
    private String destLong;

    /**
     * The route feed's address for two city codes, e.g. "21" and "31" give paths/2131.xml.
     */
    public static String generateDistanceApi(String origin, String dest) {
        // Plain concatenation with no separator or encoding, so argument order matters: swapping
        // origin and dest gives a different address.
        return Urls.DISTANCE_URL + origin + dest + Urls.XML_SUFFIX;
    }

    /**
     * Same flow as the accident download; the listener may be null.
     */
    public static void downloadDistanceList(final Context context, String url, final onDataDownloadListener listener) {
        // Offline, the request is skipped and only onFailed is called.
        if (!NetUtil.isConnected(context)) {
            if (listener != null)
                listener.onFailed(context.getResources().getString(R.string.toast_no_network_access));
        } else {
            HttpClient.getDistanceList(context, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    try {
                        // The response bytes are parsed directly as a stream, with no String
                        // conversion in between.
                        List<Distance> distances = DistanceParser.parse(new ByteArrayInputStream(responseBody));
                        if (listener != null)
                            listener.onListDownload(distances);
                    } catch (Exception e) {
                        Logg.i("Parse Distance Error : " + e);
                        if (listener != null)
                            listener.onFailed(context.getResources().getString(R.string.toast_download_failed));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // HTTP errors, connection failures and parse errors all give the listener the
                    // same message, so it cannot tell them apart.
                    super.onFailure(statusCode, headers, responseBody, error);
                    if (listener != null)
                        listener.onFailed(context.getResources().getString(R.string.toast_download_failed));
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Argument order is swapped: the listener gets (total, written). For example,
                    // 512 of 2048 bytes gives onProgress(2048, 512).
                    if (listener != null)
                        listener.onProgress(totalSize, bytesWritten);
                }
            });
        }
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getFar() {
        return far;
    }

    public void setFar(String far) {
        this.far = far;
    }

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
    }

    public String getOriginLat() {
        return originLat;
    }

    public void setOriginLat(String originLat) {
        this.originLat = originLat;
    }

    public String getOriginLong() {
        return originLong;
    }

    public void setOriginLong(String originLong) {
        this.originLong = originLong;
    }

    public String getDestLat() {
        return destLat;
    }

    public void setDestLat(String destLat) {
        this.destLat = destLat;
    }

    public String getDestLong() {
        return destLong;
    }

    public void setDestLong(String destLong) {
        this.destLong = destLong;
    }
}
