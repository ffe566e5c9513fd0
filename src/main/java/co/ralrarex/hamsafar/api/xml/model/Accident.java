/*
 * Downloads the accident list and holds one accident record per instance. The static method checks
 * connectivity, then lets HttpClient fetch the data. The handler feeds the raw bytes to
 * AccidentParser and reports to an optional listener one of three outcomes: the list, a not-found
 * message for an empty list, or a failure message for a parse error or HTTP failure. Progress is
 * forwarded with total bytes first, as the listener expects.
 */
package co.ralrarex.hamsafar.api.xml.model;

import android.content.Context;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.HttpClient;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.api.xml.parser.AccidentParser;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.util.Logg;
import ir.ellarix.util.NetUtil;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.http.Header;

public class Accident {

    public static void downloadAccidentsList(final Context context, final onDataDownloadListener listener) {
        // No request is made without a network; only onFailed fires.
        if (!NetUtil.isConnected(context)) {
            if (listener != null)
                listener.onFailed(context.getResources().getString(R.string.toast_no_network_access));
        } else {
            HttpClient.getAccidentsList(context, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    try {
                        final List<Accident> accidents = AccidentParser.parse(new ByteArrayInputStream(responseBody));
                        // An empty list counts as no accidents and is reported through onFailed
                        // with its own message, so onListDownload only receives a non-empty list.
                        if (accidents.size() == 0) {
                            if (listener != null)
                                listener.onFailed(context.getResources().getString(R.string.toast_accident_not_found));
                        } else {
                            if (listener != null)
                                listener.onListDownload(accidents);
                        }
                    } catch (Exception e) {
                        // Parse errors are logged before the failure message is sent. HTTP
                        // failures send the same message without logging.
                        Logg.i("Parse Accident Error : " + e);
                        if (listener != null)
                            listener.onFailed(context.getResources().getString(R.string.toast_accident_failed));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    if (listener != null)
                        listener.onFailed(context.getResources().getString(R.string.toast_accident_failed));
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    if (listener != null)
                        listener.onProgress(totalSize, bytesWritten);
                }
            });
        }
    }

    /**
     * All fields are final strings set once by the constructor. Since they are public, they are
     * also readable directly, and the getters return the same values.
     */
    public final String code;
    public final String date;
    public final String time;
    public final String provinceName;
    public final String roadID;
    public final String roadName;
    public final String roadLat;
    public final String roadLong;
    public final String effect;
    public final String type;

    /**
     * The snake_case parameters map in order onto the camelCase fields. Callers must pass the ten
     * values in this order: all are strings, so the compiler will not catch a swap.
     */
    public Accident(String code, String date, String time,
                    String province_name, String road_id, String road_name,
                    String road_lat, String road_long,
                    String effect, String type) {
        this.code = code;
        this.date = date;
        this.time = time;
        this.provinceName = province_name;
        this.roadID = road_id;
        this.roadName = road_name;
        this.roadLat = road_lat;
        this.roadLong = road_long;
        this.effect = effect;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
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

    public String getEffect() {
        return effect;
    }

    public String getType() {
        return type;
    }
}
