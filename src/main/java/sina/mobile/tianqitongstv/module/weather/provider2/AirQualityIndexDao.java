/*
 * Stores one city's air-quality forecast as one provider row per day and rebuilds it from those
 * rows. saveAirQualityIndex turns each DayForecast with a parseable date into ContentValues and
 * bulk-inserts them; loadAirQualityIndex queries the rows back in _ID order, and readDay turns
 * each row into a DayForecast; deleteAirQualityIndex removes the rows. All three select on
 * city_code, which holds the CityInfo's city name. Save only inserts, and load returns every row
 * with that city_code, so a refresh must delete before saving, or load returns the old days
 * together with the new ones. readDay and save must keep the same column-to-field pairs and slot
 * numbers.
 */
package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;

import sina.mobile.tianqitongstv.module.core.provider.WeatherContract;
import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.weather.model.CityInfo;
import sina.mobile.tianqitongstv.module.weather.model.DailyIndex;
import sina.mobile.tianqitongstv.module.weather.model.DayForecast;
import sina.mobile.tianqitongstv.module.weather.model.HourlyIndex;

/**
 * Reads, writes and deletes per-city air quality rows in WeatherContract.AirQualityTable. Each row
 * maps to one DayForecast of a CityInfo.
 */
public class AirQualityIndexDao {
    /**
     * 从数据库读出空气质量的访问对象
     *
     * @param location    访问对象的位置，为城市信息
     */
    public static CityInfo loadAirQualityIndex(String location, Context appContext) {
        // Stays null if the location is empty, the context is null, the cursor is null or no row
        // matches, so callers must treat null as nothing stored.
        CityInfo cityInfo = null;
        if (!TextUtils.isEmpty(location) && appContext != null) {
            // The location is matched against city_code, the column saveAirQualityIndex fills from
            // getCityName(), so a saved city reloads by its name. sqlEscapeString quotes the
            // value, e.g. abc becomes 'abc'.
            String mSelection = "city_code = " + DatabaseUtils.sqlEscapeString(location);
            // Ordering by ascending _ID fixes the list order instead of leaving it to the
            // provider's default.
            Cursor cursor = appContext.getContentResolver().query(
                    WeatherContract.AirQualityTable.CONTENT_URI,
                    null, mSelection, null, BaseColumns._ID + " ASC");
            // A null cursor fails this test, and the close below skips it too, so close is never
            // called on null.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    cityInfo = new CityInfo();
                    // The name comes from the lookup key because readDay maps no column to it.
                    cityInfo.setCityName(location);
                    // Rows become days in cursor order; e.g. rows with _ID 4, 5 and 6 give a list
                    // whose first day is the row with _ID 4.
                    ArrayList<DayForecast> days = new ArrayList<DayForecast>();
                    // moveToFirst already put the cursor on a row, so do/while reads that row
                    // first. Each row becomes one DayForecast.
                    do {
                        days.add(readDay(cursor));
                    } while (cursor.moveToNext());
                    // The list is given to the CityInfo only after the loop, so by then it holds
                    // every matching row.
                    cityInfo.setForecasts(days);
                }
            }

            // The cursor is closed here on every normal path, including when no row matched.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Callers get either null or a CityInfo named by the location, with one day per stored
        // row.
        return cityInfo;
    }

    /**
     * 将数据库的一天空气质量预测数据组装到DayForecast对象中
     */
    private static DayForecast readDay(Cursor cursor) {
        // Reads only the current row and never moves the cursor. Air quality columns go into
        // DayForecast fields with unrelated names: publish_time to weather, rank to tempHigh,
        // rank_url to wind, primary_aqi to icon, describe to dateLabel, source to weekday.
        // saveAirQualityIndex writes the same pairs back, so change both together.
        DayForecast day = new DayForecast();
        // date is the one column stored under a matching field name. saveAirQualityIndex writes
        // only days whose date DateUtils.parseDate accepts, so every stored date is one that
        // parsed.
        day.setDate(cursor.getString(cursor
                .getColumnIndex("date")));
        day.setWeather(cursor.getString(cursor
                .getColumnIndex("publish_time")));
        // rank is read with getInt, so whatever saveAirQualityIndex stored from getTempHigh comes
        // back as an int.
        day.setTempHigh(cursor.getInt(cursor
                .getColumnIndex("rank")));
        // 读出数据后放入tempHigh
        day.setWind(cursor.getString(cursor
                .getColumnIndex("rank_url")));
        day.setIcon(cursor.getString(cursor
                .getColumnIndex("primary_aqi")));
        day.setDateLabel(cursor.getString(cursor
                .getColumnIndex("describe")));
        day.setWeekday(cursor.getString(cursor
                .getColumnIndex("source")));
        // 构建当天的指数
        DailyIndex hourly0 = new DailyIndex();
        // saveAirQualityIndex writes the aqi_* columns only when getIndex() is non-null.
        hourly0.setValue(cursor.getInt(cursor
                .getColumnIndex("aqi_value")));
        // Color, font color and d color are three separate int columns per index, read back as
        // stored with no conversion.
        hourly0.setColor(cursor.getInt(cursor
                .getColumnIndex("aqi_color")));
        hourly0.setFontColor(cursor.getInt(cursor
                .getColumnIndex("aqi_font_color")));
        hourly0.setDColor(cursor.getInt(cursor
                .getColumnIndex("aqi_d_color")));
        // aqi_level fills the summary, the only text field read into the DailyIndex.
        hourly0.setSummary(cursor.getString(cursor
                .getColumnIndex("aqi_level")));
        // The DailyIndex is attached on every row. A day saved without an index therefore comes
        // back with one built from whatever those aqi_* columns hold.
        day.setIndex(hourly0);

        // 构建PM2.5的H等级
        HourlyIndex hourly1 = new HourlyIndex();
        // Slot numbers identify the pollutant: 1 pm25, 2 pm10, 3 no2, 4 so2, 5 o3, 6 co.
        // saveAirQualityIndex calls getSlot with the same numbers, so never renumber just one side.
        hourly1.setHour(1);
        hourly1.setValue(cursor.getInt(cursor
                .getColumnIndex("pm25_value")));
        hourly1.setColor(cursor.getInt(cursor
                .getColumnIndex("pm25_color")));
        hourly1.setFontColor(cursor.getInt(cursor
                .getColumnIndex("pm25_font_color")));
        hourly1.setDColor(cursor.getInt(cursor
                .getColumnIndex("pm25_d_color")));
        // The unit column becomes the slot's text, which saveAirQualityIndex writes back from
        // getText.
        hourly1.setText(cursor.getString(cursor
                .getColumnIndex("pm25_unit")));
        // All six slots are added on every row, even the ones saveAirQualityIndex skipped when
        // writing, so those slots read their columns as the table left them.
        day.putSlot(hourly1);

        // 构建PM10的H等级
        HourlyIndex hourly2 = new HourlyIndex();
        // Slot 2 follows the same pattern as slot 1, reading its own five columns by the pm10
        // prefix.
        hourly2.setHour(2);
        hourly2.setValue(cursor.getInt(cursor
                .getColumnIndex("pm10_value")));
        hourly2.setColor(cursor.getInt(cursor
                .getColumnIndex("pm10_color")));
        hourly2.setFontColor(cursor.getInt(cursor
                .getColumnIndex("pm10_font_color")));
        hourly2.setDColor(cursor.getInt(cursor
                .getColumnIndex("pm10_d_color")));
        hourly2.setText(cursor.getString(cursor
                .getColumnIndex("pm10_unit")));
        day.putSlot(hourly2);

        // 构建NO2的H等级
        HourlyIndex hourly3 = new HourlyIndex();
        hourly3.setHour(3);
        hourly3.setValue(cursor.getInt(cursor
                .getColumnIndex("no2_value")));
        hourly3.setColor(cursor.getInt(cursor
                .getColumnIndex("no2_color")));
        hourly3.setFontColor(cursor.getInt(cursor
                .getColumnIndex("no2_font_color")));
        hourly3.setDColor(cursor.getInt(cursor
                .getColumnIndex("no2_d_color")));
        hourly3.setText(cursor.getString(cursor
                .getColumnIndex("no2_unit")));
        day.putSlot(hourly3);

        // 构建SO2的H等级
        HourlyIndex hourly4 = new HourlyIndex();
        hourly4.setHour(4);
        hourly4.setValue(cursor.getInt(cursor
                .getColumnIndex("so2_value")));
        hourly4.setColor(cursor.getInt(cursor
                .getColumnIndex("so2_color")));
        hourly4.setFontColor(cursor.getInt(cursor
                .getColumnIndex("so2_font_color")));
        hourly4.setDColor(cursor.getInt(cursor
                .getColumnIndex("so2_d_color")));
        hourly4.setText(cursor.getString(cursor
                .getColumnIndex("so2_unit")));
        day.putSlot(hourly4);

        // 构建O3的H等级
        HourlyIndex hourly5 = new HourlyIndex();
        hourly5.setHour(5);
        hourly5.setValue(cursor.getInt(cursor
                .getColumnIndex("o3_value")));
        hourly5.setColor(cursor.getInt(cursor
                .getColumnIndex("o3_color")));
        hourly5.setFontColor(cursor.getInt(cursor
                .getColumnIndex("o3_font_color")));
        hourly5.setDColor(cursor.getInt(cursor
                .getColumnIndex("o3_d_color")));
        hourly5.setText(cursor.getString(cursor
                .getColumnIndex("o3_unit")));
        day.putSlot(hourly5);

        // 构建CO的H等级
        HourlyIndex hourly6 = new HourlyIndex();
        // co is slot 6, the last one saveAirQualityIndex reads back with getSlot(6).
        hourly6.setHour(6);
        hourly6.setValue(cursor.getInt(cursor
                .getColumnIndex("co_value")));
        hourly6.setColor(cursor.getInt(cursor
                .getColumnIndex("co_color")));
        hourly6.setFontColor(cursor.getInt(cursor
                .getColumnIndex("co_font_color")));
        hourly6.setDColor(cursor.getInt(cursor
                .getColumnIndex("co_d_color")));
        hourly6.setText(cursor.getString(cursor
                .getColumnIndex("co_unit")));
        day.putSlot(hourly6);

        return day;
    }

    /**
     * 从数据库读删除空气质量的访问对象
     *
     * @param location   访问对象的位置，为城市信息
     */
    public synchronized static int deleteAirQualityIndex(String location,
                                                 Context appContext) {
        // Static synchronized methods lock AirQualityIndexDao.class, so within one process this
        // delete and saveAirQualityIndex never run at the same time. loadAirQualityIndex takes no
        // lock.
        int ret = 0;
        if (!TextUtils.isEmpty(location) && appContext != null) {
            // This is the same selection loadAirQualityIndex uses, so it removes exactly the rows
            // loadAirQualityIndex would read. Returns 0 without a call if the location is empty or
            // the context is null.
            String mSelection = "city_code = " + DatabaseUtils.sqlEscapeString(location);
            // The result is the count the resolver reports, e.g. 3 after removing a city saved
            // with three days, and 0 when no row matched.
            ret = appContext.getContentResolver().delete(
                    WeatherContract.AirQualityTable.CONTENT_URI, mSelection, null);
        }
        return ret;
    }

    /**
     * 将天气绑定的对象保存到数据库
     *
     * @param weather    要保存的对象
     */
    public synchronized static int saveAirQualityIndex(CityInfo weather,
                                               Context appContext) {
        // Returns 0 without touching the provider unless there is a city name and at least one
        // forecast. Existing rows for the city are not removed here; deleteAirQualityIndex does
        // that.
        int ret = 0;
        // getForecasts() is tested for null before size() is called, so short-circuit order keeps
        // size() from running on a null list.
        if (weather != null && appContext != null
                && !TextUtils.isEmpty(weather.getCityName())
                && weather.getForecasts() != null
                && weather.getForecasts().size() != 0) {
            // values is only built once the row list is known to be non-empty.
            ContentValues[] values = null;
            ArrayList<ContentValues> ls = new ArrayList<ContentValues>();
            // count is read once, while the loop calls getForecasts() again on each pass, so the
            // list must not shrink during the save.
            int count = weather.getForecasts().size();
            DayForecast day = null;
            for (int i = 0; i < count; i++){
                day = weather.getForecasts().get(i);
                // Days whose date DateUtils.parseDate cannot parse are skipped, so the result can
                // be lower than the number of forecasts.
                if (DateUtils.parseDate(day.getDate()) != null){
                    ContentValues cv = new ContentValues();
                    // The city name becomes city_code, the key that loadAirQualityIndex and
                    // deleteAirQualityIndex select on.
                    cv.put("city_code", weather.getCityName());
                    // The date is stored as the original string, not the parsed value, so readDay
                    // gets back exactly the text that was saved.
                    cv.put("date", day.getDate());
                    // These puts reverse readDay's mapping; e.g. getWeather goes into
                    // publish_time, and readDay puts publish_time back with setWeather.
                    cv.put("publish_time", day.getWeather());
                    cv.put("rank", day.getTempHigh());
                    cv.put("rank_url", day.getWind());
                    cv.put("primary_aqi", day.getIcon());
                    cv.put("describe", day.getDateLabel());
                    cv.put("source", day.getWeekday());
                    DailyIndex data = null;
                    // A missing DailyIndex or slot leaves its columns out of the row rather than
                    // writing zeros.
                    if (day.getIndex() != null){
                        data = day.getIndex();
                        cv.put("aqi_value", data.getValue());
                        cv.put("aqi_color", data.getColor());
                        cv.put("aqi_font_color", data.getFontColor());
                        cv.put("aqi_d_color", data.getDColor());
                        cv.put("aqi_level", data.getSummary());
                    }
                    // indx is reused for every slot, and each getSlot call overwrites it before
                    // its null test.
                    HourlyIndex indx = null;

                    // Uses the same slot numbering that readDay assigns.
                    indx = day.getSlot(1);
                    if (indx != null){
                        cv.put("pm25_value", indx.getValue());
                        cv.put("pm25_color", indx.getColor());
                        cv.put("pm25_font_color", indx.getFontColor());
                        cv.put("pm25_d_color", indx.getDColor());
                        cv.put("pm25_unit", indx.getText());
                    }

                    // Slot 2 is pm10. A missing slot writes none of its five columns.
                    indx = day.getSlot(2);
                    if (indx != null){
                        cv.put("pm10_value", indx.getValue());
                        cv.put("pm10_color", indx.getColor());
                        cv.put("pm10_font_color", indx.getFontColor());
                        cv.put("pm10_d_color", indx.getDColor());
                        cv.put("pm10_unit", indx.getText());
                    }

                    indx = day.getSlot(3);
                    if (indx != null){
                        cv.put("no2_value", indx.getValue());
                        cv.put("no2_color", indx.getColor());
                        cv.put("no2_font_color", indx.getFontColor());
                        cv.put("no2_d_color", indx.getDColor());
                        cv.put("no2_unit", indx.getText());
                    }

                    indx = day.getSlot(4);
                    if (indx != null){
                        cv.put("so2_value", indx.getValue());
                        cv.put("so2_color", indx.getColor());
                        cv.put("so2_font_color", indx.getFontColor());
                        cv.put("so2_d_color", indx.getDColor());
                        cv.put("so2_unit", indx.getText());
                    }

                    indx = day.getSlot(5);
                    if (indx != null){
                        cv.put("o3_value", indx.getValue());
                        cv.put("o3_color", indx.getColor());
                        cv.put("o3_font_color", indx.getFontColor());
                        cv.put("o3_d_color", indx.getDColor());
                        cv.put("o3_unit", indx.getText());
                    }

                    // Slot 6 is co, the last slot readDay builds.
                    indx = day.getSlot(6);
                    if (indx != null){
                        cv.put("co_value", indx.getValue());
                        cv.put("co_color", indx.getColor());
                        cv.put("co_font_color", indx.getFontColor());
                        cv.put("co_d_color", indx.getDColor());
                        cv.put("co_unit", indx.getText());
                    }

                    ls.add(cv);
                }
            }
            // If every day was skipped, nothing is inserted and 0 is returned.
            if (ls != null && ls.size() != 0){
                // The array is sized to the list, so toArray fills it in place and keeps the
                // forecast order.
                values = new ContentValues[ls.size()];
                ls.toArray(values);
                // The result is the row count bulkInsert reports.
                ret = appContext.getContentResolver().bulkInsert(
                    WeatherContract.AirQualityTable.CONTENT_URI, values);
            }
        }
        // ret stays 0 unless bulkInsert ran. For example, three forecasts with one unparseable
        // date give two rows, and the result is 2 if the provider inserts both.
        return ret;
    }
}
