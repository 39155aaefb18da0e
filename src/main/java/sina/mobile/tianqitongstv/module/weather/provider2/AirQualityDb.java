/*
 * Stores and loads air quality readings for one city code through a content provider table. The
 * columns are carried in a WeatherReport: text fields and level/value sit in its DetailedWeather,
 * and pollutant readings sit in its Conditions. saveAirQuality writes each field to a column, and
 * queryAirQuality reads the first matching row back through cursorToAirQuality using the same
 * pairing. deleteAirQuality removes rows by the same city-code selection.
 */
package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.core.provider.WeatherContract;
import sina.mobile.tianqitongstv.module.weather.model.Conditions;
import sina.mobile.tianqitongstv.module.weather.model.DetailedWeather;
import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;

public class AirQualityDb
{
  private static WeatherReport cursorToAirQuality(Cursor cursor)
  {
    WeatherReport airQualityReport = null;
    // Reads whatever row the cursor is on and never moves it, so the caller must position it
    // first, as queryAirQuality does with moveToFirst.
    if ((cursor != null) && (!cursor.isClosed()))
    {
        DetailedWeather pi = new DetailedWeather();
        Conditions today = new Conditions();
        airQualityReport = new WeatherReport();
        // Each column-to-setter pairing here must mirror the pairing in saveAirQuality; if one
        // side changes alone, values come back in the wrong fields.
        pi.setMoonset(cursor.getString(cursor.getColumnIndex("brief")));
        pi.setDate(cursor.getString(cursor.getColumnIndex("description")));
        pi.setTime(cursor.getString(cursor.getColumnIndex("detail")));
        pi.setWindSpeed(cursor.getInt(cursor.getColumnIndex("level")));
        pi.setSunset(cursor.getString(cursor.getColumnIndex("critical_pollutants")));
        pi.setMoonrise(cursor.getString(cursor.getColumnIndex("source")));
        pi.setSunrise(cursor.getString(cursor.getColumnIndex("time")));
        pi.setCode(cursor.getInt(cursor.getColumnIndex("value")));
        today.setHumidity(cursor.getInt(cursor.getColumnIndex("no2")));
        today.setHighTemp(cursor.getInt(cursor.getColumnIndex("pm10")));
        today.setLowTemp(cursor.getInt(cursor.getColumnIndex("pm25")));
        today.setWindLevel(cursor.getInt(cursor.getColumnIndex("so2")));
        // The "time" column is read a second time into today's description, so a loaded report
        // carries the same time in both objects even though saving writes only the detail's copy.
        today.setDescription(cursor.getString(cursor.getColumnIndex("time")));

        airQualityReport.setDetail(pi);
        airQualityReport.setToday(today);
        airQualityReport.setCity(cursor.getString(cursor.getColumnIndex("city_code")));
    }
    return airQualityReport;
  }

  public static WeatherReport queryAirQuality(Context context, String cityCode)
  {
    WeatherReport airQualityReport = null;
    if ((context != null) && (!TextUtils.isEmpty(cityCode)))
    {
        StringBuffer selection = new StringBuffer();
        // sqlEscapeString quotes the code and doubles embedded quotes, so ab'c becomes 'ab''c'
        // inside the selection.
        selection.append("city_code").append(" = ").append(DatabaseUtils.sqlEscapeString(cityCode));
        Cursor result = context.getContentResolver().query(WeatherContract.AirPiTable.CONTENT_URI, null, selection.toString(), null, null);
        // Only the first matching row is turned into a report, and an empty result leaves the
        // return value null.
        if ((result != null) && (result.getCount() > 0)&&(result.moveToFirst()))
        {
            airQualityReport = cursorToAirQuality(result);
        }
        // The cursor is closed whether or not a row was read, and the report has already copied
        // every value it needs.
        if (result != null)
        {
            result.close();
        }
    }
    return airQualityReport;
  }

  public static int deleteAirQuality(Context context, String cityCode)
  {
    int rows = 0;
    if ((context != null) && (!TextUtils.isEmpty(cityCode)))
    {
        StringBuffer selection = new StringBuffer();
        selection.append("city_code").append(" = ").append(DatabaseUtils.sqlEscapeString(cityCode));
        // Returns the provider's count of deleted rows, which is 0 when context or city code is
        // missing.
        rows = context.getContentResolver().delete(WeatherContract.AirPiTable.CONTENT_URI, selection.toString(), null);
    }
    return rows;
  }

  public static int saveAirQuality(Context context, WeatherReport airQuality, String cityCode)
  {
    int rows = 0;
    // Both the detail and today parts must be present, because the values below read from each of
    // them.
    if ((context != null) && (airQuality != null) && (!TextUtils.isEmpty(cityCode))&&(airQuality.getDetail()!=null)&&(airQuality.getToday()!=null))
    {
        ContentValues values = new ContentValues();
        values.put("city_code", cityCode);
        values.put("value", airQuality.getDetail().getCode());
        values.put("critical_pollutants", airQuality.getDetail().getSunset());
        values.put("level", airQuality.getDetail().getWindSpeed());
        values.put("description", airQuality.getDetail().getDate());
        values.put("brief", airQuality.getDetail().getMoonset());
        values.put("detail", airQuality.getDetail().getTime());
        values.put("source", airQuality.getDetail().getMoonrise());
        values.put("time", airQuality.getDetail().getSunrise());
        values.put("pm25", airQuality.getToday().getLowTemp());
        values.put("pm10", airQuality.getToday().getHighTemp());
        values.put("so2", airQuality.getToday().getWindLevel());
        values.put("no2", airQuality.getToday().getHumidity());
        context.getContentResolver().insert(WeatherContract.AirPiTable.CONTENT_URI, values);
        // Reports 1 once insert has been called, without looking at the Uri that insert returns.
        rows = 1;
    }
    return rows;
  }
}
