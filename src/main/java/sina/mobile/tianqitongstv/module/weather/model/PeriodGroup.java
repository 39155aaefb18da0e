/*
 * Holds six LifeIndexItem slots by position; the class comment says which index each slot means,
 * and nothing here checks or links the slots. Each slot is null until its setter runs, so reading
 * a slot that was never filled gives null. Swapping two setter calls puts an index in the wrong
 * slot without any error.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * A city's six life indexes: 1 uv, 2 cloth, 3 umbrella, 4 car, 5 sport, 6 sunrise and sunset.
 */
public class PeriodGroup {

	private LifeIndexItem period1;
	private LifeIndexItem period2;
	private LifeIndexItem period3;
	private LifeIndexItem period4;
	private LifeIndexItem period5;
	private LifeIndexItem period6;

	public LifeIndexItem getPeriod1() {
		return period1;
	}

	public void setPeriod1(LifeIndexItem period1) {
		this.period1 = period1;
	}

	public LifeIndexItem getPeriod2() {
		return period2;
	}

	public void setPeriod2(LifeIndexItem period2) {
		this.period2 = period2;
	}

	public LifeIndexItem getPeriod3() {
		return period3;
	}

	public void setPeriod3(LifeIndexItem period3) {
		this.period3 = period3;
	}

	public LifeIndexItem getPeriod4() {
		return period4;
	}

	public void setPeriod4(LifeIndexItem period4) {
		this.period4 = period4;
	}

	public LifeIndexItem getPeriod5() {
		return period5;
	}

	public void setPeriod5(LifeIndexItem period5) {
		this.period5 = period5;
	}

	public LifeIndexItem getPeriod6() {
		return period6;
	}

	public void setPeriod6(LifeIndexItem period6) {
		this.period6 = period6;
	}
}
