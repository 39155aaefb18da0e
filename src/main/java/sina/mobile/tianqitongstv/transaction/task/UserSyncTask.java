/*
 * Runnable that asks BatchSyncer to sync one user, identified by uid, on whatever thread runs it.
 */
package sina.mobile.tianqitongstv.transaction.task;

import sina.mobile.tianqitongstv.transaction.weibo.callback.StoredUserCallback;
import sina.mobile.tianqitongstv.transaction.model.UserModel;
import sina.mobile.tianqitongstv.transaction.sync.BatchSyncer;

public class UserSyncTask implements Runnable {

    /**
     * Public and final, so the uid is fixed once the task is built and can be read by whoever
     * schedules it.
     */
    public final String uid;

    public UserSyncTask(String uid) {
        this.uid = uid;
    }

    @Override
    public void run() {
        // Runs the sync for this user and discards the result; the callback does nothing.
        BatchSyncer.syncUser(uid, new StoredUserCallback() {
            @Override
            public void onUserLoaded(UserModel user) {
            }
        }, null);
    }
}
