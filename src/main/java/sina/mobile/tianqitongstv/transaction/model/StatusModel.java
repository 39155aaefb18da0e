/*
 * Parses one status object from JSON into the base maps plus a few typed fields: the author, an
 * optional retweeted status, geo type and coordinates, and picture ids. Nested statuses and users
 * are built with their own JSON constructors, so a status with a retweet yields two StatusModel
 * instances, each with its own user. The id-only constructor makes an empty shell that the status
 * provider fills from a database row.
 */
package sina.mobile.tianqitongstv.transaction.model;

import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;

public class StatusModel extends BaseModel {
    /**
     * Full JSON text of the object this status was parsed from; stays null for the id-only
     * constructor.
     */
    public String json;
    private String[] picIds;

    /**
     * These names are both JSON keys and column names in the provider, so renaming one changes
     * both.
     */
    private static final String[] STRING_KEYS = new String[] { "created_at", "id",
            "mid",
            "idstr", "text",
            "source",
            "in_reply_to_status_id",
            "in_reply_to_user_id",
            "in_reply_to_screen_name", "thumbnail_pic",
            "bmiddle_pic", "original_pic" };

    private static final String[] BOOL_KEYS = new String[] { "favorited",
            "truncated" };

    private static final String[] INT_KEYS = new String[] { "reposts_count",
            "comments_count",
            "mlevel",
            "smile_count",
            "naughty_count",
            "surprise_count",
            "sad_count",
            "heart_count", "total_number" };

    /**
     * Kept as JSON text; the provider stores and returns them as plain strings.
     */
    private static final String[] RAW_KEYS = new String[] { "visible",
            "annotations" };

    private UserModel user;
    private StatusModel retweetedStatus;
    private String geoType;
    private double[] geoCoordinates;

    public String[] getPicIds() {
        return picIds;
    }

    public void setPicIds(String[] picIds) {
        this.picIds = picIds;
    }

    public StatusModel(String id) {
        super(id);
    }

    public StatusModel(JSONObject json) throws JSONException {
        super(json);
        // Geo is only read when it is a JSON object; any other value, such as a JSON null, leaves
        // both geo fields null.
        if (json.has("geo")) {
            Object geo = json.get("geo");
            if (geo instanceof JSONObject) {
                JSONObject geoJson = (JSONObject) geo;
                this.geoType = geoJson.has("type") ? geoJson.getString("type") : null;
                this.geoCoordinates = StringArrayUtils.getDoubleArray(geoJson, "coordinates");
            }
        }
        
        if (json.has("user")) {
            JSONObject userJson = json.getJSONObject("user");

            this.user = new UserModel(userJson);

        }
        // Recursive parse: the retweeted object goes through this same constructor, including its
        // own user and geo.
        if (json.has("retweeted_status")) {
            JSONObject retweetedStatusJson = json.getJSONObject("retweeted_status");
            this.retweetedStatus = new StatusModel(retweetedStatusJson);
        }
        this.picIds = StringArrayUtils.getStringArray(json, "pic_ids");

        this.json = json.toString();

    }

    @Override
    public String[] stringKeys() {
        return STRING_KEYS;
    }

    @Override
    public String[] boolKeys() {
        return BOOL_KEYS;
    }

    @Override
    public String[] intKeys() {
        return INT_KEYS;
    }

    @Override
    public String[] rawKeys() {
        return RAW_KEYS;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public StatusModel getRetweetedStatus() {
        return retweetedStatus;
    }

    public void setRetweetedStatus(StatusModel retweetedStatus) {
        this.retweetedStatus = retweetedStatus;
    }

    public String getGeoType() {
        return geoType;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }

    public double[] getGeoCoordinates() {
        return geoCoordinates;
    }

    public void setGeoCoordinates(double[] geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
    }
}
