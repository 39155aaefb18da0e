package sina.mobile.tianqitongstv.module.weather.data;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import sina.mobile.tianqitongstv.module.time.DateUtils;

/**
 * Daily forecasts merged with a RecordList into one array sorted by parsed time.
 */
public final class Timeline {
	
	/*
	 * 包含的小时记录，已经按照时间顺序排列
	 */
	private WeatherRecord[] days;
	
	/*
	 * 第一条属于当天的记录的索引，-1表示未定义
	 */
	private int currentIndex = -1;
	
	/*
	 * 利用某地能获取到的数据合并生成时间线
	 */
	public Timeline(final CityWeather cityWeather, final RecordList recordList) {
		// cityWeather parses every timestamp and supplies the time zone, so nothing can be built
		// without it.
		if (cityWeather == null) {
			throw new IllegalArgumentException();
		}
		final long currentTimestamp = System.currentTimeMillis();
		final HashMap<Long, WeatherRecord> hash = new HashMap<Long, WeatherRecord>();
		WeatherRecord[] hourlyForecasts = cityWeather.getForecasts();
		long miniTimestamp = Long.MAX_VALUE;
		for (WeatherRecord hr : hourlyForecasts) {
			long timestamp = cityWeather.parseTime(hr.getDate());
			if (timestamp < miniTimestamp) {
				miniTimestamp = timestamp;
			}
			// Forecasts go in first; a later forecast with the same timestamp overwrites an
			// earlier one.
			hash.put(timestamp, hr);
		}
		if (recordList != null) {
			WeatherRecord[] records = recordList.getRecords();
			for (WeatherRecord wr: records) {
				long timestamp = cityWeather.parseTime(wr.getDate());
				miniTimestamp = timestamp < miniTimestamp ? timestamp : miniTimestamp;
				// A listed record replaces a forecast at the same timestamp only when the
				// forecast's high temperature is -274; otherwise the forecast stays.
				if (hash.containsKey(timestamp)) {
					// replace the existing record only if its high temperature is the default -274
					if (hash.get(timestamp).getHighTemp() == -274) {
						hash.put(timestamp, wr);
					}
				} else {
					hash.put(timestamp, wr);
				}
			}
		}
		// 重新排序
		WeatherRecord[] weatherRecords = new WeatherRecord[hash.size()];
		Iterator<Long> iterator = hash.keySet().iterator();
		int index = 0;
		while (iterator.hasNext()) {
			long key = iterator.next();
			weatherRecords[index] = hash.get(key);
			index++;
		}
		Arrays.sort(weatherRecords, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareByDate((WeatherRecord) o1, (WeatherRecord) o2);
			}
			
			public int compareByDate(WeatherRecord w1, WeatherRecord w2) {
				// The difference is cast to int, so ordering holds only while records lie within
				// 2^31 ms, about 24.8 days, of each other.
				return (int) (cityWeather.parseTime(w1.getDate()) - cityWeather.parseTime(w2.getDate()));
			}
		});
		this.days = weatherRecords;
		// currentIndex is the first record on today's date in the city's time zone. If none is
		// found, getDays returns null.
		for (index = 0; index < this.days.length; index++) {
			if (DateUtils.isSameDay(currentTimestamp, cityWeather.parseTime(this.days[index].getDate()),
					cityWeather.getTimeZoneId())) {
				this.currentIndex = index;
				break;
			}
		}
	}
	
	public WeatherRecord[] getDays(int count) {
		return this.getDays(count, 0);
	}
	
	/**
	 * A negative count returns everything from currentIndex+offset on, or one EMPTY when nothing
	 * remains. Otherwise exactly count entries come back, with EMPTY outside the array: 10 days,
	 * currentIndex 8, count 4 gives days 8, 9, EMPTY, EMPTY.
	 */
	public WeatherRecord[] getDays(int count, int offset) {
		if (this.currentIndex == -1) {
			// 没找到当日
			return null;
		} else {
			WeatherRecord[] segment = null;
			if (count < 0) {
				// 返回从当前位置起的全部记录
				int rcount = this.days.length - this.currentIndex - offset;
				if (rcount <= 0) {
					// 没有剩余记录
					return new WeatherRecord[] { WeatherRecord.EMPTY };
				}
				// 重新定义
				segment = new WeatherRecord[rcount];
			} else {
				segment = new WeatherRecord[count];
			}
			int start = this.currentIndex + offset;
			for (int index = 0; index < segment.length; index++) {
				if (start >= this.days.length || start < 0) {
					segment[index] = WeatherRecord.EMPTY;
				} else {
					segment[index] = this.days[start];
				}
				start++;
			}
			return segment;
			
		}
	}

}
