/*
 * Converts an array of WeatherDefaults into WeatherRecords and keeps them sorted newest first by
 * parsed day. getRecords hands out a fresh array each time, so callers who reorder or replace
 * entries do not disturb the stored order. The records themselves are shared, not copied.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;

import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;

public class RecordList {

	/*
	 * WeatherRecord记录集合，按日期排序
	 */
	private WeatherRecord[] records = null;

	/*
	 * 使用WeatherDefaults数组创建RecordList对象
	 */
	@SuppressWarnings("unchecked")
	public RecordList(final WeatherDefaults[] wdArray) {
		// wdArray must be non-null. Its length fixes the record count, and an empty array yields
		// an empty list.
		this.records = new WeatherRecord[wdArray.length];
		// 依次赋值
		for (int index = 0; index < this.records.length; index++) {
			this.records[index] = new WeatherRecord(wdArray[index]);
		}
		// 按日期排序
		Arrays.sort(this.records, new Comparator() {

			@Override
			public int compare(Object obj1, Object obj2) {
				return this.compareRecords((WeatherRecord) obj1, (WeatherRecord) obj2);
			}

			// Compares date2 with date1, so later days sort first. A date that fails to parse makes
			// the pair compare as equal.
			public int compareRecords(WeatherRecord wr1, WeatherRecord wr2) {
				int result = 0;
				try {
					long date1 = DateUtils.parseDayMillis(wr1.getDate(), null);
					long date2 = DateUtils.parseDayMillis(wr2.getDate(), null);
					// Example: if wr1 is a day earlier than wr2, Long.compare(later, earlier)
					// gives 1, placing wr1 after wr2.
					result = Long.compare(date2, date1);
				} catch (ParseException e) {
					// 出错，未改变默认值
				}
				return result;
			}

		});
	}

	/*
	 * 获取本数据集合
	 */
	public WeatherRecord[] getRecords() {
		WeatherRecord[] weatherRecords = new WeatherRecord[this.records.length];
		System.arraycopy(this.records, 0, weatherRecords, 0, weatherRecords.length);
		return weatherRecords;
	}
	
}
