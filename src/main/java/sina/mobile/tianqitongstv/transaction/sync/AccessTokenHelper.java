/*
 * Static helper that reads the access token from the TokenStore singleton with the application
 * context. Callers need no Context of their own.
 */
package sina.mobile.tianqitongstv.transaction.sync;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.token.TokenStore;

public final class AccessTokenHelper {

    /**
     * Returns what TokenStore holds as the access token; callers treat null as no session.
     */
    public static String getAccessToken() {
        return TokenStore.getInstance().getAccessToken(AppContext.getAppContext());
    }
}
