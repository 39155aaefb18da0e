/*
 * Content URIs for the tables of the weather content provider whose authority is given above. Each
 * nested class names one table path, so a query against a table uses that class's CONTENT_URI.
 */
package sina.mobile.tianqitongstv.module.core.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * authority: com.sina.tianqitong.StvWeatherInfoProvider
 */
public final class WeatherContract {
    /**
     * Implementing BaseColumns gives each table class the standard _ID and _COUNT column names.
     */
    public static final class CurrentWeatherTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/weather");
    }

    public static final class ForecastTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/forecast");
    }

    public static final class AirPiTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/air_pi");
    }

    public static final class LifeIndexTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/life_index");
    }

    public static final class WarningTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/warning");
    }

    public static final class AirQualityTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/air_quality_index");
    }

    /**
     * Unlike the other table classes it does not implement BaseColumns, so it carries only its URI
     * and no _ID or _COUNT constants.
     */
    public static final class WeatherTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sina.tianqitong.StvWeatherInfoProvider/stv_weather");
    }
}
