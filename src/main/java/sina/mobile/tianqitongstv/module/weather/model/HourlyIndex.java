/*
 * Each int field has two getters, one under the pollutant name and one under the name the data
 * index classes use: value/low, color/high, fontColor/mean and dColor/index. fontColor also has
 * two setters, setFontColor and setFColor, and text has two, setText and setUnit.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One pollutant of an air-quality day: its slot (hour), value, colour, font colour, d colour and
 * unit. The data index classes read them through getLow, getHigh, getMean, getIndex and getText.
 */
public class HourlyIndex {

	private int hour;
	private int value;
	private int color;
	private int fontColor;
	private int dColor;
	private String text;

	/**
	 * This hour is the key that DayForecast.putSlot stores the slot under.
	 */
	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getValue() {
		return value;
	}

	public int getLow() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Returns the colour field; for example, after setColor(5) it gives 5.
	 */
	public int getHigh() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getFontColor() {
		return fontColor;
	}

	public int getMean() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public void setFColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getDColor() {
		return dColor;
	}

	public int getIndex() {
		return dColor;
	}

	public void setDColor(int dColor) {
		this.dColor = dColor;
	}

	/** The unit. */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUnit(String unit) {
		this.text = unit;
	}
}
