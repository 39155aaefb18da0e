/*
 * Requests a user profile over HTTPS with the access token and uid, and parses the reply bytes
 * into a UserResponse inside the download listener's onFinish callback. The result travels from
 * the callback to the caller through a one-element array, which fetchUser reads after
 * downloadHttps returns.
 */
package sina.mobile.tianqitongstv.transaction.user;

import java.io.File;
import java.util.HashMap;

import sina.mobile.tianqitongstv.module.d.c.DownloadManager;
import sina.mobile.tianqitongstv.module.d.b.DownloadListener;
import sina.mobile.tianqitongstv.transaction.response.UserResponse;

public final class UserFetcher {
    public static UserResponse fetchUser(String accessToken, String uid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", accessToken);
        params.put("uid", uid);

        // A one-element array lets the anonymous listener assign a result, since a captured local
        // must be effectively final.
        final UserResponse[] userResponse = { null };
        DownloadManager.getInstance().downloadHttps("api.weibo.com",
                "2/users/show.json", params, new DownloadListener() {

                    @Override
                    public void onStart(String url) {
                    }

                    @Override
                    public void onStatus(String url, String sessionId, int curstatus) {
                    }

                    @Override
                    public void onFinish(String url, String sessionId, int type, byte[] b, File f) {
                        try {
                            //请求接口返回数据、解析
                        	userResponse[0] = new UserResponse(b);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

        // Returns whatever onFinish stored by the time downloadHttps returns: null if it has not
        // run yet or if parsing threw.
        return userResponse[0];
    }
}
