/*
 * Builds a CityInfo for one city from an air-quality JSON object, with one DayForecast for each
 * element of its "data" array. parseAirDays copies each element's plain keys into DayForecast
 * setters. It passes the "aqi" object to parseAqiLevel to get a DailyIndex, and each pollutant
 * object to parsePollutant to get a HourlyIndex tagged with a fixed slot number. A JSONException
 * is caught at every level: in parseAirDays it drops the whole element, but in the two small
 * helpers it only stops filling, so the returned object keeps the fields set before the failure.
 */
package sina.mobile.tianqitongstv.module.weather.parser;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.tools.ListFactory;
import sina.mobile.tianqitongstv.module.common.color.ColorParser;
import sina.mobile.tianqitongstv.module.weather.model.CityInfo;
import sina.mobile.tianqitongstv.module.weather.model.DailyIndex;
import sina.mobile.tianqitongstv.module.weather.model.DayForecast;
import sina.mobile.tianqitongstv.module.weather.model.HourlyIndex;

public class AirJsonParser {

	/**
	 * Returns null only for an empty city name or a null json. Otherwise it always returns a
	 * CityInfo carrying the name, whose forecasts stay unset when "data" is missing or is not an
	 * array.
	 */
	public static CityInfo parseAirSection(String cityName, JSONObject json) {
		if (TextUtils.isEmpty(cityName) || json == null) {
			return null;
		}

		CityInfo air = new CityInfo();
		air.setCityName(cityName);
		try {
			if (json.has("data")) {
				air.setForecasts(parseAirDays(json.getJSONArray("data")));
			}
		} catch (JSONException e) {
		}

		return air;
	}

	private static List<DayForecast> parseAirDays(JSONArray array) {
		if (array == null) {
			return null;
		}

		List<DayForecast> days = ListFactory.newArrayList(array.length());
		final int length = array.length();
		for (int i = 0; i < length; i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				DayForecast day = new DayForecast();

				if (json.has("date")) {
					day.setDate(json.getString("date"));
				}
				// Keys land in DayForecast fields with different names: publish_time in weather,
				// rank in tempHigh, rank_url in wind, primary in icon, detail in dateLabel and
				// source in weekday. Code that reads these days back must use the matching
				// getters.
				if (json.has("publish_time")) {
					day.setWeather(json.getString("publish_time"));
				}
				if (json.has("rank")) {
					day.setTempHigh(json.getInt("rank"));
				}
				if (json.has("rank_url")) {
					day.setWind(json.getString("rank_url"));
				}
				if (json.has("primary")) {
					day.setIcon(json.getString("primary"));
				}
				if (json.has("detail")) {
					day.setDateLabel(json.getString("detail"));
				}
				if (json.has("source")) {
					day.setWeekday(json.getString("source"));
				}
				if (json.has("aqi")) {
					day.setIndex(parseAqiLevel(json.getJSONObject("aqi")));
				}
				// setHour carries a fixed slot number for each pollutant: pm2.5 is 1, pm10 is 2,
				// no2 is 3, so2 is 4, o3 is 5 and co is 6.
				if (json.has("pm2.5")) {
					HourlyIndex pm25 = parsePollutant(json.getJSONObject("pm2.5"));
					pm25.setHour(1);
					day.putSlot(pm25);
				}
				if (json.has("pm10")) {
					HourlyIndex pm10 = parsePollutant(json.getJSONObject("pm10"));
					pm10.setHour(2);
					day.putSlot(pm10);
				}
				if (json.has("no2")) {
					HourlyIndex no2 = parsePollutant(json.getJSONObject("no2"));
					no2.setHour(3);
					day.putSlot(no2);
				}
				if (json.has("so2")) {
					HourlyIndex so2 = parsePollutant(json.getJSONObject("so2"));
					so2.setHour(4);
					day.putSlot(so2);
				}
				if (json.has("o3")) {
					HourlyIndex o3 = parsePollutant(json.getJSONObject("o3"));
					o3.setHour(5);
					day.putSlot(o3);
				}

				if (json.has("co")) {
					HourlyIndex co = parsePollutant(json.getJSONObject("co"));
					co.setHour(6);
					day.putSlot(co);
				}

				// Reached only when nothing above threw, so an element with, say, a non-object
				// "aqi" is left out and the list can be shorter than the array.
				days.add(day);
			} catch (JSONException e) {
			}
		}
		return days;
	}

	private static DailyIndex parseAqiLevel(JSONObject json) {
		DailyIndex aqi = new DailyIndex();
		try {
			if (json.has("value")) {
				aqi.setValue(json.getInt("value"));
			}
			if (json.has("color")) {
				aqi.setColor(ColorParser.parseColor(json.getString("color")));
			}
			if (json.has("fcolor")) {
				aqi.setFColor(ColorParser.parseColor(json.getString("fcolor")));
			}
			if (json.has("dcolor")) {
				aqi.setDColor(ColorParser.parseColor(json.getString("dcolor")));
			}
			if (json.has("level")) {
				aqi.setLevel(json.getString("level"));
			}
		} catch (JSONException e) {
		}
		return aqi;
	}

	private static HourlyIndex parsePollutant(JSONObject json) {
		HourlyIndex pollutant = new HourlyIndex();
		try {
			if (json.has("value")) {
				pollutant.setValue(json.getInt("value"));
			}
			if (json.has("color")) {
				pollutant.setColor(ColorParser.parseColor(json.getString("color")));
			}
			if (json.has("fcolor")) {
				pollutant.setFColor(ColorParser.parseColor(json.getString("fcolor")));
			}
			if (json.has("dcolor")) {
				pollutant.setDColor(ColorParser.parseColor(json.getString("dcolor")));
			}
			if (json.has("unit")) {
				pollutant.setUnit(json.getString("unit"));
			}
		} catch (JSONException e) {
		}
		return pollutant;
	}

}
