/*
 * Stores and reads a city's daily forecast rows through the content provider's forecast table.
 * Current and history forecasts are kept apart by an is_history value of 0 or 1. saveForecasts
 * writes one row per WeatherDefaults with the city code and that flag. loadForecasts filters on
 * the same two columns, moves to the first row and hands the cursor to readForecasts, which turns
 * the remaining rows into objects. Column names written on save match those read back.
 */
package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.core.provider.WeatherContract;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;

public class ForecastDao {
    /**
     * 将读出的数据组装到对象中
     */
    public static WeatherDefaults[] readForecasts(Cursor cursor) {
        // Expects a non-empty cursor already positioned on its first row. The do-while reads the
        // current row before calling moveToNext, and the array is sized by getCount, so starting
        // on row zero fills slots 0 to count-1. A null or closed cursor gives null, and the cursor
        // is left open for the caller to close.
        if (cursor != null && !cursor.isClosed()) {
            WeatherDefaults[] forecasts = new WeatherDefaults[cursor.getCount()];
            WeatherDefaults forecast = null;
            int index = 0;
            do {
                forecast = new WeatherDefaults();
                forecast.setDayCode(cursor.getInt(cursor.getColumnIndex("code")));
                forecast.setNightCode(cursor.getInt(cursor.getColumnIndex("code2")));
                forecast.setDate(cursor.getString(cursor.getColumnIndex("date")));
                forecast.setHighTemp(cursor.getInt(cursor.getColumnIndex("high")));
                forecast.setLowTemp(cursor.getInt(cursor.getColumnIndex("low")));
                forecast.setText(cursor.getString(cursor.getColumnIndex("text")));
                forecast.setWindDirection(cursor.getString(cursor.getColumnIndex("wind")));
                forecast.setType(cursor.getInt(cursor.getColumnIndex("type")));
                forecasts[index++] = forecast;
            } while (cursor.moveToNext());
            return forecasts;
        }
        return null;
    }

    /**
     * 从数据库读出天气预报绑定的对象
     */
    public static WeatherDefaults[] loadForecasts(Context appContext, String city, boolean isHistoy) {
        WeatherDefaults[] forecasts = null;
        // The clause takes the form (city_code = 'X') AND (is_history = 1). sqlEscapeString quotes
        // the city and doubles any single quote inside it. String.valueOf turns a null city into
        // the text null instead of throwing.
        StringBuffer sb = new StringBuffer();
        sb.append("(").append("city_code").append(" = ")
                .append(DatabaseUtils.sqlEscapeString(String.valueOf(city))).append(") AND (").append("is_history");
        if (isHistoy) {
            sb.append(" = 1)");
        } else {
            sb.append(" = 0)");
        }
        Cursor cursor = appContext.getContentResolver().query(
                WeatherContract.ForecastTable.CONTENT_URI, null, sb.toString(), null, null);

        // Only a cursor with rows that moves to its first row reaches readForecasts, which meets
        // its precondition; in every other case the result stays null.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                forecasts = readForecasts(cursor);
            }
        }
        // Closing here is safe because readForecasts has already copied every row into objects.
        if (cursor != null) {
            cursor.close();
        }
        return forecasts;
    }

    /**
     * 根据城市信息删除预报
     */
    public static int deleteForecastsByCity(Context appContext, String city) {
        int ret = 0;
        // A null context or empty city deletes nothing and returns 0. Otherwise the provider's
        // count of removed rows is returned, covering both history and current rows.
        if (appContext != null && !TextUtils.isEmpty(city)) {
            StringBuffer sb = new StringBuffer();
            sb.append("(").append("city_code")
                    .append(" = ").append(DatabaseUtils.sqlEscapeString(city)).append(")");
            ret = appContext.getContentResolver().delete(
                    WeatherContract.ForecastTable.CONTENT_URI, sb.toString(), null);
        }
        return ret;
    }

    /**
     * 根据预报的类型和城市删除绑定的对象
     */
    public static int deleteForecastsByHistory(Context appContext, String city, boolean isHistoy) {
        int ret = 0;
        if (appContext != null && !TextUtils.isEmpty(city)) {
            StringBuffer sb = new StringBuffer();
            sb.append("(").append("city_code").append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(city)).append(") AND (").append("is_history");
            // Only rows with the matching flag are removed, so clearing history leaves the city's
            // current forecasts in place.
            if (isHistoy) {
                sb.append(" = 1)");
            } else {
                sb.append(" = 0)");
            }
            ret = appContext.getContentResolver().delete(
                    WeatherContract.ForecastTable.CONTENT_URI, sb.toString(), null);
        }
        return ret;
    }

    /**
     * 将预报绑定的对象保存数据库
     */
    public static int saveForecasts(Context appContext, WeatherDefaults[] forecasts,
                             String city, boolean isHistory) {
        int ret = 0;
        // A null context, a null or empty array, or an empty city inserts nothing and returns 0.
        if (appContext != null && forecasts != null && forecasts.length != 0
                && !TextUtils.isEmpty(city)) {
            ContentValues[] values = new ContentValues[forecasts.length];
            for (int i = 0; i < forecasts.length; i++) {
                ContentValues cv = new ContentValues();
                cv.put("city_code", city);
                cv.put("code2", forecasts[i].getNightCode());
                cv.put("wind",
                        forecasts[i].getWindDirection());
                cv.put("code", forecasts[i].getDayCode());
                cv.put("high",
                        forecasts[i].getHighTemp());
                cv.put("date", forecasts[i].getDate());
                cv.put("text", forecasts[i].getText());
                cv.put("low", forecasts[i].getLowTemp());
                cv.put("type", forecasts[i].getType());
                // Every row from one call shares the same city and flag. For example, five
                // forecasts saved with isHistory true become five rows with is_history 1, which
                // loadForecasts returns when isHistoy is true.
                cv.put("is_history", isHistory ? 1 : 0);

                values[i] = cv;
            }
            ret = appContext.getContentResolver().bulkInsert(
                    WeatherContract.ForecastTable.CONTENT_URI, values);
        }
        return ret;
    }

}
