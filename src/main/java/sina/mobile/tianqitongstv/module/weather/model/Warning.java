/*
 * Holds one warning's level, type, publish time, text and link as strings with no parsing.
 * WarningParser fills every field from one warning element, and any attribute the element lacks
 * stays null, because getAttributeValue returns null for it.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One warning: level, type, publish time, text and link, as WarningStore stores them and the
 * warning views show them.
 */
public class Warning {

	private String level;
	private String type;
	private String pubDate;
	private String text;
	private String url;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
