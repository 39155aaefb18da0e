/*
 * Declares content URIs for statuses, users, comments, attitudes, friendship, live actions and the
 * city-code-to-live-action table, all under one provider authority. A shared UriMatcher maps
 * incoming URIs to integer codes. The static block registers each path once at class load: a bare
 * path matches the whole table and a path followed by a numeric id matches a single row. The
 * MATCH_ constants are the codes that match returns.
 */
package sina.mobile.tianqitongstv.module.weibo.provider;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * 定义ContentProvider所对外暴露的URI
 */
public class WeiboContract {

    public static final Uri STATUSES_URI = Uri.parse("content://com.sina.tianqitong.lib2.weibo/statuses");
    public static final Uri USERS_URI = Uri.parse("content://com.sina.tianqitong.lib2.weibo/users");
    public static final Uri COMMENTS_URI = Uri.parse("content://com.sina.tianqitong.lib2.weibo/comments");
    public static final Uri ATTITUDES_URI = Uri.parse("content://com.sina.tianqitong.lib2.weibo/attitudes");
    public static final Uri FRIENDSHIP_URI = Uri.parse("content://com.sina.tianqitong.lib2.weibo/friendship");

    /**
     * liveaction
     */
    public static final Uri LIVEACTIONS_URI = Uri.parse("content://com.sina.tianqitong.lib2.weibo/liveactions");
    /**
     * 城市到liveaction的映射关系表
     */
    public static final Uri CITYCODE2LIVEACTION_URI = Uri.parse("content://com.sina.tianqitong.lib2.weibo/citycode2liveaction");

    /**
     * Returns NO_MATCH, which is -1, for any URI whose authority or path is not registered below,
     * including a non-numeric id such as statuses/abc.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Codes run from 1 to 12 without repeats, but not in path order: comments use 5 and 6 while
     * attitudes use 7 and 8, so compare against the constants rather than assuming an order.
     */
    public static final int MATCH_SINGLE_STATUSES = 1;
    public static final int MATCH_ALL_STATUSES = 2;

    public static final int MATCH_SINGLE_USERS = 3;
    public static final int MATCH_ALL_USERS = 4;

    public static final int MATCH_SINGLE_ATTITUDES = 7;
    public static final int MATCH_ALL_ATTITUDES = 8;

    public static final int MATCH_SINGLE_COMMENTS = 5;
    public static final int MATCH_ALL_COMMENTS = 6;

    public static final int MATCH_SINGLE_LIVEACTIONS = 10;
    public static final int MATCH_ALL_LIVEACTIONS = 11;

    /**
     * Friendship and the city-code mapping have only a whole-table code, so friendship/5 or
     * citycode2liveaction/5 yields NO_MATCH.
     */
    public static final int MATCH_ALL_FRIENDSHIP = 9;

    public static final int MATCH_ALL_CITYCODE2LIVEACTION = 12;

    static {
        /*
         * 微博
         */
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "statuses/#",
                MATCH_SINGLE_STATUSES);
        // Example: .../statuses/42 yields 1 through the # wildcard registered just above, which
        // accepts digits only, while .../statuses alone yields 2.
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "statuses",
                MATCH_ALL_STATUSES);
        /*
         * 用户
         */
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "users/#",
                MATCH_SINGLE_USERS);
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "users",
                MATCH_ALL_USERS);
        /*
         * 点赞
         */
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "attitudes/#",
                MATCH_SINGLE_ATTITUDES);
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "attitudes",
                MATCH_ALL_ATTITUDES);
        /*
         * 评论
         */
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo",
                "comments/#", MATCH_SINGLE_COMMENTS);
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo",
                "comments", MATCH_ALL_COMMENTS);
        /*
         * 好友关系
         */
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo",
                "friendship", MATCH_ALL_FRIENDSHIP);

        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "liveactions/#",
                MATCH_SINGLE_LIVEACTIONS);
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "liveactions",
                MATCH_ALL_LIVEACTIONS);
        URI_MATCHER.addURI("com.sina.tianqitong.lib2.weibo", "citycode2liveaction",
                MATCH_ALL_CITYCODE2LIVEACTION);
    }
}
