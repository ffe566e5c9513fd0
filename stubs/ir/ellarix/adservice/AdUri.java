// Stand-in for the ad service's AdUri: one link of an ad (see Ad.java for its JSON).
package ir.ellarix.adservice;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUri {

    public enum UriType {
        ADAD, TELEPHONE, EMAIL, WEBSITE
    }

    private final int mId;
    private final UriType mType;
    private final String mUri;

    private AdUri(int id, UriType type, String uri) {
        mId = id;
        mType = type;
        mUri = uri;
    }

    /** Throws JSONException for a missing field or an unknown type. */
    static AdUri fromJson(JSONObject json) throws JSONException {
        UriType type;
        try {
            type = UriType.valueOf(json.getString("type"));
        } catch (IllegalArgumentException e) {
            throw new JSONException("unknown uri type " + json.getString("type"));
        }
        return new AdUri(json.getInt("id"), type, json.getString("uri"));
    }

    public int getId() {
        return mId;
    }

    public UriType getType() {
        return mType;
    }

    public String getUri() {
        return mUri;
    }
}
