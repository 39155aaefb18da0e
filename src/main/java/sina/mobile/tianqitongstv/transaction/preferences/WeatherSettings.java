/*
 * Reads and writes weather settings: background id, temperature unit, data-source switch state,
 * located and current city, per-key long values and a short history of city codes. Most values
 * live in the default shared preferences, while long values go to a separate times preferences
 * file from PreferenceFiles. One instance is created lazily and keeps the context from the first
 * call for all later reads and writes. The history is a single comma-terminated string holding at
 * most four codes, oldest first. When a code is evicted, the weather manager is asked to clear
 * that city's data.
 */
package sina.mobile.tianqitongstv.transaction.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceUtils;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceFiles;
import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManager;

/**
 * 天气配置文件读写
 */
public class WeatherSettings {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static WeatherSettings instance = null;
    private Context context;

    /**
     * Preferences WeatherSettings
     * 
     * @param context
     *            Application context
     * @return a WeatherSettings Object
     */
    public static WeatherSettings getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherSettings(context);
        }

        return instance;
    }

    private WeatherSettings() {
    }

    private WeatherSettings(Context context) {
        this.context = context;
    }

    /**
     * 设置背景
     */
    public void setWeatherBgId(int id) {
        PreferenceUtils.putInt(PreferenceManager.getDefaultSharedPreferences(context), "spkey_int_weather_bg_id", id);
    }

    /**
     * 获取背景
     */
    public int getWeatherBgId() {
        // Falls back to the cloudy background drawable when no id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("spkey_int_weather_bg_id",
                R.drawable.weather_bg_cloudy);
    }

    /**
     * 设置温度单位
     */
    public void setTempUnit(int unit) {
        PreferenceUtils.putInt(PreferenceManager.getDefaultSharedPreferences(context), "spkey_int_temp_unit", unit);
    }

    /**
     * 获取温度单位
     */
    public int getTempUnit() {
        // Reads as 0 when no unit has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("spkey_int_temp_unit", 0);
    }

    /**
     * 获取气温、空气质量的信源状态
     */
    public int getWeatherSwitchState() {
        // Reads as 0 when no source type has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("spkey_int_weather_switch_state",
                0);
    }

    /**
     * 设置气温、空气质量信源类型
     */
    public void setWeatherSwitchState(int type) {
        PreferenceUtils.putInt(PreferenceManager.getDefaultSharedPreferences(context), "spkey_int_weather_switch_state", type);
    }

    /**
     * 保存定位城市
     */
    public void setLocateCitycode(String citycode) {
        PreferenceUtils.putString(PreferenceManager.getDefaultSharedPreferences(context), "locate_citycode", citycode);
    }

    /**
     * 设置当前城市
     */
    public void setCurrentCity(String curCity) {
        // This is the value getCurrentCity returns. AlarmReceiver also uses it as the key when
        // reading update times.
        PreferenceUtils.putString(PreferenceManager.getDefaultSharedPreferences(context), "current_city", curCity);
    }

    /**
     * 设置为Long型
     */
    public void setLongValue(String key, long value) {
        // Long values go to PreferenceFiles's preferences, not the default preferences the other
        // accessors use, so they are read back only through getLongValue.
        PreferenceUtils.putLong(PreferenceFiles.getTimesPreferences(context), key, value);
    }

    /**
     * 获取Long型数据
     * 
     * @return long
     */
    public long getLongValue(String key) {
        // A missing key reads as 0, which AlarmReceiver treats as a city that has never been
        // updated.
        return PreferenceFiles.getTimesPreferences(context).getLong(key, 0);
    }

    /**
     * 获取当前城市
     */
    public String getCurrentCity() {
        // Returns an empty string when no city is set. AlarmReceiver takes that as the cue to load
        // the system city.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("current_city", "");
    }

    /**
     * add history city
     */
    public void addHistoryCity(String cityCode) {
        // The stored format puts a comma after each code, for example "101,102,"; the empty
        // default means there is no history.
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("history_citys", "");
        String[] cityArr = StringArrayUtils.splitByString(value, ",");
        // The leading comma makes the match hit whole codes only, including the first one. For
        // example, value "101,102,103," with code 102 becomes ",101,103," after replace,
        // "101,103," after substring(1), and then "101,103,102,", which moves 102 to the end.
        if (("," + value).contains("," + cityCode + ",")) {
            value = ("," + value).replace("," + cityCode + ",", ",").substring(1);
            value += cityCode + ",";
        } else if (cityArr.length < 4) {
            // With fewer than four codes, the new one is simply appended.
            value += cityCode + ",";
        } else {
            // With four or more codes, the oldest one (first in the string) is evicted, and its
            // city data is cleared through the weather manager before the new code is appended.
            String removeCityCode = cityArr[0];
            WeatherManager weatherManager = (WeatherManager)WeatherManagerFactory.get(TQTApp.getAppContext());
            Bundle bundle = new Bundle();
            bundle.putString("KEY_STR_REAL_CITY_CODE", removeCityCode);
            bundle.putString("KEY_STR_ORIGINAL_CITY_CODE", removeCityCode);
            weatherManager.clearCityData(null, bundle);
            // Dropping its length plus one removes the code and its trailing comma. For example,
            // "1,2,3,4," loses "1," and becomes "2,3,4,", and appending 5 gives "2,3,4,5,".
            value = value.substring(removeCityCode.length() + 1);
            value += cityCode + ",";
        }

        PreferenceUtils.putString(PreferenceManager.getDefaultSharedPreferences(context), "history_citys", value);
    }

    /**
     * get history cities
     */
    public ArrayList<String> getHistoryCities() {
        // Returns the codes in stored order, oldest first, exactly as StringArrayUtils splits
        // them.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> list = new ArrayList<String>();
        String value = preferences.getString("history_citys", "");
        String[] cityArr = StringArrayUtils.splitByString(value, ",");
        for (int i = 0; i < cityArr.length; i++) {
            list.add(cityArr[i]);
        }

        return list;
    }
}
