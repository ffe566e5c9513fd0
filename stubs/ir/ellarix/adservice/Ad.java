// Stand-in for the ad service's Ad (the ad service is not available here): Ad.load reads a
// place's ads from http://ads.example/api/ads?place=<placeId> (served by stubs/standin).
//
// The answer is a JSON array with one object per ad:
//   [{
//     "pid": "ad-1",                    ad id, sent back as ?pid= when its website link is opened
//     "title": "...",
//     "weight": 2,                      slots the ad takes in the place's timeline (>= 1)
//     "deadTime": 1893456000000,        ms since 1970; the ad is shown until then
//     "backColor": "#FFF5E0",           #RRGGBB or #AARRGGBB
//     "backImage": "http://...png",     optional tiled background
//     "defaultUri": 1,                  optional: id of the uri a click runs
//     "uris": [{"id": 1, "type": "WEBSITE", "uri": "http://..."}],
//                                       type: ADAD, TELEPHONE, EMAIL or WEBSITE
//     "media": {"url": "http://...png"} optional: the ad's image
//   }]
package ir.ellarix.adservice;

import android.content.Context;
import android.graphics.Color;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.adservice.listener.AdListGotListener;
import ir.ellarix.util.NetUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Ad {
    private static final String ADS_URL = "http://ads.example/api/ads";
    /**
     * async-http keeps only a weak reference to a handler while its answer waits on the looper,
     * so the handlers of loads not yet answered are held here.
     */
    private static final Set<AsyncHttpResponseHandler> sPending =
            Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

    private String mPid;
    private String mTitle;
    private int mWeight;
    private long mDeadTime;
    private int mBackcolor;
    private String mBackImage;
    private AdUri mDefaultUri;
    private ArrayList<AdUri> mAdUris = new ArrayList<AdUri>();
    private AdMedia mDefaultMedia;

    /**
     * Answers the listener on the caller's looper (async-http calls back there): the place's ads,
     * or onError for a failed request or an answer that is not the format above.
     */
    public static void load(Context context, String placeId, final AdListGotListener listener) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("place", placeId));
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                sPending.remove(this);
                ArrayList<Ad> ads;
                try {
                    ads = parse(content);
                } catch (JSONException e) {
                    listener.onError(e);
                    return;
                }
                listener.onSuccess(ads);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                sPending.remove(this);
                listener.onError(error != null ? error : new IOException("ads not loaded: " + content));
            }
        };
        sPending.add(handler);
        NetUtil.GET(context, ADS_URL, params, handler);
    }

    static ArrayList<Ad> parse(String content) throws JSONException {
        if (content == null)
            throw new JSONException("no content");
        JSONArray array = new JSONArray(content);
        ArrayList<Ad> ads = new ArrayList<Ad>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Ad ad = new Ad();
            ad.mPid = json.getString("pid");
            ad.mTitle = json.getString("title");
            ad.mWeight = json.getInt("weight");
            if (ad.mWeight < 1)
                throw new JSONException("weight must be at least 1: " + ad.mWeight);
            ad.mDeadTime = json.getLong("deadTime");
            try {
                ad.mBackcolor = Color.parseColor(json.getString("backColor"));
            } catch (IllegalArgumentException e) {
                throw new JSONException("bad backColor " + json.getString("backColor"));
            }
            ad.mBackImage = json.isNull("backImage") ? null : json.getString("backImage");
            JSONArray uris = json.optJSONArray("uris");
            for (int k = 0; uris != null && k < uris.length(); k++)
                ad.mAdUris.add(AdUri.fromJson(uris.getJSONObject(k)));
            if (!json.isNull("defaultUri")) {
                int defaultId = json.getInt("defaultUri");
                for (AdUri uri : ad.mAdUris) {
                    if (uri.getId() == defaultId)
                        ad.mDefaultUri = uri;
                }
                if (ad.mDefaultUri == null)
                    throw new JSONException("defaultUri " + defaultId + " is not one of the uris");
            }
            JSONObject media = json.optJSONObject("media");
            if (media != null)
                ad.mDefaultMedia = new AdMedia(media.getString("url"));
            ads.add(ad);
        }
        return ads;
    }

    public String getPid() {
        return mPid;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getWeight() {
        return mWeight;
    }

    public long getDeadTime() {
        return mDeadTime;
    }

    public int getBackcolor() {
        return mBackcolor;
    }

    /** The background image url, or null. */
    public String getBackImage() {
        return mBackImage;
    }

    /** The link a click runs, or null. */
    public AdUri getDefaultUri() {
        return mDefaultUri;
    }

    public ArrayList<AdUri> getAdUris() {
        return mAdUris;
    }

    /** The ad's image, or null. */
    public AdMedia getDefaultMedia() {
        return mDefaultMedia;
    }
}
