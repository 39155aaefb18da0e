/*
 * Byte fields start at -1 and valid at false; only month and day have getters.
 */
package sina.mobile.tianqitongstv.module.time;

public final class TimeSpec {
	byte first = -1;
	byte month = -1;
	byte day = -1;

	public byte getMonth() {
		return month;
	}

	public byte getDay() {
		return day;
	}

	boolean valid = false;

	byte fourth = -1;
	byte fifth = -1;

}
