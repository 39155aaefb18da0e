/*
 * Holds the warning element's type, level and publish time as strings. pubDate starts with a fixed
 * placeholder instead of null. getPubDate and getTime return that same field, so neither gives
 * null unless setPubDate(null) is called.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * The warning element of the weather response: type, level and publish time. The time stays
 * "1970-00-00 00:00" when the element has none.
 */
public class WarningInfo {

	private String type;
	private String level;
	private String pubDate = "1970-00-00 00:00";

	/** The warning type. */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** The warning level. */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getTime() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
