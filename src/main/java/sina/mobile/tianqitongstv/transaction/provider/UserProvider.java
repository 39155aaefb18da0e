/*
 * Reads and writes users through the users content URI, with the user's latest status as the only
 * linked object. It hands itself to StatusProvider as the link model, so the loaded status points
 * back at this user and an inserted status does not queue this user again.
 */
package sina.mobile.tianqitongstv.transaction.provider;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import sina.mobile.tianqitongstv.module.weibo.provider.WeiboContract;
import sina.mobile.tianqitongstv.transaction.model.BaseModel;
import sina.mobile.tianqitongstv.transaction.model.StatusModel;
import sina.mobile.tianqitongstv.transaction.model.UserModel;

public class UserProvider extends ModelProvider<UserModel> {

    private static class InstanceHolder {
        public static final UserProvider INSTANCE = new UserProvider();
    }

    private UserProvider() {
    }

    public final static UserProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected UserModel createModel(String id) {
        return new UserModel(id);
    }

    @Override
    protected void readExtra(Cursor c, UserModel target, String linkKey, BaseModel linkModel) {
        // Loading with link key "user_id" makes StatusProvider set the status's author to this
        // object instead of loading the user again.
        int index = c.getColumnIndex("status_id");
        String statusId = c.getString(index);
        if (statusId != null) {
            target.setStatus(StatusProvider.getInstance().load(statusId, "user_id", target));
        }
    }

    @Override
    protected Uri getContentUri() {
        return WeiboContract.USERS_URI;
    }

    @Override
    protected void addRelatedOps(UserModel model, ContentProviderOperation.Builder builder,
            ArrayList<ContentProviderOperation> operations, BaseModel linkModel) {
        // Same reference check as in StatusProvider: skipped when the call came from inserting
        // this very status.
        if (linkModel == null || !(linkModel instanceof StatusModel) || linkModel != model.getStatus()) {
            if (model.getStatus() != null) {
                builder.withValue("status_id", model.getStatus().getId());
                StatusProvider.getInstance().addInsertOps(model.getStatus(), operations, model);
            }
        }
    }

}
