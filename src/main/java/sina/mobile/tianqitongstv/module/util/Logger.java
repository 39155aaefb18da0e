/*
 * Appends timestamped entries to one file per day and type in the Logs directory, and only while
 * fileLogEnabled is set. The method is static synchronized, so writers are serialised and entries
 * from different threads do not interleave.
 */
package sina.mobile.tianqitongstv.module.util;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import sina.mobile.tianqitongstv.module.common.storage.FileUtils;
import sina.mobile.tianqitongstv.module.time.TimeFormatter;

public class Logger {
    public static boolean debugEnabled = false;
    public static boolean fileLogEnabled = false;

    private static WeakReference<Context> contextRef = null;

    /**
     * 追加一条日志到当天的日志文件 (yyyy_MM_dd_type_log.txt)
     */
    public static final synchronized void writeLog(String tag, String type, String msg) {
        if (!fileLogEnabled) return;
        // A null type writes nothing, since the type is part of the file name.
        if (type == null) return;
        BufferedWriter bw=null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            File dirLog = AppDirectories.getLogsDir();
            // The dashes from formatDate become underscores, so a yyyy-MM-dd date with type net
            // gives the file yyyy_MM_dd_net_log.txt.
            String logName = TimeFormatter.formatDate(calendar).replace('-','_') +
                    "_" +
                    type +
                    "_" +
                    "log" +
                    ".txt";
            // When external storage is unavailable, dirLog is null and this File uses the bare
            // name as a relative path.
            File logFile = new File(dirLog,logName);
            if (!logFile.exists() || !logFile.isFile()) {
                FileUtils.prepareFile(logFile);
                logFile.createNewFile();
            }
            // Append mode keeps the day's earlier entries. The second close in the finally block
            // has no effect on an already closed writer.
            bw = new BufferedWriter(new FileWriter(logFile,true));
            bw.append(TimeFormatter.formatCalendar(calendar));
            bw.append("\r\n");
            bw.append(msg);
            bw.close();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (bw != null) {
                try {
                    bw.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
