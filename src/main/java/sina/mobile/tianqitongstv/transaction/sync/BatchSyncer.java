/*
 * Syncs one user: the stored copy, if any, goes to the callback first; then, given an access
 * token, a fresh copy is fetched and written to the content provider in one batch.
 */
package sina.mobile.tianqitongstv.transaction.sync;

import android.content.ContentProviderOperation;

import java.util.ArrayList;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.transaction.login.CookieRefresher;
import sina.mobile.tianqitongstv.transaction.weibo.callback.ErrorCallback;
import sina.mobile.tianqitongstv.transaction.weibo.callback.StoredUserCallback;
import sina.mobile.tianqitongstv.transaction.model.UserModel;
import sina.mobile.tianqitongstv.transaction.provider.UserProvider;
import sina.mobile.tianqitongstv.transaction.response.UserResponse;
import sina.mobile.tianqitongstv.transaction.user.UserFetcher;

public class BatchSyncer {
    
    public static void syncUser(String userId, StoredUserCallback storedUserCallback, ErrorCallback errorCallback) {
        UserModel storedUser = UserProvider.getInstance().findById(userId);
        // With no stored row nothing is reported here, and the fresh copy is never passed to this
        // callback.
        if (storedUser != null) {
            if (storedUserCallback != null) {
                storedUserCallback.onUserLoaded(storedUser);
            }
        }
        
        String accessToken = AccessTokenHelper.getAccessToken();
        if (accessToken != null) {
            UserResponse userResponse = UserFetcher.fetchUser(accessToken, userId);
            // The insert runs only when deliver() returns false; the write covers the user and,
            // through addRelatedOps, its status and that status's linked rows.
            if (!CookieRefresher.deliver(userResponse, errorCallback)) {
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                UserProvider.getInstance().addInsertOps(userResponse.getUser(), operations);
                try {
                    AppContext.getAppContext()
                            .getContentResolver()
                            .applyBatch("com.sina.tianqitong.lib2.weibo", operations);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
