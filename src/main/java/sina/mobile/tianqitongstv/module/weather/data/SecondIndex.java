/*
 * Wraps the HourlyIndex that DailyWeather reads from slot 2 into four integers and a label;
 * getValue is the only accessor.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.weather.model.HourlyIndex;

public class SecondIndex extends BaseIndex {
	
	private int value = 0;
	private int minimum = 0;
	private int maximum = 0;
	private int rank = 0;
	private String label = null;
	
	/**
	 * A null index keeps zeros and a null label, and an empty text also leaves the label null.
	 */
	public SecondIndex(HourlyIndex index) {
		if (index != null) {
			this.value = index.getLow();
			this.minimum = index.getHigh();
			this.maximum = index.getMean();
			this.rank = index.getIndex();
			if (!TextUtils.isEmpty(index.getText())) {
				this.label = index.getText();
			}
		}
	}
	
	public int getValue() {
		return this.value;
	}
}
