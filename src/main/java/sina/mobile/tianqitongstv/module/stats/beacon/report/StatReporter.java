/*
 * Tracks sessions and uploads stats. init creates the instance once and caches device details,
 * then copies the StatParams settings, which any later init call overwrites. Events are stored
 * under the current sessionId. flush inserts a launch row under a fresh sessionId and, when
 * reporting is enabled, starts an asynchronous upload. UploadTask builds and posts the payload on
 * a background thread. Its callback then runs on the main thread and deletes rows from the four
 * tables only when the server answered 200.
 */
package sina.mobile.tianqitongstv.module.stats.beacon.report;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;
import sina.mobile.tianqitongstv.module.stats.db.ActivitiesTable;
import sina.mobile.tianqitongstv.module.stats.db.EventsTable;
import sina.mobile.tianqitongstv.module.stats.db.LaunchTable;
import sina.mobile.tianqitongstv.module.stats.db.StatsDatabaseHelper;
import sina.mobile.tianqitongstv.module.stats.db.TerminateTable;

/**
 * Singleton that collects stats events and launches into the local tables and posts them as one
 * gzipped JSON request. The instance and store are static, so the context and database file given
 * to the first init() stay for the life of the process.
 */
public class StatReporter {
	/**
	 * Volatile so that the double-checked creation in obtain hands other threads a fully built
	 * instance.
	 */
	private static volatile StatReporter instance = null;
	/**
	 * Assigned only in the constructor, so it keeps the helper built from the first init's context
	 * and database file.
	 */
	private static StatsDatabaseHelper store = null;

	private final String sessionKey = "";
	private String channel = "";
	private String from = "";
	private String appKey = "";
	private String wm = "";
	private final String beaconUrl = "http://m.beacon.example/mstat";
	private final String osName = "Android OS";
	private final String statVersion = "3.0.1";

	private Context context = null;
	private String resolution = null;
	private String carrier = null;
	private String access = null;
	private String osVersion = null;
	private String mac = null;
	private String deviceId = null;
	private String imei = null;
	private String uid = null;
	private String newUid = null;
	private String model = null;

	/**
	 * 当前的session id
	 */
	private String sessionId = null;
	/**
	 * 未发送的事件数
	 */
	private int pendingEventCount = 0;
	/**
	 * 未发送的活动记录数
	 */
	private int pendingLaunchCount = 0;
	private long lastSendTime = 0L;
	private long sessionStartTime = 0L;
	private long lastActiveTime = 0L;
	/**
	 * flush 时是否上传数据
	 */
	private boolean reportEnabled = true;
	private boolean autoSend = true;

	/**
	 * 获取StatReporter实例，不存在时创建
	 * 
	 * @return StatReporter实例
	 */
	private static StatReporter obtain(Context context, String databaseFile) {
		// The first check skips the lock once the instance exists, and the second check inside the
		// lock stops two threads from each building one.
		if (StatReporter.instance == null) {
			synchronized (StatReporter.class) {
				if (StatReporter.instance == null)
					StatReporter.instance = new StatReporter(context, databaseFile);
			}
		}
		return StatReporter.instance;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private StatReporter(Context context, String databaseFile) {
		this.context = context;
		StatReporter.store = StatsDatabaseHelper.getInstance(context, databaseFile);
		initDeviceInfo();
	}

	/**
	 * The settings are copied on every call, so a second init changes appKey, from, wm, channel
	 * and the enabled flag but not the context or store. isEnabled is unboxed here, so a null
	 * enabled value throws.
	 */
	public static StatReporter init(StatParams params) {
		StatReporter.obtain(params.getContext(), params.getDatabaseFile());
		if (StatReporter.instance != null) {
			StatReporter.instance.appKey = params.getAppKey();
			StatReporter.instance.from = params.getFrom();
			StatReporter.instance.wm = params.getWm();
			StatReporter.instance.channel = params.getChannel();
			StatReporter.instance.reportEnabled = params.isEnabled();
		}
		return StatReporter.getInstance();
	}

	public static StatReporter getInstance() {
		return StatReporter.instance;
	}

	/**
	 * Does nothing until init has run, and swallows any exception from flush, so callers get no
	 * signal.
	 */
	public static void flushAll() {
		try {
			if (StatReporter.instance != null)
				StatReporter.instance.flush();
		} catch (Exception e) {

		}
	}

	public static StatsDatabaseHelper getStore() {
		return store;
	}

	/**
	 * 初始化设备信息
	 */
	private void initDeviceInfo() {
		// Device details are read only once, here; nothing else assigns these fields, so later
		// network changes never reach the header.
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this.context);
		this.resolution = deviceInfo.getScreenResolution();
		this.carrier = deviceInfo.getCarrier();
		this.access = deviceInfo.getAccessType();
		this.osVersion = android.os.Build.VERSION.RELEASE;
		this.mac = deviceInfo.getMacAddress();
		this.model = android.os.Build.MODEL;
		this.deviceId = deviceInfo.getDeviceIdHash();
		this.imei = deviceInfo.getImei();
		// uid is the hashed device id and also forms part of every session id.
		this.uid = this.deviceId;
		this.newUid = deviceInfo.getSdkDeviceId();
	}

	/**
	 * 开始新的会话，并按需上传未发送的数据
	 * 
	 * @param upload
	 *            是否上传到服务器
	 * @return 插入启动记录的结果
	 */
	private long sendPending(Boolean upload) {
		this.lastSendTime = System.currentTimeMillis();
		// A session id is one random digit, then uid, then the yyyy-MM-dd HH:mm:ss time; for
		// example, digit 7 with uid ab12 gives 7ab12 followed by the time.
		this.sessionId = String.format("%01d%s%s", new SecureRandom()
				.nextInt(10), this.uid, DeviceInfo.currentDateTime());
		// The launch row for the new session is inserted before upload() starts its task, and
		// buildBody later passes this same current sessionId to LaunchTable.queryLaunchJson.
		long ret = LaunchTable.insertLaunch(this.sessionId);
		if (upload) {
			upload();
		}
		return ret;
	}

	/**
	 * 发送未发送的数据，并重置sessionId<br />
	 * 此方法可手动调用
	 */
	public long flush() {
		return sendPending(this.reportEnabled);
	}

	/**
	 * Before the first flush, sessionId is null, so events tracked then are stored with a null
	 * session id.
	 */
	public long trackEvent(String eventName, String flag, String... param) {
		// Incremented before the insert, whatever its result; the upload callback subtracts the
		// number of rows it deletes.
		++this.pendingEventCount;

		return EventsTable.insertEvent(this.sessionId, eventName, flag, param);
	}

	public long trackAction(String action) {
		++this.pendingEventCount;
		return EventsTable.insertEvent(this.sessionId, "useraction", action);
	}

	/**
	 * 将数据上传到服务器
	 */
	public void upload() {
		// Runs on the main thread through onPostExecute. On failure nothing is deleted, so the
		// rows stay in the tables; an exception partway through leaves the later tables and
		// counters untouched.
		UploadCallback cb = new UploadCallback() {
			@Override
			public void onResult(boolean uploaded,
					ArrayList<String> sessionIds) {
				if (uploaded) {
					try {
						pendingEventCount -= EventsTable
								.deleteBySessionIds(sessionIds);
						pendingLaunchCount -= ActivitiesTable
								.deleteBySessionIds(sessionIds);
						LaunchTable.deleteBySessionIds(sessionIds);
						TerminateTable.deleteBySessionIds(sessionIds);
					} catch (Exception e) {

					}
				}
			}
		};

		// Each upload needs a new task because an AsyncTask instance can execute only once.
		new UploadTask(cb).execute();
	}

	interface UploadCallback {
		void onResult(boolean upResult, ArrayList<String> ids);
	}

	class UploadTask extends AsyncTask<Void, Integer, Boolean> {
		private UploadCallback callback = null;
		/**
		 * The same list goes to buildPayload and then to the callback, so the deletions use
		 * whatever ids it holds after the payload was built.
		 */
		private ArrayList<String> sessionIds = new ArrayList<String>(2);

		public UploadTask(UploadCallback callback) {
			this.callback = callback;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return this.post(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			this.notifyResult(result);
		}

		protected Boolean post(Void... params) {
			Boolean sendSucc = false;
			HttpURLConnection uc = null;
			URL serverUrl = null;
			OutputStream ops = null;
			BufferedReader br = null;
			InputStream ips = null;

			try {
				serverUrl = new URL(beaconUrl);
				if (NetworkUtils.isWapConnection(context)) {// WAP 接入时经 10.0.0.172 网关转发
					String urlStr = serverUrl.toString();
					int prefixLength = urlStr.startsWith("https") ? 8 : 7; // 协议前缀长度，区分https和http
					int endIndex = -1;
					StringBuffer urlbuf;
					if (prefixLength == 7) {
						endIndex = urlStr.indexOf('/', prefixLength);
						urlbuf = new StringBuffer("http://10.0.0.172").append(urlStr.substring(endIndex));
						URL url = new URL(urlbuf.toString());
						uc = (HttpURLConnection) url.openConnection();
						uc.setRequestProperty("X-Online-Host",urlStr.substring(prefixLength, endIndex));
					} else{// https 直接连接
						uc = (HttpURLConnection) serverUrl.openConnection();
					}					

				} else {
					String[] ipprotos = NetworkUtils
							.getProxyHostPort(context);
					String ipaddr = ipprotos[0];
					// The port must parse as an integer; a parse failure falls into the catch and
					// the upload counts as failed. A port of -1 or an empty address means a direct
					// connection.
					int ipport = Integer.parseInt(ipprotos[1]);
					if (ipaddr != null && ipaddr.length() != 0 && ipport != -1) {
						InetSocketAddress addr = new InetSocketAddress(ipaddr,
								ipport);
						Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);
						uc = (HttpURLConnection) serverUrl
								.openConnection(proxy);
					} else {
						uc = (HttpURLConnection) serverUrl.openConnection();
					}
				} 
				uc.setRequestMethod("POST");
				uc.setDoOutput(true);
				uc.setDoInput(true);
				uc.setUseCaches(false);
				uc.setInstanceFollowRedirects(true);

				uc.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				uc.setRequestProperty("Connection", "Keep-Alive");
				uc.setRequestProperty("Charset", "UTF-8");
				// The payload is built here on the background thread, so the table queries in
				// buildBody run off the main thread.
				byte[] content = buildPayload(sessionIds).getBytes("utf-8");

				uc.setRequestProperty("Content-Encoding", "gzip");
				uc.setRequestProperty("Accept-Encoding", "gzip");
				content = DeviceInfo.gzip(content);
				ops = uc.getOutputStream();
				ops.write(content);
				ops.flush();

				// Only 200 counts as success; any other code, or any exception earlier, leaves
				// sendSucc false.
				int code = uc.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					sendSucc = true;
				}

			} catch (Exception e) {
			} finally {
				if (null != ips) {
					try {
						ips.close();
					} catch (IOException e) {
					}
				}
				if (null != br) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
				if (null != uc) {
					uc.disconnect();
				}
			}
			return sendSucc;
		}

		protected void notifyResult(Boolean result) {
			this.callback.onResult(result, sessionIds);
		}
	}

	/**
	 * Any JSONException or OutOfMemoryError gives an empty string instead of a payload.
	 */
	private String buildPayload(ArrayList<String> sessionIds) {

		JSONObject jsobj = new JSONObject();
		try {
			jsobj.put("body", this.buildBody(sessionIds));
			jsobj.put("header", this.buildHeader());
			return jsobj.toString();
		}

		catch (JSONException jsonerr) {
			return "";
		} catch (OutOfMemoryError error) {
			return "";
		}
	}

	/**
	 * With org.json, putting a null value removes the key, so null fields such as a missing mac
	 * are left out of the header.
	 */
	private JSONObject buildHeader() {
		JSONObject tmp = new JSONObject();

		try {
			tmp.put("resolution", this.resolution);
			tmp.put("carrier", this.carrier);
			tmp.put("access", this.access);
			tmp.put("chwm", this.channel);
			tmp.put("os", this.osName);
			tmp.put("os_version", this.osVersion);
			tmp.put("from", this.from);
			tmp.put("stat_version", this.statVersion);
			tmp.put("appkey", this.appKey);
			tmp.put("mac", this.mac);
			tmp.put("device_id", this.deviceId);
			tmp.put("wm", this.wm);
			tmp.put("imei", this.imei);
			tmp.put("uid", this.uid);
			tmp.put("new_uid", this.newUid);
			tmp.put("model", this.model);
		} catch (JSONException e) {
		}

		return tmp;
	}

	/**
	 * An exception in any query leaves out the keys after it; for example, a failing event query
	 * keeps terminate but drops event and launch.
	 */
	private JSONObject buildBody(ArrayList<String> sessionIds) {
		JSONObject tmp = new JSONObject();

		try {
			tmp.put("terminate", TerminateTable.queryTerminateJson(sessionIds));
			tmp.put("event", EventsTable.queryEventsJson(sessionIds));
			tmp.put("launch",
					LaunchTable.queryLaunchJson(sessionIds, this.sessionId));

		} catch (Exception err) {
		}

		return tmp;
	}

}
