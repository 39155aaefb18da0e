/*
 * Walks the shared TokenStore singleton through the states that decide isTokenInvalid: nothing
 * stored, a guest token, a fresh signed-in token, one aged past the default window, and one aged
 * past a saved expires_in.
 */
package sina.mobile.tianqitongstv.module.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

    /** No token and a guest token are invalid; a signed-in one for expires_in seconds (30 unset). */
    @Test
    public void tokenValidity() {
        Context ctx = RuntimeEnvironment.getApplication();
        TokenStore store = TokenStore.getInstance();
        // This first check holds only while the singleton has no token stored yet, so it must run
        // before any save.
        assertTrue(store.isTokenInvalid(ctx));
        store.saveAccessToken("2.00token", ctx);
        store.setTokenGuest(true, ctx);
        store.saveTokenTime(System.currentTimeMillis(), ctx);
        assertTrue(store.isTokenInvalid(ctx));
        store.setTokenGuest(false, ctx);
        assertFalse(store.isTokenInvalid(ctx));
        // 31000 ms is one second past the 30-second default, so with no expires_in saved the token
        // is expired.
        store.saveTokenTime(System.currentTimeMillis() - 31000, ctx);
        assertTrue(store.isTokenInvalid(ctx));
        store.saveExpiresIn("3600", ctx);
        assertFalse(store.isTokenInvalid(ctx));
        // 3601000 ms is one second past the 3600 seconds just saved, so age counts against
        // expires_in once it is set.
        store.saveTokenTime(System.currentTimeMillis() - 3601000, ctx);
        assertTrue(store.isTokenInvalid(ctx));
        // Expiry changes only validity; the stored token string is still returned.
        assertEquals("2.00token", store.getAccessToken(ctx));
    }
}
