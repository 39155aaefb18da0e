package sina.mobile.tianqitongstv.module.logprovider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * LogInfo 表定义
 */
public final class LogContract {

  /* Inner class that defines the table contents */
  public static final class Columns implements BaseColumns {

    /**
     * Clients reach the log table through this authority and the "log" path.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.LogInfoProvider/log");
  }
}
