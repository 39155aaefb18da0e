/*
 * Parses one user object from JSON into the base maps, keeping the user's latest status, when
 * present, as a nested StatusModel. The id-only and no-argument constructors leave every field but
 * the id unset for the user provider to fill from the database.
 */
package sina.mobile.tianqitongstv.transaction.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel {

    private static final String[] STRING_KEYS = new String[] { "id",
            "idstr", "remark_name",
            "screen_name", "name", "province",
            "city", "location", "description",
            "url", "profile_image_url",
            "avatar_large", "avatar_hd",
            "cover_image", "cover_image_iphone",
            "profile_url",
            "domain", "weihao", "gender",
            "created_at", "lang", "remark",
            "verified_reason", "star" };

    private static final String[] BOOL_KEYS = new String[] { "following",
            "follow_me",
            "allow_all_act_msg",
            "allow_all_comment", "geo_enabled",
            "verified" };

    private static final String[] INT_KEYS = new String[] { "class",
            "followers_count",
            "friends_count",
            "bi_followers_count",
            "statuses_count",
            "favourites_count",
            "online_status",
            "verified_type", "ptype", "level",
            "type", "ulevel", "mbtype",
            "mbrank", "block_word" };

    private StatusModel status;

    /**
     * Leaves the id unset, so getId() returns null until "id" is put.
     */
    public UserModel() {
        
    }
    
    public UserModel(String id) {
        super(id);
    }

    public UserModel( JSONObject json) throws JSONException {
        super(json);
        // The nested status is parsed by StatusModel's JSON constructor, which parses any "user"
        // inside it as a separate UserModel rather than linking back to this one.
        if (json.has("status")) {
            JSONObject statusJson = json.getJSONObject("status");
            this.status = new StatusModel(statusJson);
        }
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

    public StatusModel getStatus() {
        return status;
    }

    public void setStatus(StatusModel status) {
        this.status = status;
    }

}
