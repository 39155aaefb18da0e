/*
 * Exposes the weather SQLite tables through a ContentProvider keyed by URI path. The matcher built
 * in the static block turns each path into one of the URI_CODE constants, and query, insert,
 * update and delete all switch on that code. Collection paths map directly onto table queries,
 * inserts, updates and deletes. Item paths, which end in a number, take effect only in delete,
 * which matches them on rowid. Two extra read-only paths build in-memory MatrixCursor results:
 * stv_weather gives one summary row for the city stored in preferences, and letv_pano_forecast
 * pairs up to two forecast rows, starting from today, with air quality entries. Query, insert,
 * update and delete post a change notification after a non-null result or a change.
 */
package sina.mobile.tianqitongstv.module.weather.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.core.provider.WeatherContract;
import sina.mobile.tianqitongstv.module.core.provider.WeatherContract.AirPiTable;
import sina.mobile.tianqitongstv.module.core.provider.WeatherContract.AirQualityTable;
import sina.mobile.tianqitongstv.module.core.provider.WeatherContract.CurrentWeatherTable;
import sina.mobile.tianqitongstv.module.core.provider.WeatherContract.ForecastTable;
import sina.mobile.tianqitongstv.module.core.provider.WeatherContract.LifeIndexTable;
import sina.mobile.tianqitongstv.module.core.provider.WeatherContract.WarningTable;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.time.TimeFormatter;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.icon.WeatherIcons;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.WeatherUtil;

@SuppressWarnings("ALL")
public class WeatherInfoProvider extends ContentProvider {

    /**
     * Each table has a pair of codes, collection then item. Codes 12 and 13 are recognised only by
     * query.
     */
    private static final int URI_CODE_ALL_WEATHER = 0;
    private static final int URI_CODE_SINGLE_WEATHER = 1;
    private static final int URI_CODE_ALL_FORECAST = 2;
    private static final int URI_CODE_SINGLE_FORECAST = 3;
    private static final int URI_CODE_ALL_AIR_PI = 4;
    private static final int URI_CODE_SINGLE_AIR_PI = 5;
    private static final int URI_CODE_ALL_WARNING = 6;
    private static final int URI_CODE_SINGLE_WARNING = 7;
    private static final int URI_CODE_ALL_AIR_QUALITY = 8;
    private static final int URI_CODE_SINGLE_AIR_QUALITY = 9;
    private static final int URI_CODE_ALL_LIFE_INDEX = 10;
    private static final int URI_CODE_SINGLE_LIFE_INDEX = 11;
    private static final int URI_CODE_STV_WEATHER = 12;
    private static final int URI_CODE_LETV = 13;

    /**
     * Shared by every instance. A URI that matches no pattern returns NO_MATCH (-1), which hits
     * the default branch in query and no branch in the write methods.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Set in onCreate, which the platform runs before any CRUD call. Every CRUD method opens its
     * database through this helper.
     */
    private SQLiteOpenHelper dbHelper;

    static {
        // The "#" wildcard in the item patterns matches only a numeric last segment, so a path
        // such as weather/abc matches nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "weather", URI_CODE_ALL_WEATHER);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "weather/#", URI_CODE_SINGLE_WEATHER);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "forecast", URI_CODE_ALL_FORECAST);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "forecast/#", URI_CODE_SINGLE_FORECAST);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "air_pi", URI_CODE_ALL_AIR_PI);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "air_pi/#", URI_CODE_SINGLE_AIR_PI);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "warning", URI_CODE_ALL_WARNING);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "warning/#", URI_CODE_SINGLE_WARNING);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "air_quality_index", URI_CODE_ALL_AIR_QUALITY);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "air_quality_index/#", URI_CODE_SINGLE_AIR_QUALITY);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "life_index", URI_CODE_ALL_LIFE_INDEX);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "life_index/#", URI_CODE_SINGLE_LIFE_INDEX);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "stv_weather", URI_CODE_STV_WEATHER);
        uriMatcher.addURI("com.sina.tianqitong.StvWeatherInfoProvider", "letv_pano_forecast", URI_CODE_LETV);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load. The helper opens the database lazily, on the
        // first getReadableDatabase or getWritableDatabase call.
        dbHelper = WeatherDbHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The readable database is opened even for URIs that end up returning no cursor.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Uri notifyUri = null;
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case URI_CODE_ALL_WEATHER:
                cursor = database.query("weather", projection, selection, selectionArgs, null, null, sortOrder);
                notifyUri = CurrentWeatherTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_WEATHER:
                // Item queries produce no cursor. The notifyUri set here goes unused, because the
                // final notification requires a non-null cursor.
                cursor = null;
                notifyUri = CurrentWeatherTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_FORECAST:
                cursor = database.query("forecast", projection, selection, selectionArgs, null, null, sortOrder);
                notifyUri = ForecastTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_FORECAST:
                cursor = null;
                notifyUri = ForecastTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_AIR_PI:
                cursor = database.query("air_pi", projection, selection, selectionArgs, null, null, sortOrder);
                notifyUri = AirPiTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_AIR_PI:
                cursor = null;
                notifyUri = AirPiTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_WARNING:
                cursor = database.query("warning", projection, selection, selectionArgs, null, null, sortOrder);
                notifyUri = WarningTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_WARNING:
                cursor = null;
                notifyUri = WarningTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_AIR_QUALITY:
                cursor = database.query("air_quality_index", projection, selection, selectionArgs, null, null, sortOrder);
                notifyUri = AirQualityTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_AIR_QUALITY:
                cursor = null;
                notifyUri = AirQualityTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_LIFE_INDEX:
                cursor = database.query("life_index", projection, selection, selectionArgs, null, null, sortOrder);
                notifyUri = LifeIndexTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_LIFE_INDEX:
                cursor = null;
                notifyUri = LifeIndexTable.CONTENT_URI;
                break;
            case URI_CODE_STV_WEATHER: {
                notifyUri = WeatherContract.WeatherTable.CONTENT_URI;
                // The city code and the temperature unit both come from default shared
                // preferences. A unit of 1 converts the stored temperature with
                // celsiusToFahrenheit; any other value passes it through unchanged.
                String currentCode = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext()).getString(
                        "current_city", "");
                int tempUnit = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext()).getInt(
                        "spkey_int_temp_unit", 0);

                if (TextUtils.isEmpty(currentCode)) {
                    // With no current city, the method returns before any table query and posts no
                    // notification.
                    return null;
                }

                cursor = database.query("weather", projection,
                        "city_code = ?", new String[]{currentCode}, null, null, sortOrder);
                // Only the first row for the city is used, even if several match.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String city = cursor.getString(cursor.getColumnIndex("location"));
                    int weather = cursor.getInt(cursor.getColumnIndex("current_ycode"));
                    // current temp
                    int temp = cursor.getInt(cursor.getColumnIndex("current_temp"));

                    if (tempUnit == 1) {
                        temp = WeatherUtil.celsiusToFahrenheit(temp);
                    }
                    String wText = null;
                    // The stored current_ycode is used directly as an icon code here, without
                    // mapToIconCode. Codes 48 and 49 get null text but still an icon, since both
                    // lie in 0..49. Codes outside 0..49 keep iconId 0.
                    if ((weather != 48) && (weather != 49)) {
                        wText = WeatherIcons.getWeatherText(weather,
                                AppContext.getAppContext().getResources());
                    }

                    int iconId = 0;
                    if ((weather >= 0) && (weather <= 49)) {
                        iconId = WeatherIcons.getIconResId(weather, AppContext.getAppContext());
                    }

                    String[] columns = new String[]{"city", "temp_unit", "temperature", "weather", "image_icon"};

                    // Values in the single row must follow the column order declared just above
                    // it.
                    MatrixCursor m_cursor = new MatrixCursor(columns);
                    m_cursor.addRow(new Object[]{city, tempUnit, temp, wText, iconId});
                    // Each successful summary query records a shown event, writes the event string
                    // to the log and tracks the same string, provided the stats manager is
                    // available.
                    StatsManager logManager = (StatsManager) LogManagerProvider.getLogManager(AppContext.getAppContext());
                    if (logManager != null) {
                        logManager.reportWeatherNotificationShown();
                        logManager.writeLog("27C");
                        logManager.trackEvent(AppContext.getAppContext(), "27C");
                    }
                    // The table cursor is closed once its values have been copied; the one-row
                    // MatrixCursor replaces it and is what gets notified and returned.
                    cursor.close();
                    cursor = m_cursor;
                    break;
                }
                // If the city has no row, the empty cursor is closed and null is returned, with no
                // notification.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = null;
                break;
            }
            case URI_CODE_LETV: {
                notifyUri = ForecastTable.CONTENT_URI;
                // The city here comes from WeatherSettings, not from the current_city preference
                // that stv_weather reads.
                String currentCode = WeatherSettings.getInstance(getContext()).getCurrentCity();
                cursor = database.query("forecast", new String[]{"city_code", "high", "low", "code", "code2", "date",
                                "wind"},
                        "city_code=?", new String[]{currentCode},
                        null, null, sortOrder);
                // Both cursors use the caller's sortOrder. The rows taken after today's row are
                // simply whichever follow it in that order.
                Cursor aqiCursor = database.query("air_quality_index", new String[]{"aqi_value", "aqi_level", "date"},
                        "city_code=?", new String[]{currentCode},
                        null, null, sortOrder);
                // When the forecast cursor is empty, both cursors are closed and null is returned,
                // even if AQI rows exist.
                if (cursor != null && cursor.getCount() > 0) {
                    String[] columns = new String[]{"city_name", "city_code", "temp_unit", "high", "low", "code",
                            "weather_description", "icon_id", "date", "value", "description", "wind"};
                    boolean isMatch = false;
                    int count = 0;
                    MatrixCursor m_cursor = new MatrixCursor(columns);
                    CityWeather cityWeather = WeatherCacheManager.getInstance().getCityWeather(currentCode);
                    Calendar time;
                    // Today's date is formatted in the cached city's time zone when a CityWeather
                    // is cached, otherwise in the device's default zone.
                    if (null != cityWeather) {
                        time = Calendar.getInstance(TimeZone.getTimeZone(cityWeather.getTimeZoneId()));
                    } else {
                        time = Calendar.getInstance();
                    }
                    String currentDateStr = TimeFormatter.formatDate(time);
                    ArrayList<HashMap<String, Object>> aqiArrays = new ArrayList<HashMap<String, Object>>();
                    // Collects at most two AQI entries: the first row dated today and the row
                    // after it. Example: rows dated yesterday, today, tomorrow and the day after
                    // give today's and tomorrow's entries, then the loop breaks. If no row is
                    // dated today, the list stays empty.
                    if (aqiCursor != null && aqiCursor.getCount() > 0) {
                        count = 0;
                        while (aqiCursor.moveToNext()) {
                            // Each stored AQI date is parsed and re-formatted through the same
                            // calendar, so the comparison happens in the city's zone. setTime
                            // overwrites the calendar, but currentDateStr was computed beforehand
                            // and is unaffected.
                            Date itemDate = DateUtils.parseDate(aqiCursor.getString(aqiCursor.getColumnIndex("date")));
                            time.setTime(itemDate);
                            String targetDateStr = TimeFormatter.formatDate(time);
                            if (!isMatch && currentDateStr.equals(targetDateStr)) {
                                isMatch = true;
                            }
                            if (isMatch && count < 2) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                int aqiValue = aqiCursor.getInt(aqiCursor.getColumnIndex("aqi_value"));
                                String desc = aqiCursor.getString(aqiCursor.getColumnIndex("aqi_level"));
                                map.put("value", aqiValue);
                                map.put("description", desc);
                                aqiArrays.add(map);
                                count ++;
                            }
                            // the match flag is only reset once two entries were collected
                            if (count >= 2) {
                                isMatch = false;
                                break;
                            }
                        }
                    }

                    // The forecast rows are taken from the one dated today, whatever the AQI loop
                    // left in isMatch.
                    isMatch = false;
                    count = 0;
                    // Forecast dates are compared as raw strings, so a stored date must match
                    // TimeFormatter.formatDate output exactly. If no row matches, nothing is
                    // added, and an empty but non-null cursor is returned and notified.
                    while (cursor.moveToNext() && count < 2) {
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        if (!isMatch && currentDateStr.equals(date)) {
                            isMatch = true;
                        }
                        if (isMatch && count < 2) {
                            String cityCode = cursor.getString(cursor.getColumnIndex("city_code"));
                            // The stored code is first resolved by AppUtils.resolveCityCode. The
                            // resolved code goes into the output, and the city name is looked up
                            // from it.
                            cityCode = AppUtils.resolveCityCode(getContext(), cityCode);
                            String cityName = CityLocator.getInstance(getContext()).getCityNameByCode(cityCode);
                            // The unit preference is read again for every row; a value of 1
                            // converts both the high and the low.
                            int tempUnit = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("spkey_int_temp_unit",
                                    0);
                            int heighTemp;
                            int lowTemp;
                            if (tempUnit == 1) {
                                int h = cursor.getInt(cursor.getColumnIndex("high"));
                                int l = cursor.getInt(cursor.getColumnIndex("low"));
                                heighTemp = WeatherUtil.celsiusToFahrenheit(h);
                                lowTemp = WeatherUtil.celsiusToFahrenheit(l);
                            } else {
                                heighTemp = cursor.getInt(cursor.getColumnIndex("high"));
                                lowTemp = cursor.getInt(cursor.getColumnIndex("low"));
                            }

                            // The output's code column keeps the raw stored code, while the
                            // description and the icon come from the day icon code mapped from it.
                            int ycode = cursor.getInt(cursor.getColumnIndex("code"));
                            int iconCode = WeatherIcons.mapToIconCode(ycode, true);
                            String wind = cursor.getString(cursor.getColumnIndex("wind"));
                            String weatherDesc = WeatherIcons.getWeatherText(iconCode,
                                    AppContext.getAppContext().getResources());
                            int iconId = 0;
                            if ((iconCode >= 0) && (iconCode <= 49)) {
                                iconId = WeatherIcons.getIconResId(iconCode, AppContext.getAppContext());
                            }
                            // Forecast row n takes AQI entry n, so the two lists are paired by
                            // position, not by date. A row without an AQI entry gets nulls.
                            HashMap<String, Object> aqiMap = count < aqiArrays.size() ? aqiArrays.get(count)
                                    : new HashMap<String, Object>();
                            Integer aqiValue = (Integer)aqiMap.get("value");
                            String aqiDesc = (String)aqiMap.get("description");
                            m_cursor.addRow(new Object[]{cityName, cityCode, tempUnit, heighTemp, lowTemp, ycode,
                                    weatherDesc, iconId, date, aqiValue, aqiDesc, wind});
                            count++;
                        }
                        if (count >= 2) {
                            break;
                        }
                    }

                    // Both source cursors are closed only after the AQI list and every output row
                    // have been built from them.
                    cursor.close();
                    if (aqiCursor != null) {
                        aqiCursor.close();
                    }
                    cursor = m_cursor;
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (aqiCursor != null) {
                        aqiCursor.close();
                    }
                    cursor = null;
                }

                break;
            }
            default:
                cursor = null;
        }

        // Every non-null query result, including the built MatrixCursors, posts a change on
        // notifyUri, so each successful read notifies that URI's observers.
        if (cursor != null && getContext() != null) {
            getContext().getContentResolver().notifyChange(notifyUri, null);
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The writable database is opened before the URI is matched, so unmatched URIs open it
        // too.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int count = 0;
        Uri notifyuri = null;
        Context context = getContext();
        // Item URIs delete only the row whose rowid (as insert returns it) ends the path, within
        // the selection.
        String itemSelection = DatabaseUtils.concatenateWhere(selection, "rowid = ?");
        // Built for every URI but used only by the item branches. Example: deleting forecast/7
        // with selection "city_code=?" and args {c} runs "(city_code=?) AND (rowid = ?)" with args
        // {c, "7"}. A null selection reduces the clause to the rowid test alone.
        String[] itemArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        // The stv_weather, letv_pano_forecast and unmatched URIs hit no branch, so the method
        // deletes nothing and returns 0.
        switch (uriMatcher.match(uri)) {
            case URI_CODE_ALL_WEATHER:
                count = database.delete("weather", selection, selectionArgs);
                notifyuri = CurrentWeatherTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_WEATHER:
                count = database.delete("weather", itemSelection, itemArgs);
                notifyuri = CurrentWeatherTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_FORECAST:
                count = database.delete("forecast", selection, selectionArgs);
                notifyuri = ForecastTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_FORECAST:
                count = database.delete("forecast", itemSelection, itemArgs);
                notifyuri = ForecastTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_AIR_PI:
                count = database.delete("air_pi", selection, selectionArgs);
                notifyuri = AirPiTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_AIR_PI:
                count = database.delete("air_pi", itemSelection, itemArgs);
                notifyuri = AirPiTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_WARNING:
                count = database.delete("warning", selection, selectionArgs);
                notifyuri = WarningTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_WARNING:
                count = database.delete("warning", itemSelection, itemArgs);
                notifyuri = WarningTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_AIR_QUALITY:
                count = database.delete("air_quality_index", selection, selectionArgs);
                notifyuri = AirQualityTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_AIR_QUALITY:
                count = database.delete("air_quality_index", itemSelection, itemArgs);
                notifyuri = AirQualityTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_LIFE_INDEX:
                count = database.delete("life_index", selection, selectionArgs);
                notifyuri = LifeIndexTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_LIFE_INDEX:
                count = database.delete("life_index", itemSelection, itemArgs);
                notifyuri = LifeIndexTable.CONTENT_URI;
                break;
        }
        // A notification is posted only when at least one row was removed, and it goes to the
        // table's contract URI.
        if (count > 0 && context != null) {
            context.getContentResolver().notifyChange(notifyuri, null);
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Only collection URIs insert rows. For any other URI rowId stays 0 and the method returns
        // null.
        long rowId = 0;
        Uri outUri = null;
        Context context = getContext();
        switch (uriMatcher.match(uri)) {
            case URI_CODE_ALL_WEATHER:
                // SQLiteDatabase.insert returns -1 on failure, which the rowId > 0 test below
                // treats the same as no insert.
                rowId = database.insert("weather", null, values);
                // The returned item URI ends in the new rowid, which is the form that delete's
                // item branches match against.
                outUri = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/weather/" + rowId);
                break;
            case URI_CODE_ALL_FORECAST:
                rowId = database.insert("forecast", null, values);
                outUri = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/forecast/" + rowId);
                break;
            case URI_CODE_ALL_AIR_PI:
                rowId = database.insert("air_pi", null, values);
                outUri = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/air_pi/" + rowId);
                break;
            case URI_CODE_ALL_WARNING:
                rowId = database.insert("warning", null, values);
                outUri = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/warning/" + rowId);
                break;
            case URI_CODE_ALL_AIR_QUALITY:
                rowId = database.insert("air_quality_index", null, values);
                outUri = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/air_quality_index/" + rowId);
                break;
            case URI_CODE_ALL_LIFE_INDEX:
                rowId = database.insert("life_index", null, values);
                outUri = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/life_index/" + rowId);
                break;
        }
        // A URI is returned only when rowId is positive and a context exists. Unlike delete and
        // update, the notification goes to the new item URI rather than the table URI.
        if (rowId > 0 && context != null) {
            context.getContentResolver().notifyChange(outUri, null);
        } else {
            outUri = null;
        }
        return outUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int count = 0;
        Uri notifyuri = null;
        // Item URIs only set notifyuri and never touch the database. Their count stays 0, so they
        // return 0 and post no notification.
        switch (uriMatcher.match(uri)) {
            case URI_CODE_ALL_WEATHER:
                count = database.update("weather", values, selection, selectionArgs);
                notifyuri = CurrentWeatherTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_WEATHER:
                notifyuri = CurrentWeatherTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_FORECAST:
                count = database.update("forecast", values, selection, selectionArgs);
                notifyuri = ForecastTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_FORECAST:
                notifyuri = ForecastTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_AIR_PI:
                count = database.update("air_pi", values, selection, selectionArgs);
                notifyuri = AirPiTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_AIR_PI:
                notifyuri = AirPiTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_WARNING:
                count = database.update("warning", values, selection, selectionArgs);
                notifyuri = WarningTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_WARNING:
                notifyuri = WarningTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_AIR_QUALITY:
                count = database.update("air_quality_index", values, selection, selectionArgs);
                notifyuri = AirQualityTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_AIR_QUALITY:
                notifyuri = AirQualityTable.CONTENT_URI;
                break;
            case URI_CODE_ALL_LIFE_INDEX:
                count = database.update("life_index", values, selection, selectionArgs);
                notifyuri = LifeIndexTable.CONTENT_URI;
                break;
            case URI_CODE_SINGLE_LIFE_INDEX:
                notifyuri = LifeIndexTable.CONTENT_URI;
                break;
        }
        // The notification is posted only when the update changed at least one row.
        if (count > 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(notifyuri, null);
        }
        return count;
    }

}
