package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import sina.mobile.tianqitongstv.module.weather.model.NewsReport;

/**
 * Thread-safe in-memory cache for weather data, keyed by city code.
 * Singleton pattern ensures single cache instance across app.
 *
 * THREADING: Each map is accessed inside a block synchronized on that map
 */
public final class WeatherCacheManager {

    /**
     * Volatile together with the synchronized getInstance. The instance is created lazily on the
     * first call and shared after that.
     */
    private static volatile WeatherCacheManager instance;

    // Cache maps with city code as key
    private final HashMap<String, CityWeather> cityWeatherMap;
    private final HashMap<String, ArrayList<Object>> extraMap;
    private final HashMap<String, CityForecast> airQualityMap;
    private final HashMap<String, NewsReport> alertMap;

    private WeatherCacheManager() {
        this.cityWeatherMap = new HashMap<>();
        this.extraMap = new HashMap<>();
        this.airQualityMap = new HashMap<>();
        this.alertMap = new HashMap<>();
    }

    /**
     * Gets singleton instance.
     *
     * @return WeatherCacheManager instance
     */
    public static synchronized WeatherCacheManager getInstance() {
        if (instance == null) {
            instance = new WeatherCacheManager();
        }
        return instance;
    }

    // ===== City Weather Cache =====

    /**
     * Gets cached city weather data.
     *
     * @param cityCode City code ID
     * @return CityWeather or null if not cached
     */
    public CityWeather getCityWeather(String cityCode) {
        // A null or empty code gives null, the same as a cache miss.
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        // Each map has its own lock, so traffic on one cache never blocks another. No operation
        // spans two maps atomically.
        synchronized (this.cityWeatherMap) {
            return this.cityWeatherMap.get(cityCode);
        }
    }

    /**
     * Caches city weather data.
     *
     * @param cityCode City code ID
     * @param data CityWeather data to cache
     * @return Previous value, or {@code data} if the city code is empty
     */
    public CityWeather putCityWeather(String cityCode, CityWeather data) {
        // An empty code stores nothing and hands data back. So a non-null return does not always
        // mean an earlier entry existed.
        if (!TextUtils.isEmpty(cityCode)) {
            synchronized (this.cityWeatherMap) {
                // HashMap accepts a null value, and a later get then returns null just as for an
                // absent key.
                return this.cityWeatherMap.put(cityCode, data);
            }
        }
        return data;
    }

    /**
     * Removes cached city weather data.
     *
     * @param cityCode City code ID
     * @return Removed value or null
     */
    public CityWeather removeCityWeather(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        synchronized (this.cityWeatherMap) {
            return this.cityWeatherMap.remove(cityCode);
        }
    }

    // ===== Alert Cache =====

    /**
     * Gets cached weather alert.
     *
     * @param cityCode City code ID
     * @return NewsReport or null if not cached
     */
    public NewsReport getAlert(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        synchronized (this.alertMap) {
            return this.alertMap.get(cityCode);
        }
    }

    /**
     * Caches weather alert.
     *
     * @param cityCode City code ID
     * @param data NewsReport alert to cache
     * @return Previous value, or {@code data} if the city code is empty
     */
    public NewsReport putAlert(String cityCode, NewsReport data) {
        if (!TextUtils.isEmpty(cityCode)) {
            synchronized (this.alertMap) {
                return this.alertMap.put(cityCode, data);
            }
        }
        return data;
    }

    /**
     * Removes cached weather alert.
     *
     * @param cityCode City code ID
     * @return Removed value or null
     */
    public NewsReport removeAlert(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        synchronized (this.alertMap) {
            return this.alertMap.remove(cityCode);
        }
    }

    // ===== Air Quality Cache =====

    /**
     * Gets cached air quality data.
     *
     * @param cityCode City code ID
     * @return CityForecast or null if not cached
     */
    public CityForecast getAirQuality(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        synchronized (this.airQualityMap) {
            return this.airQualityMap.get(cityCode);
        }
    }

    /**
     * Caches air quality data.
     *
     * @param cityCode City code ID
     * @param data CityForecast data to cache
     * @return Previous value, or {@code data} if the city code is empty
     */
    public CityForecast putAirQuality(String cityCode, CityForecast data) {
        if (!TextUtils.isEmpty(cityCode)) {
            synchronized (this.airQualityMap) {
                return this.airQualityMap.put(cityCode, data);
            }
        }
        return data;
    }

    /**
     * Removes cached air quality data.
     *
     * @param cityCode City code ID
     * @return Removed value or null
     */
    public CityForecast removeAirQuality(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        synchronized (this.airQualityMap) {
            return this.airQualityMap.remove(cityCode);
        }
    }
}
