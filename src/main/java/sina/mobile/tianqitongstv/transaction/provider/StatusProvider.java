/*
 * Reads and writes statuses through the statuses content URI, adding the author, retweeted status,
 * geo fields and picture ids that the typed key lists do not cover. Loading pulls in the author
 * and the retweet through their providers by id, and inserting queues their rows ahead of the
 * status's own.
 */
package sina.mobile.tianqitongstv.transaction.provider;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.module.weibo.provider.WeiboContract;
import sina.mobile.tianqitongstv.transaction.model.BaseModel;
import sina.mobile.tianqitongstv.transaction.model.StatusModel;
import sina.mobile.tianqitongstv.transaction.model.UserModel;

public class StatusProvider extends ModelProvider<StatusModel> {

    /**
     * The holder class defers creating the single instance until the first getInstance() call.
     */
    private static class InstanceHolder {
        public static final StatusProvider INSTANCE = new StatusProvider();
    }

    private StatusProvider() {
    }

    public final static StatusProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected StatusModel createModel(String id) {
        return new StatusModel(id);
    }

    @Override
    protected void readExtra(Cursor c, StatusModel target, String linkKey,
            BaseModel linkModel) {
        // When the load was started by a user for its own status, that user object is reused
        // instead of being loaded again by id.
        if (linkKey != null && linkKey.equals("user_id")
                && linkModel != null && linkModel instanceof UserModel) {
            target.setUser((UserModel) linkModel);
        } else {
            int index = c.getColumnIndex("user_id");
            String userId = c.getString(index);
            if (userId != null) {
                // The user is loaded with this status as link model, but UserProvider's readExtra
                // ignores the link and loads the user's status by its own id.
                target.setUser(UserProvider.getInstance().load(userId, null, target));
            }
        }
        
        if (linkKey != null && linkKey.equals("retweeted_status_id")
                && linkModel != null && linkModel instanceof StatusModel) {
            target.setRetweetedStatus((StatusModel) linkModel);
        } else {
            int index = c.getColumnIndex("retweeted_status_id");
            String retweetedStatusId = c.getString(index);
            if (retweetedStatusId != null) {
                target.setRetweetedStatus(StatusProvider.getInstance().load(retweetedStatusId, null, target));
            }
        }

        // These three columns hold text that StringArrayUtils turns back into arrays; the text is
        // written by the matching join calls in addRelatedOps.
        target.setGeoType(c.getString(c.getColumnIndex("geo_type")));
        target.setGeoCoordinates(StringArrayUtils.parseDoubleArray(c.getString(c.getColumnIndex("geo_coordinates"))));
        target.setPicIds(StringArrayUtils.splitCommas(c.getString(c.getColumnIndex("pic_ids"))));
    }

    @Override
    protected Uri getContentUri() {
        return WeiboContract.STATUSES_URI;
    }

    @Override
    protected void addRelatedOps(StatusModel model, ContentProviderOperation.Builder builder,
            ArrayList<ContentProviderOperation> operations, BaseModel linkModel) {
        // Skips the user only when the link model is that very object, compared by reference; that
        // happens when UserProvider inserts its status and passes itself, so the user is not
        // queued twice.
        if (linkModel == null || !(linkModel instanceof UserModel) || linkModel != model.getUser()) {
            if (model.getUser() != null) {
                builder.withValue("user_id", model.getUser().getId());
                UserProvider.getInstance().addInsertOps(model.getUser(), operations, model);
            }
        }
        
        if (linkModel == null || !(linkModel instanceof StatusModel) || linkModel != model.getRetweetedStatus()) {
            if (model.getRetweetedStatus() != null) {
                builder.withValue("retweeted_status_id", model.getRetweetedStatus().getId());
                StatusProvider.getInstance().addInsertOps(model.getRetweetedStatus(), operations, model);
            }
        }
        // Written even when null, unlike the typed keys, which leave null values out.
        builder.withValue("geo_type", model.getGeoType());
        builder.withValue("geo_coordinates", StringArrayUtils.joinDoubles(model.getGeoCoordinates()));
        builder.withValue("pic_ids", StringArrayUtils.joinStrings(model.getPicIds()));
    }

}
