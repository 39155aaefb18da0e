package sina.mobile.tianqitongstv.module.time;

/**
 * Each byte field starts at -1 and valid starts false.
 */
public final class TimeSpec {
	byte first = -1;
	byte second = -1;
	byte third = -1;

	public byte getSecond() {
		return second;
	}

	public byte getThird() {
		return third;
	}

	boolean valid = false;

	byte fourth = -1;
	byte fifth = -1;

}
