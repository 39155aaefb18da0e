package sina.mobile.tianqitongstv.transaction.task;

import sina.mobile.tianqitongstv.transaction.weibo.callback.StoredUserCallback;
import sina.mobile.tianqitongstv.transaction.model.UserModel;
import sina.mobile.tianqitongstv.transaction.sync.BatchSyncer;

public class CityCodeSyncTask implements Runnable {

    public final String cityCode;

    public CityCodeSyncTask(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public void run() {
        // Runs the sync for this city code and discards the result; the callback does nothing.
        BatchSyncer.syncUser(cityCode, new StoredUserCallback() {
            @Override
            public void onUserLoaded(UserModel user) {
            }
        }, null);
    }
}
