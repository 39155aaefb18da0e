/*
 * Routes one tagged message to up to four sinks, each chosen by a bit in flags and gated by a
 * LogConfig switch: bit 1 logcat, bit 2 the log file, bit 4 remote logging and bit 8 a
 * content-provider row. The bits are independent. For example, flags 9 (1|8) logs to logcat and,
 * when strictMode is on, inserts a row, while the file and remote sinks are skipped. The file sink
 * appends to LogConfig.getLogPath and can encrypt each entry.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

import sina.mobile.tianqitongstv.module.common.storage.FileUtils;
import sina.mobile.tianqitongstv.module.common.storage.StorageUtil;
import sina.mobile.tianqitongstv.module.logprovider.LogContract;
import sina.mobile.tianqitongstv.module.stat.util.LogConfig;
import sina.mobile.tianqitongstv.module.stat.util.SystemInfo;

public class LogTask implements Runnable {
    private Context context;
    private String msg;
    private String tag;
    private int flags;

    public LogTask(Context context, String tag, String msg, int flags) {
        this.context = context;
        this.msg = msg;
        this.tag = tag;
        this.flags = flags;
    }
    
    @Override
    public void run() {
        // A missing context, message or tag drops the message for every sink.
        if (context == null || TextUtils.isEmpty(msg) || TextUtils.isEmpty(tag)) {
            return;
        }
        
        if ((flags & 1) > 0) {
            Log.d(tag, msg);
        }
        if (LogConfig.crashReport && (flags & 2) > 0) {
            // The file line starts with the epoch millis and the bracketed tag, e.g. "ms:123
            // [Net]timeout".
            writeToFile("ms:" + System.currentTimeMillis() + " ["+ tag + "]" + msg);
        }
        if (LogConfig.debugMode && (flags & 4) > 0) {
            logRemote(tag, msg);
        }
        if (LogConfig.strictMode && (flags & 8) > 0) {
            insertRecord(tag, msg);
        }
    }

    private void writeToFile(String msg) {
        boolean isExternalStorageAvailable = StorageUtil.isExternalStorageAvailable();
        if(!isExternalStorageAvailable){
            return;
        }
        
    	try {
    		String systemInfo="\n";
        	File file=new File(LogConfig.getLogPath(context));
            // A missing path, or a directory in its place, is deleted and recreated as an empty
            // file. Only then is the system info block placed before the entry, so it appears once
            // at the head of each new file.
            if (!file.exists() || file.isDirectory()) {
                FileUtils.deleteFile(file);
                file.createNewFile(); 
                systemInfo = SystemInfo.getSystemInfo(context);
            }
        	if (System.getProperty("line.separator") == null) {
        	}
        	FileOutputStream fos = new FileOutputStream(file,true);
        	OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
        	// An encrypted entry is written as the encrypted key, a newline, then the encrypted
        	// data.
        	if(LogConfig.encryptLogs){
                LogConfig.Envelope env = LogConfig.encryptPayload(formatEntry(msg, systemInfo));
	        	// kkey
		        osw.write(env.getEncryptedKey());
		        osw.write('\n');
	            // data
		        osw.write(env.getEncryptedData());
        	}else{
        		osw.write(formatEntry(msg, systemInfo));
        	}
        	
	        osw.flush();
	        fos.flush();	        
	        fos.close();
	    } catch (Exception e) { 
	    } 
    }
    private String formatEntry(String entry, String systemInfo) {
        // An entry is the system info (just a newline for an existing file), a newline,
        // Date.toString(), the message and a trailing newline.
        return systemInfo + "\n" + new Date().toString() + entry + "\n";
    }

    private void logRemote(String tag, String msg) {}

    /**
     * Inserts the tag, the current time in millis and the message as one row at LogContract's
     * content URI, through the task's context.
     */
    private void insertRecord(String tag, String msg ) {
        ContentValues values = new ContentValues(3);
        values.put("tag", tag);
        values.put("timestamp", System.currentTimeMillis());
        values.put("msg", msg);
        
        context.getContentResolver().insert(LogContract.Columns.CONTENT_URI, values);
    }
}
