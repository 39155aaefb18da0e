/*
 * Static helpers for weather display: resource strings through the app singleton, unit conversion,
 * pollutant level texts, advice and 1–10 ratings, warning colours and icons, and city and area
 * from system settings. The pollutant methods walk threshold chains from lowest to highest and
 * return the first band the value fits, so values below zero land in the lowest band. The warning
 * methods test whether the type text contains a localized keyword, in a fixed order where the
 * first hit wins.
 */
package sina.mobile.tianqitongstv.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.TQTApp;

public class WeatherUtil {

    /**
     * Needs the TQTApp instance to exist; an unknown id makes getString throw
     * Resources.NotFoundException.
     */
    public static String getString(int resId) {
        return TQTApp.getInstance().getResources().getString(resId);
    }

    public static int celsiusToFahrenheit(int value) {
        // Math.round on the float result rounds to the nearest whole degree: 25 gives 77, 37 gives
        // 98.6 and so 99, and -40 gives -40.
        return Math.round(value * 1.8f + 32.f);
    }

    public static int dpToPx(float dp) {
        DisplayMetrics metrics = TQTApp.getAppContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 1.5, 3dp is 4.5 + 0.5 = 5 px. Negative values truncate toward zero instead, so -3dp
        // gives -4.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * get PM25 level
     *
     * @param pm 2.5 value
     * @return pm 2.5 level
     */
    public static String getPm25Level(int pm) {
            // Bands are upper-exclusive: 50 is excellent and 51 is good, and 500 or more reaches
            // pm_explode.
            return (pm < 51) ? getString(R.string.pm_excellent) :   /* 0 ~ 50 */
                    (pm < 101) ? getString(R.string.pm_good) :      /* 51 ~ 100 */
                            (pm < 151) ? getString(R.string.pm_light_pollution) :    /* 101 ~ 150 */
                                    (pm < 201) ? getString(R.string.pm_middle_pollution) :   /* 151 ~ 200 */
                                            (pm < 301) ? getString(R.string.pm_severe_pollution) :   /* 201 ~ 300 */
                                                    (pm < 500) ? getString(R.string.pm_serious_pollution) :  /* 301 ~ 499 */ getString(R.string.pm_explode);
    }

    /**
     * get PM 2.5 level health advice
     */
    public static String getPm25HealthAdvice(int pm) {
            // Every value from 301 up yields pm_health_bad, so the last two branches give the same
            // advice.
            return (pm < 51) ? getString(R.string.pm_health_excellent) :      /* 0 ~ 50 */
                    (pm < 101) ? getString(R.string.pm_health_good) :          /* 51 ~ 100 */
                            (pm < 151) ? getString(R.string.pm_health_light) :         /* 101 ~ 150 */
                                    (pm < 201) ? getString(R.string.pm_health_moderate) :      /* 151 ~ 200 */
                                            (pm < 301) ? getString(R.string.pm_health_heavy) :         /* 201 ~ 300 */
                                                    (pm < 500) ? getString(R.string.pm_health_bad) :           /* 301 ~ 499 */ getString(R.string.pm_health_bad);
    }

    /**
     * get PM 2.5 level suggestion
     */
    public static String getPm25Suggestion(int pm) {
            // As with the advice, values from 301 up share pm_suggest_bad.
            return (pm < 51) ? getString(R.string.pm_suggest_excellent) : /* 0 ~ 50 */
                    (pm < 101) ? getString(R.string.pm_suggest_good) :     /* 51 ~ 100 */
                            (pm < 151) ? getString(R.string.pm_suggest_light) :    /* 101 ~ 150 */
                                    (pm < 201) ? getString(R.string.pm_suggest_moderate) : /* 151 ~ 200 */
                                            (pm < 301) ? getString(R.string.pm_suggest_heavy) :    /* 201 ~ 300 */
                                                    (pm < 500) ? getString(R.string.pm_suggest_bad) :      /* 301 ~ 499 */ getString(R.string.pm_suggest_bad);
    }


    /**
     * calculate SO2 rating
     *
     * @param so2 SO2 concentration
     * @return SO2 rating
     */
    public static int getSo2Rating(int so2) {
        // Bounds are inclusive: 75 rates 1, 76 rates 2 and 376 rates 4. Anything above 800 jumps
        // to 10, so 9 is never returned.
        return (so2 <= 75) ? 1 :
                (so2 <= 150) ? 2 :
                        (so2 <= 375) ? 3 :
                                (so2 <= 500) ? 4 :
                                        (so2 <= 575) ? 5 :
                                                (so2 <= 650) ? 6 :
                                                        (so2 <= 725) ? 7 :
                                                                (so2 <= 800) ? 8 : 10;
    }

    /**
     * calculate O3 rating
     *
     * @param o3 O3 concentration
     * @return O3 rating
     */
    public static int getO3Rating(int o3) {
        // Same scheme as SO2 with its own bounds: 160 rates 1, 1201 rates 10, and 9 is skipped.
        return (o3 <= 160) ? 1 :
                (o3 <= 200) ? 2 :
                        (o3 <= 300) ? 3 :
                                (o3 <= 400) ? 4 :
                                        (o3 <= 600) ? 5 :
                                                (o3 <= 800) ? 6 :
                                                        (o3 <= 1000) ? 7 :
                                                                (o3 <= 1200) ? 8 : 10;

    }

    /**
     * calculate PM2.5 rating
     *
     * @param pm25 PM2.5 concentration
     * @return PM2.5 rating
     */
    public static int getPm25Rating(int pm25) {
        // These bounds differ from getPm25Level's, so 60 rates 2 here while falling in the pm_good
        // band there; above 500 rates 10, and 9 is skipped.
        return (pm25 <= 35) ? 1 :
                (pm25 <= 75) ? 2 :
                        (pm25 <= 115) ? 3 :
                                (pm25 <= 150) ? 4 :
                                        (pm25 <= 200) ? 5 :
                                                (pm25 <= 250) ? 6 :
                                                        (pm25 <= 375) ? 7 :
                                                                (pm25 <= 500) ? 8 : 10;
    }

    /**
     * calculate PM10 rating
     *
     * @param pm10 PM10 concentration
     * @return PM10 rating
     */
    public static int getPm10Rating(int pm10) {
        // Inclusive bounds: 151 rates 3, 600 rates 8, and above 600 rates 10, with 9 skipped.
        return (pm10 <= 50) ? 1 :
                (pm10 <= 150) ? 2 :
                        (pm10 <= 200) ? 3 :
                                (pm10 <= 250) ? 4 :
                                        (pm10 <= 300) ? 5 :
                                                (pm10 <= 350) ? 6 :
                                                        (pm10 <= 420) ? 7 :
                                                                (pm10 <= 600) ? 8 : 10;
    }

    /**
     * calculate NO2 rating
     *
     * @param no2 NO2 concentration
     * @return NO2 rating
     */
    public static int getNo2Rating(int no2) {
        // Unlike the rating methods above, NO2 uses all ten steps: 3091 to 3840 rates 9.
        return (no2 <= 100) ? 1 :
                (no2 <= 200) ? 2 :
                        (no2 <= 450) ? 3 :
                                (no2 <= 950) ? 4 :
                                        (no2 <= 1200) ? 5 :
                                                (no2 <= 1770) ? 6 :
                                                        (no2 <= 2340) ? 7 :
                                                                (no2 <= 3090) ? 8 :
                                                                        (no2 <= 3840) ? 9 : 10;
    }

    /**
     * calculate CO rating
     *
     * @param co CO concentration
     * @return CO rating
     */
    public static int getCoRating(int co) {
        // Also ten steps: 5000 rates 1, 150000 rates 9 and 150001 rates 10.
        return (co <= 5000) ? 1 :
                (co <= 7500) ? 2 :
                        (co <= 10000) ? 3 :
                                (co <= 17500) ? 4 :
                                        (co <= 35000) ? 5 :
                                                (co <= 50000) ? 6 :
                                                        (co <= 60000) ? 7 :
                                                                (co <= 90000) ? 8 :
                                                                        (co <= 150000) ? 9 : 10;

    }

    /**
     * Checks the localized colour words in the order blue, yellow, orange, red, white, so text
     * containing both blue and red gets blue. A null type throws NullPointerException.
     */
    public static int getWarningColor(String type) {

        Resources resources = TQTApp.getAppContext().getResources();

        if (type.contains(getString(R.string.blue))) {
            return resources.getColor(R.color.warning_blue);
        } else if (type.contains(getString(R.string.yellow))) {
            return resources.getColor(R.color.warning_yellow);
        } else if (type.contains(getString(R.string.orange))) {
            return resources.getColor(R.color.warning_orange);
        } else if (type.contains(getString(R.string.red))) {
            return resources.getColor(R.color.warning_red);
        } else if (type.contains(getString(R.string.white))) {
            return resources.getColor(R.color.warning_white);
        }

        // When no colour word is found, the default warning colour is used.
        return resources.getColor(R.color.warning_default);
    }

    /**
     * Keywords are tested in the listed order and the first match picks the icon, so text
     * containing both the rainstorm and thunder words gets the hard-rain icon. Cold wave, icy
     * roads and frost share the cold icon, and high temperature and drought share the hot one.
     * Text matching no keyword gets the failure icon, and a null type throws NullPointerException.
     */
    public static int getWarningIcon(String type) {

        int id = R.drawable.forecast_card_icon_warning_wind;

        // The empty branches for typhoon and gale keep the initial wind icon and stop later
        // keywords from being tried.
        if (type.contains(getString(R.string.typhoon))) {
            // keeps the wind icon
        } else if (type.contains(getString(R.string.rainstorm))) {
            id = R.drawable.forecast_card_icon_warning_hard_rain;
        } else if (type.contains(getString(R.string.blizzard))) {
            id = R.drawable.forecast_card_icon_warning_snowstorm;
        } else if (type.contains(getString(R.string.cold_wave))) {
            id = R.drawable.forecast_card_icon_warning_cold;
        } else if (type.contains(getString(R.string.gale))) {
            // keeps the wind icon
        } else if (type.contains(getString(R.string.heavy_fog))) {
            id = R.drawable.forecast_card_icon_warning_fog;
        } else if (type.contains(getString(R.string.sandstorm))) {
            id = R.drawable.forecast_card_icon_warning_sandstorm;
        } else if (type.contains(getString(R.string.high_temperature))) {
            id = R.drawable.forecast_card_icon_warning_hot;
        } else if (type.contains(getString(R.string.thunder))) {
            id = R.drawable.forecast_card_icon_warning_thundershower;
        } else if (type.contains(getString(R.string.icy_roads))) {
            id = R.drawable.forecast_card_icon_warning_cold;
        } else if (type.contains(getString(R.string.drought))) {
            id = R.drawable.forecast_card_icon_warning_hot;
        } else if (type.contains(getString(R.string.hailstone))) {
            id = R.drawable.forecast_card_icon_warning_hail;
        } else if (type.contains(getString(R.string.frost))) {
            id = R.drawable.forecast_card_icon_warning_cold;
        } else if (type.contains(getString(R.string.smog))) {
            id = R.drawable.forecast_card_icon_warning_haze;
        } else {
            id = R.drawable.forecast_card_icon_warning_failure;
        }

        return id;
    }

    public static String getCity(Context context) {
        // A null context returns null, and Settings.System.getString also returns null when the
        // "city" key is absent, so callers must handle null either way.
        return context == null ? null : Settings.System.getString(context.getContentResolver(), "city");
    }

    public static String getArea(Context context) {
        // Same lookup with the "area" key.
        return context == null ? null : Settings.System.getString(context.getContentResolver(), "area");
    }
}
