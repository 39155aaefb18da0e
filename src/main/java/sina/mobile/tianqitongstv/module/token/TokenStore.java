/*
 * Reads and writes account credentials in the token SharedPreferences file from PreferenceFiles,
 * through a single lazily created instance. The access token, account uid and account aid are
 * written encoded through StringCodec, and the token and uid are decoded on read. Expiry, save
 * time, tqt uid, previous tqt uid and the guest and unbind flags are kept as plain values.
 * isTokenInvalid combines the stored token, guest flag, save time and expires_in to decide whether
 * the token is still usable. clearAccount wipes the file but keeps the previous tqt uid.
 */
package sina.mobile.tianqitongstv.module.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.tools.crypto.StringCodec;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceFiles;

public class TokenStore {

    private TokenStore() {
    }

    public static final TokenStore getInstance() {
        return TokenStoreHolder.instance;
    }

    /**
     * Holder class: class initialization builds the single instance once, on the first getInstance
     * call.
     */
    private static class TokenStoreHolder {
        public static final TokenStore instance = new TokenStore();
    }

    /**
     * Milliseconds; together with expires_in, this fixes the moment from which isTokenInvalid
     * returns true.
     */
    public void saveTokenTime(long timeInMillis, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit().putLong("save_token_time", timeInMillis).apply();
    }

    public boolean isTokenInvalid(Context ctx) {
        // A missing or empty token, or a guest token, is always treated as invalid, whatever its
        // expiry.
        if (!TextUtils.isEmpty(getAccessToken(ctx)) && !isTokenGuest(ctx)) {
            SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
            long saveTokenTime = prefs.getLong("save_token_time", 0);
            // expires_in is kept as a string of seconds and defaults to "30"; a stored value that
            // is not a number makes parseLong throw NumberFormatException.
            long expiresIn = Long.parseLong(prefs.getString("expires_in", "30"));

            // Example: a token saved at 1,000,000 ms with expires_in "3600" stays valid through
            // 4,600,000 ms. With no saved time the start is 0, so the token counts as expired
            // against any current clock.
            if ((saveTokenTime + (expiresIn * 1000L)) >= System.currentTimeMillis()) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public String getAccessToken(Context ctx) {
        final SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        return StringCodec.decodeBits(prefs.getString("access_token", ""));
    }

    public void saveAccessToken(String accessToken, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        // Stored encoded, so the key must be read back through getAccessToken rather than straight
        // from the preferences.
        prefs.edit().putString("access_token", StringCodec.encodeBits(accessToken)).apply();
    }

    public String getAccountUid(Context ctx) {
        final SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        return StringCodec.decodeBits(prefs.getString("account_uid", ""));
    }

    public void saveAccountUid(String accountUid, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit().putString("account_uid", StringCodec.encodeBits(accountUid)).apply();
    }

    public void saveAccountAid(String accountAid, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit().putString("account_aid", StringCodec.encodeBits(accountAid)).apply();
    }

    public void saveExpiresIn(String expiresIn, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit().putString("expires_in", expiresIn).apply();
    }

    /**
     * The previous tqt uid is read before the clear and written back after it, so it is the only
     * key that survives; token, uids, flags and times are all removed.
     */
    public void clearAccount(Context ctx) {
        String oldTqtUid = getTqtUidPre(ctx);
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit()
                .clear()
                .apply();
        saveTqtUidPre(oldTqtUid,ctx);
    }

    public String getTqtUid(Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        // Stored unencoded, unlike the access token and account uid; reads the empty string when
        // absent.
        return prefs.getString("tqt_uid", "");
    }

    public void saveTqtUid(String tqtUid, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit().putString("tqt_uid", tqtUid).apply();
    }

    public void removeTqtUid(Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        // commit writes synchronously and returns whether it succeeded, a result ignored here; the
        // other writers use apply, which returns at once and writes in the background.
        prefs.edit().remove("tqt_uid").commit();
    }

    public String getTqtUidPre(Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        return prefs.getString("tqt_uid_pre", "");
    }

    public void saveTqtUidPre(String tqtUidPre, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit().putString("tqt_uid_pre", tqtUidPre).apply();
    }

    public boolean isUnbound(Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        // Reads false when the unbind key has never been written.
        return prefs.getBoolean("unbind", false);
    }

    public boolean isTokenGuest(Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        return prefs.getBoolean("token_guest", false);
    }

    public void setTokenGuest(boolean tokenGuest, Context ctx) {
        SharedPreferences prefs = PreferenceFiles.getTokenPreferences(ctx);
        prefs.edit().putBoolean("token_guest", tokenGuest).apply();
    }
}
