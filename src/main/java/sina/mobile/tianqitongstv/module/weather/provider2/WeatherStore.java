/*
 * Moves one city's current weather between a WeatherDetail and a row of the current weather table,
 * and stores and loads the city's forecasts through ForecastDao. loadWeather queries the row by
 * city code and hands the cursor to readWeather, which reads columns by position and then loads
 * the forecasts. deleteWeather removes the forecasts before the row, and saveWeather inserts the
 * row and then the daily list. Every ForecastDao call here passes false as its last argument.
 */
package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.core.provider.WeatherContract;
import sina.mobile.tianqitongstv.module.weather.model.LifeValues;
import sina.mobile.tianqitongstv.module.weather.model.CurrentWeather;
import sina.mobile.tianqitongstv.module.weather.model.DayTimeRange;
import sina.mobile.tianqitongstv.module.weather.model.Flag;
import sina.mobile.tianqitongstv.module.weather.model.WarningInfo;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;

public class WeatherStore {

	/**
	 * The cursor must already sit on a row; only null and closed cursors are caught. Columns are
	 * read by fixed index, so the table's column order must match these positions. Indexes 0 and
	 * 27 are not read.
	 */
	public static WeatherDetail readWeather(Context context, Cursor cursor) {

		WeatherDetail weatherInfo = null;

		if (cursor == null || cursor.isClosed()) {
			return weatherInfo;
		}

		weatherInfo = new WeatherDetail();
		weatherInfo.setCityCode(cursor.getString(1));
		weatherInfo.setCityNames(cursor.getString(2));
		weatherInfo.setEnabled(cursor.getInt(3) != 0);
		weatherInfo.setLocation(cursor.getString(4));
		weatherInfo.setPubDate(cursor.getString(5));
		try {
			// Column 28 feeds the time zone. An empty or non-numeric value falls back to 8.0,
			// while "5.5" gives 5.5.
			final String current_temp_str = cursor.getString(28);
			if (TextUtils.isEmpty(current_temp_str)) {
				weatherInfo.setTimeZone(8.0F);
			} else {
				weatherInfo.setTimeZone(Float.parseFloat(cursor.getString(28)));
			}
		} catch (NumberFormatException e) {
			weatherInfo.setTimeZone(8.0F);
		}

		final CurrentWeather currentInfo = new CurrentWeather();
		currentInfo.setIconCode(cursor.getInt(6));
		currentInfo.setWeatherCode(cursor.getInt(7));
		currentInfo.setTemperature(cursor.getInt(8));
		currentInfo.setWindDirection(cursor.getString(9));
		currentInfo.setCondition(cursor.getString(13));
		currentInfo.setHumidity(cursor.getInt(10));
		currentInfo.setPm(cursor.getInt(11));
		weatherInfo.setCurrent(currentInfo);

		final DayTimeRange dayTimeRangeInfo = new DayTimeRange();
		dayTimeRangeInfo.setDayEnd(cursor.getString(12));
		dayTimeRangeInfo.setDayStart(cursor.getString(14));
		weatherInfo.setDayTimeRange(dayTimeRangeInfo);

		final LifeValues qualityInfo = new LifeValues();
		qualityInfo.setSport(cursor.getString(15));
		qualityInfo.setComfort(cursor.getString(16));
		qualityInfo.setUv(cursor.getString(17));
		qualityInfo.setUmbrella(cursor.getString(18));
		qualityInfo.setCold(cursor.getString(19));
		qualityInfo.setCarWash(cursor.getString(20));
		qualityInfo.setCloth(cursor.getString(21));
		qualityInfo.setInsolate(cursor.getString(22));
		qualityInfo.setCar(cursor.getString(23));
		qualityInfo.setCar2(cursor.getString(24));
		weatherInfo.setLifeValues(qualityInfo);

		final Flag flagInfo = new Flag();
		flagInfo.setEnabled(cursor.getInt(25) == 0 ? false : true);
		flagInfo.setUpdatedAt(cursor.getString(26));
		weatherInfo.setFlag(flagInfo);

		final WarningInfo warningInfo = new WarningInfo();
		warningInfo.setLevel(cursor.getString(29));
		warningInfo.setType(cursor.getString(30));
		warningInfo.setPubDate(cursor.getString(31));
		weatherInfo.setWarning(warningInfo);

		// Forecasts come from ForecastDao for the same city code, not from this cursor.
		weatherInfo.setForecasts(ForecastDao.loadForecasts(context, weatherInfo.getCityCode(), false));

		return weatherInfo;
	}

	/**
	 * Only the first matching row is read. Null comes back when no row matches, and the cursor is
	 * closed either way. context must be non-null, because it is used without a check.
	 */
	public static WeatherDetail loadWeather(Context context, String cityCode) {
		WeatherDetail weather = null;
		Cursor cursor = context.getContentResolver().query(WeatherContract.CurrentWeatherTable.CONTENT_URI, null,
				"city_code = ?", new String[] { cityCode }, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				weather = WeatherStore.readWeather(context, cursor);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return weather;
	}

	public static int deleteWeather(Context context, String cityCode) {
		int count = 0;
		if (context == null || TextUtils.isEmpty(cityCode)) {
			return count;
		}

		// Forecasts are deleted first. The returned count covers only current weather rows, not
		// the forecast rows removed here.
		ForecastDao.deleteForecastsByHistory(context, cityCode, false);

		StringBuffer selection = new StringBuffer().append("city_code").append(" = ?");
		count = context.getContentResolver().delete(WeatherContract.CurrentWeatherTable.CONTENT_URI,
				selection.toString(), new String[] { cityCode });
		return count;
	}

	/**
	 * Returns 0 without writing when the context, the current block, the day time range, a
	 * non-empty daily list, the city code or the flag is missing. Life values and warning are
	 * optional; when absent, their columns are left out of the row.
	 */
	public static int saveWeather(Context context, WeatherDetail weatherInfo) {
		int code = 0;
		if (context == null || weatherInfo == null || weatherInfo.getCurrent() == null
				|| weatherInfo.getDayTimeRange() == null || weatherInfo.getDailyList() == null
				|| weatherInfo.getDailyList().length == 0
				|| TextUtils.isEmpty(weatherInfo.getCityCode()) || weatherInfo.getFlag() == null) {
			return code;
		}

		ContentValues weatherValues = new ContentValues();

		weatherValues.put("city_code", weatherInfo.getCityCode());
		// getCityNames is written under the "gmt" key, and readWeather reads column 2 back into
		// setCityNames.
		weatherValues.put("gmt", weatherInfo.getCityNames());
		weatherValues.put("valid", weatherInfo.getEnabled() ? 1 : 0);
		weatherValues.put("location", weatherInfo.getLocation());
		weatherValues.put("pub_date", weatherInfo.getPubDate());
		// Stored as a float; readWeather reads it back as a string and parses it.
		weatherValues.put("time_zone", weatherInfo.getTimeZone());

		weatherValues.put("current_ycode", weatherInfo.getCurrent().getIconCode());
		weatherValues.put("current_code", weatherInfo.getCurrent().getWeatherCode());
		weatherValues.put("current_temp", weatherInfo.getCurrent().getTemperature());

		weatherValues.put("current_wind", weatherInfo.getCurrent().getWindDirection());
		weatherValues.put("condition_text", weatherInfo.getCurrent().getCondition());

		weatherValues.put("current_humidity", weatherInfo.getCurrent().getHumidity());
		weatherValues.put("has_pm2_5", weatherInfo.getCurrent().getPm());

		weatherValues.put("sun_set", weatherInfo.getDayTimeRange().getDayEnd());
		weatherValues.put("sun_rise", weatherInfo.getDayTimeRange().getDayStart());

		if (weatherInfo.getLifeValues() != null) {
			weatherValues.put("life_sport", weatherInfo.getLifeValues().getSport());
			weatherValues.put("life_comfort", weatherInfo.getLifeValues().getComfort());
			weatherValues.put("life_uv", weatherInfo.getLifeValues().getUv());
			weatherValues.put("life_umbrella", weatherInfo.getLifeValues().getUmbrella());

			weatherValues.put("life_cold", weatherInfo.getLifeValues().getCold());
			weatherValues.put("life_cwash", weatherInfo.getLifeValues().getCarWash());
			weatherValues.put("life_cloth", weatherInfo.getLifeValues().getCloth());

			weatherValues.put("life_insolate", weatherInfo.getLifeValues().getInsolate());
			weatherValues.put("life_car", weatherInfo.getLifeValues().getCar());
			weatherValues.put("life_car2", weatherInfo.getLifeValues().getCar2());
		}

		weatherValues.put("use_cache", weatherInfo.getFlag().isEnabled() ? 1 : 0);
		weatherValues.put("utime", weatherInfo.getFlag().getUpdatedAt());
		// The warning block is optional in the same way.
		if (weatherInfo.getWarning() != null) {
			weatherValues.put("warning_level", weatherInfo.getWarning().getLevel());
			weatherValues.put("warning_type", weatherInfo.getWarning().getType());
			weatherValues.put("warning_pubdate", weatherInfo.getWarning().getPubDate());
		}

		// The insert result is not checked, so 1 is returned after both writes are issued,
		// whatever the provider or ForecastDao did with them.
		context.getContentResolver().insert(WeatherContract.CurrentWeatherTable.CONTENT_URI, weatherValues);

		ForecastDao.saveForecasts(context, weatherInfo.getDailyList(), weatherInfo.getCityCode(), false);

		code = 1;

		return code;
	}
}
