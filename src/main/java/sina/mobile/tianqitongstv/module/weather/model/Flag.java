/*
 * getUpdatedAt and getUpdateTime return the same field. enabled defaults to false and updatedAt to
 * null until set.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * The ginfo element: the cache flag and the update time.
 */
public class Flag {

	private boolean enabled;
	private String updatedAt;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getUpdateTime() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
}
