package sina.mobile.tianqitongstv.module.stats.beacon.report;

import android.content.Context;

/**
 * Settings for StatReporter.init. The database file only takes effect on the first init, because
 * it reaches the database helper only when the instance is created.
 */
public class StatParams {
	
	private Context context = null;
	private String databaseFile = null;
	private String appKey = null;
	private String from = null;
	private String wm = null;
	private String channel = null;
	/**
	 * Boxed, and defaults to true. A null set here makes init fail on unboxing.
	 */
	private Boolean enabled = true;
	
	public StatParams(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}

	public String getDatabaseFile() {
		return databaseFile;
	}

	public void setDatabaseFile(String databaseFile) {
		this.databaseFile = databaseFile;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getWm() {
		return wm;
	}

	public void setWm(String wm) {
		this.wm = wm;
	}
	
	public Boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getChannel() {
		return this.channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
