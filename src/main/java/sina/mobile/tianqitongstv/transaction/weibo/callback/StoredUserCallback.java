/*
 * Single-method listener for a stored user. UserSyncTask passes it an empty implementation.
 */
package sina.mobile.tianqitongstv.transaction.weibo.callback;

import sina.mobile.tianqitongstv.transaction.model.UserModel;

/**
 * Gets the stored copy of a user that BatchSyncer finds before it fetches the user again.
 */
public interface StoredUserCallback {

    void onUserLoaded(UserModel user);
}
