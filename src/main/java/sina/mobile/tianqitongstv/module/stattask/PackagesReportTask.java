/*
 * Collects every installed package, queried with its signatures, and turns each into a PkgData
 * record and a JSON object. The whole list is then uploaded as one encrypted, signed form body.
 * run() builds packagesJson and packageInfos, optionally logs the JSON and appends it to the log
 * file, then calls uploadPackages, which reads packagesJson from the field. Any exception inside
 * the loop aborts the whole run silently, so one bad package means nothing is sent. The file
 * writer uses the same entry layout as LogTask.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.util.RequestSigner;
import sina.mobile.tianqitongstv.module.common.storage.FileUtils;
import sina.mobile.tianqitongstv.module.common.storage.StorageUtil;
import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.stats.model.PkgData;
import sina.mobile.tianqitongstv.module.stat.util.LogConfig;
import sina.mobile.tianqitongstv.module.stat.util.Md5Utils;
import sina.mobile.tianqitongstv.module.stat.util.SystemInfo;

/**
 * Reports the list of installed packages.
 */
public class PackagesReportTask implements Runnable {
	/**
	 * Holds the JSON text built by run(). It stays null when the package manager returns no list,
	 * and run() still goes on to log and upload with that value.
	 */
	private String packagesJson = null;
    /**
     * Receives one PkgData per package, in the same order as the JSON array.
     */
    private ArrayList<PkgData> packageInfos;
    private Context context;
    
    public PackagesReportTask(Context context) {
        this.context = context;
	}
    
    @Override
    public void run() {
        if (context == null) {
            return;
        }
        
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_SIGNATURES is requested so that buildPackageInfo can hash the first signature.
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
            if (installedPackages != null) {
                packageInfos = new ArrayList<PkgData>(installedPackages.size());
                JSONObject reqPackages = new JSONObject();
                JSONArray array = new JSONArray();
                for (PackageInfo packageInfo : installedPackages) {
                    JSONObject pkgJson = new JSONObject();
                    PkgData pkgData = buildPackageInfo(packageManager, packageInfo);
                    packageInfos.add(pkgData);
                    // name
                    pkgJson.put("name", pkgData.getName());
                    // pkgname
                    pkgJson.put("pkgName", pkgData.getPackageName());
                    // ver_name
                    pkgJson.put("verName", pkgData.getVersionName());
                    // ver_code
                    pkgJson.put("verCode", pkgData.getVersionCode());
                    // date
                    pkgJson.put("date", pkgData.getDate());
                    // size
                    pkgJson.put("size", pkgData.getSize());
                    // sys
                    pkgJson.put("sysApp", pkgData.isSysAppFlag());
                    
                    array.put(pkgJson);
                }
                
                // The document has the shape
                // {"pkg":[{"name","pkgName","verName","verCode","date","size","sysApp"}, ...]},
                // with one object per package.
                reqPackages.put("pkg", array);
                packagesJson = reqPackages.toString();
            }
            // Logcat output depends only on LogConfig.verbose and file output only on
            // LogConfig.crashReport; neither affects the upload.
            if (LogConfig.verbose) {
            	Log.d("StatPkgsTask", packagesJson);
            }
            if(LogConfig.crashReport){
            	writeToFile("ms:" + System.currentTimeMillis() + " [StatPkgsTask]" + packagesJson);
            }
            uploadPackages("StatPkgsTask", packagesJson);
        } catch (Exception e) {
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
            // A missing path, or a directory in its place, is replaced by a new empty file. Only a
            // new file gets the system info block at its head.
            if (!file.exists() || file.isDirectory()) {
                FileUtils.deleteFile(file);
                file.createNewFile(); 
                systemInfo = SystemInfo.getSystemInfo(context);
            }
        	if (System.getProperty("line.separator") == null) {
        	}
        	FileOutputStream fos = new FileOutputStream(file,true);
        	OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
        	// An encrypted entry is the encrypted key, a newline, then the encrypted data.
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
        return systemInfo + "\n" + new Date().toString() + entry + "\n";
    }
    /**
     * Encrypts packagesJson and sends the ciphertext under "pkg" and the encrypted key under
     * "zkk", followed by the timestamp and signature, as a UTF-8 form body. If encryption fails,
     * the signed request is still sent without both fields. Send errors are dropped.
     */
    private void uploadPackages(String tag, String message) {
    	List<NameValuePair> list = new ArrayList<NameValuePair>();
        LogConfig.Envelope env = null;
        // Always sent encrypted, whatever the log file setting.
        try {
            env = LogConfig.encryptPayload(packagesJson);
            list.add(new BasicNameValuePair("pkg", env.getEncryptedData()));
        } catch (Exception e) {
        }
        if (env != null) {
            list.add(new BasicNameValuePair("zkk", env.getEncryptedKey()));
        }
		RequestSigner.addTimestamp(list);
		RequestSigner.signBasic(list);
		try {
			URI uri = new URI("http://upload.weather.example/upload.php?method=userinfo.upload");
			String paramString = URLEncodedUtils.format(list, "utf-8");
			Bundle data = HttpHelper.buildRequestBundle(uri.toURL().toString(), paramString
					.getBytes("utf-8"), -1, false, false, null);
			HttpHelper.sendRequest(data, context);
			} catch (Exception e) {
		}

    }
    private PkgData buildPackageInfo(PackageManager manager, PackageInfo info) {
    	PkgData pkg = new PkgData();
         // FLAG_SYSTEM marks preinstalled system apps; for other apps sysApp stays at PkgData's
         // default.
         boolean sysFlag = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
         if (sysFlag) {
             //系统应用
             pkg.setSysApp(true);
         }
        // Whitespace is stripped from the label, so "My App" is reported as "MyApp".
        pkg.setName(info.applicationInfo.loadLabel(manager).toString().replaceAll("\\s", ""));
        pkg.setPackageName(info.packageName);
        pkg.setVersionCode(info.versionCode);
        pkg.setVersionName(info.versionName);
        String srcDir = info.applicationInfo.publicSourceDir;
        pkg.setPublicSourceDir(srcDir);
        File file = new File(srcDir);

        try { //应用签名
            // The first signing certificate's chars are MD5-hashed and lowercased. A package
            // without signatures throws here and keeps no hash, but the rest of its record is
            // still filled.
            pkg.setSignMd5(Md5Utils.md5(String.valueOf(info.signatures[0].toChars())).toLowerCase(Locale.US));
        } catch (Exception ignore) {
        }
        // Size and date come from the APK at publicSourceDir. lastModified is in millis and is
        // divided by 1000, so 1500000 ms becomes 1500 seconds. A missing file gives 0 for both.
        pkg.setSize(file.length());
        pkg.setDate(file.lastModified() / 1000L);
        return pkg;
    }
}
