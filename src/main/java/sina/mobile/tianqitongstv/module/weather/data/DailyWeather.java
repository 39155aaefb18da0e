/*
 * Converts one DayForecast into a DailyWeather holding its date, text fields, an AirQuality built
 * from its index, and up to six slot objects, FirstIndex to SixthIndex, taken from getSlot(1) to
 * getSlot(6). CityForecast builds these and orders them with DateComparator, which compares parsed
 * dates. EMPTY is an instance built from null, so every one of its fields keeps its default.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Date;

import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.weather.model.DayForecast;
import sina.mobile.tianqitongstv.module.weather.model.HourlyIndex;

public class DailyWeather {
	
	/**
	 * Built with a null forecast, so the date, air quality and all six slot objects are null and
	 * weatherCode is -1. CityForecast.getValidDays compares against it by reference.
	 */
	public static final DailyWeather EMPTY = new DailyWeather(null);

	// 日期
	private String date = null;
	
	private String dateLabel = null;
	
	private int weatherCode = -1;
	
	private String windDirection = null;
	
	private String windLevel = null;
	
	private String sunrise = null;
	
	private String sunset = null;
	
	// 空气质量
	private AirQuality airQuality = null;
	
	private FirstIndex firstIndex = null;
	
	private SecondIndex secondIndex = null;
	
	private ThirdIndex thirdIndex = null;
	
	private FourthIndex fourthIndex = null;
	
	private FifthIndex fifthIndex = null;
	
	private SixthIndex sixthIndex = null;
	
	public DailyWeather(DayForecast dailyForecast) {
		// A null forecast leaves every field at its initial value. date, dateLabel, windDirection
		// and windLevel are copied only when non-empty, so an empty source string leaves them
		// null.
		if (dailyForecast != null) {
			// 日期
			if (!TextUtils.isEmpty(dailyForecast.getDate())) {
				this.date = dailyForecast.getDate();
			}
			
			if (!TextUtils.isEmpty(dailyForecast.getWeather())) {
				this.dateLabel = dailyForecast.getWeather();
			}
			
			this.weatherCode = dailyForecast.getTempHigh();
			
			if (!TextUtils.isEmpty(dailyForecast.getWind())) {
				this.windDirection = dailyForecast.getWind();
			}
			
			if (!TextUtils.isEmpty(dailyForecast.getIcon())) {
				this.windLevel = dailyForecast.getIcon();
			}
			
			this.sunrise = dailyForecast.getDateLabel();
			
			this.sunset = dailyForecast.getWeekday();
			
			// 空气质量
			if (dailyForecast.getIndex() != null) {
				this.airQuality = new AirQuality(dailyForecast.getIndex());
			}
			
			// Each slot whose HourlyIndex is null leaves its matching field null, so getFirstIndex
			// through getSixthIndex can each return null independently.
			HourlyIndex hourlyIndex1 = dailyForecast.getSlot(1);
			if (hourlyIndex1 != null) {
				this.firstIndex = new FirstIndex(hourlyIndex1);
			}
			
			HourlyIndex hourlyIndex2 = dailyForecast.getSlot(2);
			if (hourlyIndex2 != null) {
				this.secondIndex = new SecondIndex(hourlyIndex2);
			}
			
			HourlyIndex hourlyIndex3 = dailyForecast.getSlot(3);
			if (hourlyIndex3 != null) {
				this.thirdIndex = new ThirdIndex(hourlyIndex3);
			}
			
			HourlyIndex hourlyIndex4 = dailyForecast.getSlot(4);
			if (hourlyIndex4 != null) {
				this.fourthIndex = new FourthIndex(hourlyIndex4);
			}
			
			HourlyIndex hourlyIndex5 = dailyForecast.getSlot(5);
			if (hourlyIndex5 != null) {
				this.fifthIndex = new FifthIndex(hourlyIndex5);
			}
			
			HourlyIndex hourlyIndex6 = dailyForecast.getSlot(6);
			if (hourlyIndex6 != null) {
				this.sixthIndex = new SixthIndex(hourlyIndex6);
			}
		}
	}
	
	public String getDate() {
		return this.date;
	}
	
	public AirQuality getAirQuality() {
		return this.airQuality;
	}
	
	public FirstIndex getFirstIndex() {
		return this.firstIndex;
	}
	
	public SecondIndex getSecondIndex() {
		return this.secondIndex;
	}
	
	public ThirdIndex getThirdIndex() {
		return this.thirdIndex;
	}
	
	public FourthIndex getFourthIndex() {
		return this.fourthIndex;
	}
	
	public FifthIndex getFifthIndex() {
		return this.fifthIndex;
	}
	
	public SixthIndex getSixthIndex() {
		return this.sixthIndex;
	}
	
	/**
	 * Raw Comparator: compare casts both arguments to DailyWeather, so sorting any other type
	 * throws ClassCastException.
	 */
	public static final class DateComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareDates((DailyWeather) lhs, (DailyWeather) rhs);
		}
		
		public int compareDates(DailyWeather dw1, DailyWeather dw2) {
	        // 默认相同
	        int comparisionResult = 0;
	        // 进行转换
	        Date date1 = DateUtils.parseDate(dw1.getDate());
	        Date date2 = DateUtils.parseDate(dw2.getDate());
	        // 都空，则相同；全非空前面进行比较计算
	        if (date1 == null && date2 == null) {
	            comparisionResult = 0;
	        } else if (date1 == null && date2 != null) {
	            comparisionResult = -1;
	        } else if (date1 != null && date2 == null) {
	            comparisionResult = 1;
	        } else if (date1.before(date2)) {
	            // 更早的置于更前
	            comparisionResult = -1;
	        } else if (date1.after(date2)) {
	            // 更晚的置于更后
	            comparisionResult = 1;
	        }
	        return comparisionResult;
		}
		
	}

}
