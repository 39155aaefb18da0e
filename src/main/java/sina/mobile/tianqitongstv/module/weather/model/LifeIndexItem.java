/*
 * Holds one life index as a value string and a description string, both set by the constructor.
 * getDescription, getDetail and getNightDetail all return the same description field. Only
 * setValue can change the item after it is built.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One life index: its value and its description, which the views show as the detail.
 */
public class LifeIndexItem {

	private String value;
	private String description;

	public LifeIndexItem(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public String getDetail() {
		return description;
	}

	/** The sun index has one description, shown by day and by night. */
	public String getNightDetail() {
		return description;
	}
}
