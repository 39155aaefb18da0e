/*
 * Holds one city's daily forecasts as DailyWeather objects sorted by date, and answers which entry
 * is today and which slice surrounds it. The constructor fills dayList once. Every getDays or
 * getToday call goes through findCurrentIndex, which refreshes forecastSource from
 * WeatherCacheManager by cityName and matches the clock against each entry's date. The stored
 * index is overwritten on every search, so results follow the current time rather than the time
 * the object was made.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.weather.model.CityInfo;
import sina.mobile.tianqitongstv.module.weather.model.DayForecast;

public class CityForecast {
	
	/*
	 * 数据来源
	 */
	private CityWeather forecastSource = null;

	/*
	 * 城市名称
	 */
	private String cityName = null;
	
	/*
	 * 预报信息
	 */
	private ArrayList<DailyWeather> dayList = null;
	
	/*
	 * 当天在预报列表中的索引，-1表示未找到
	 */
	private int currentIndex =  -1;
	
	/*
	 * 使用CityInfo构造
	 */
	@SuppressWarnings("unchecked")
	public CityForecast(CityInfo cityInfo) {
		// A null CityInfo, an empty city name or a null forecast list leaves dayList null, and
		// findCurrentIndex then reports -1.
		if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCityName())) {
			// 城市名称
			this.cityName = cityInfo.getCityName();
			if (cityInfo.getForecasts() != null) {
				List<DayForecast> forecasts = cityInfo.getForecasts();
				final int count = forecasts.size();
				// 定义列表
				this.dayList = new ArrayList<DailyWeather>(count);
				// Forecasts are sorted in an array with DateComparator before being copied into
				// dayList, so entries whose date fails to parse come first, followed by ascending
				// dates.
				DailyWeather[] weatherArray = new DailyWeather[count];
				for (int index = 0; index < count; index++) {
					DailyWeather weather = new DailyWeather(forecasts.get(index));
					weatherArray[index] = weather;
				}
				// 排序
				Arrays.sort(weatherArray, new DailyWeather.DateComparator());
				for (int index = 0; index < count; index++) {
					this.dayList.add(weatherArray[index]);
				}
			}
		}
	}
	
	public String getCityName() {
		return this.cityName;
	}
	
	// 返回当前时间所在日期在预报集合中的位置索引
	public int findCurrentIndex() {
		// Reloads forecastSource from the cache on each call and uses its time zone, or null
		// without one. If no day matches today, -1 is returned.
		if (this.dayList != null) {
			// Cleared before searching so that a match from an earlier call cannot survive once
			// today is no longer in the list.
			this.currentIndex = -1;
			this.forecastSource = WeatherCacheManager.getInstance().getCityWeather(this.cityName);
			// 当前时间戳
			final long currentTimestamp = System.currentTimeMillis();
			final int count = this.dayList.size();
			for (int index = 0; index < count; index++) {
				final Date date = DateUtils.parseDate(this.dayList.get(index).getDate());
				// A day whose date cannot be parsed is never today.
				if (date == null) {
					continue;
				}
				if (forecastSource != null) {
					if (DateUtils.isSameDay(currentTimestamp, date.getTime(), forecastSource.getTimeZoneId())) {
						this.currentIndex = index;
						break;
					}
				} else {
					if (DateUtils.isSameDay(currentTimestamp, date.getTime(), null)) {
						this.currentIndex = index;
						break;
					}
				}
			}
			return this.currentIndex;
		} else {
			return -1;
		}
	}
	
	public DailyWeather getToday() {
		DailyWeather[] todays = this.getDays(0, 1);
		if (todays != null) {
			return todays[0];
		} else {
			return null;
		}
	}
	
	// 返回合法数据集合
	public DailyWeather[] getValidDays(int dayOffsetBeforeToday, int dayCount) {
		// Returns null whenever getDays does, since validSet then stays false.
		DailyWeather[] days = this.getDays(dayOffsetBeforeToday, dayCount);
		boolean validSet = false;
		if (days != null) {
			for (int index = Math.abs(dayOffsetBeforeToday) + 1; index < dayCount - 1; index++) {
				if (days[index] != DailyWeather.EMPTY) {
					validSet = true;
				}
			}
		}
		return validSet ? days : null;
	}
	
	// 返回预报集合的某一段内容（前后偏移天数）
	public DailyWeather[] getDays(int dayOffsetBeforeToday, int dayCount) {
        final int MAX_GET = 14;
        final int FORWARD_OFFSET_MAX = 10;
        // Rejects counts outside 1 to 14, and offsets of 10 or more days in either direction,
        // before any search.
        if (dayCount <= 0 || Math.abs(dayOffsetBeforeToday) >= FORWARD_OFFSET_MAX ||
				MAX_GET < dayCount) {
			return null;
		}
		// 当天索引
		final int todayFound = this.findCurrentIndex();
		// 获取区间
		if (todayFound >= 0 && todayFound + dayOffsetBeforeToday >= 0 &&
				todayFound + dayCount + dayOffsetBeforeToday <= this.dayList.size()) {
			final int start = todayFound + dayOffsetBeforeToday;
			DailyWeather[] weatherArray = new DailyWeather[dayCount];
			for (int index = 0; index < dayCount; index++) {
				weatherArray[index] = this.dayList.get(start + index);
			}
			return weatherArray;
		}
		return null;
	}

}
