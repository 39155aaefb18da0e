/*
 * Holds one notification in fields named after a life index, so readers must follow the mapping in
 * the class comment; for example, the notification's publish time is read with getTip. level
 * starts at -1, and getLevel returns that until setLevel is called. Every other field starts as
 * null.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One notification: id (title), type (level, -1 until set), title (brief), contents (detail),
 * icon (advice), uri (source), publish time (tip), end time (unit) and action id (note).
 */
public class LiveIndex {

	private String title;
	private int level = -1;
	private String brief;
	private String detail;
	private String advice;
	private String source;
	private String tip;
	private String unit;
	private String note;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
