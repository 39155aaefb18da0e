package sina.mobile.tianqitongstv.module.weather.model;

/**
 * The warning element of the weather response: type, level and publish time. The time stays
 * "1970-00-00 00:00" when the element has none.
 */
public class Timestamps {

	private String status;
	private String dateText;
	private String timestamp = "1970-00-00 00:00";

	/** The warning type. */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/** The warning level. */
	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTime() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
