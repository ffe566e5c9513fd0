/*
 * Downloads the blocked-road list and holds one blocked-road record per instance. The static
 * method checks connectivity, then lets HttpClient fetch the data, and its handler hands the raw
 * bytes to BlockedWayParser. The optional listener gets the parsed list or a failure message,
 * which covers both parse errors and HTTP failures. It also gets progress, with total bytes passed
 * first to match the listener's order.
 */
package co.ralrarex.hamsafar.api.xml.model;

import android.content.Context;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.HttpClient;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.api.xml.parser.BlockedWayParser;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.util.NetUtil;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.http.Header;

public class BlockedWay {
    /**
     * The fields are public and not final, so any holder of a record can change them; the getters
     * return the current values.
     */
    public String eventCode;
    public String provinceName;
    public String roadID;
    public String roadName;
    public String roadLat;
    public String roadLong;
    public String beginPoint;
    public String endPoint;
    public String type;
    public String condition;
    public String activity;
    public String isCross;
    public String crossType;
    public String eventEffect;
    public String eventStatus;

    public static void downloadBlockedWaysList(final Context context, final onDataDownloadListener listener) {
        // Without a network no request is sent; the listener only gets the no-network message.
        if (!NetUtil.isConnected(context)) {
            if (listener != null)
                listener.onFailed(context.getResources().getString(R.string.toast_no_network_access));
        } else {
            HttpClient.getBlockedWaysList(context, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    try {
                        // The parsed list goes to the listener even when it is empty, so callers
                        // must handle an empty list themselves.
                        List<BlockedWay> list = BlockedWayParser.parse(new ByteArrayInputStream(responseBody));
                        if (listener != null)
                            listener.onListDownload(list);
                    } catch (Exception e) {
                        // Parse errors are not logged here. They and HTTP failures give the
                        // listener the same message, so the two cases look alike to callers.
                        if (listener != null)
                            listener.onFailed(context.getResources().getString(R.string.toast_block_way_failed));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    if (listener != null)
                        listener.onFailed(context.getResources().getString(R.string.toast_block_way_failed));
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Total bytes are passed first to match the listener's parameter order.
                    if (listener != null)
                        listener.onProgress(totalSize, bytesWritten);
                }
            });
        }
    }

    /**
     * All fifteen values are strings taken in this order, so a swapped argument still compiles.
     * Keep calls in step with this parameter list.
     */
    public BlockedWay(String eventCode, String provinceName, String roadID, String roadName,
                      String roadLat, String roadLong, String beginPoint, String endPoint,
                      String type, String condition, String activity, String isCross, String crossType,
                      String eventEffect, String eventStatus) {
        this.eventCode = eventCode;
        this.provinceName = provinceName;
        this.roadID = roadID;
        this.roadName = roadName;
        this.roadLat = roadLat;
        this.roadLong = roadLong;
        this.beginPoint = beginPoint;
        this.endPoint = endPoint;
        this.type = type;
        this.condition = condition;
        this.activity = activity;
        this.isCross = isCross;
        this.crossType = crossType;
        this.eventEffect = eventEffect;
        this.eventStatus = eventStatus;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRoadID() {
        return roadID;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getRoadLat() {
        return roadLat;
    }

    public String getRoadLong() {
        return roadLong;
    }

    public String getBeginPoint() {
        return beginPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getType() {
        return type;
    }

    public String getCondition() {
        return condition;
    }

    public String getActivity() {
        return activity;
    }

    public String getIsCross() {
        return isCross;
    }

    public String getCrossType() {
        return crossType;
    }

    public String getEventEffect() {
        return eventEffect;
    }

    public String getEventStatus() {
        return eventStatus;
    }
}
