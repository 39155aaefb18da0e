package sina.mobile.tianqitongstv.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.TQTApp;

/**
 * Static helpers. String and color lookups go through TQTApp, so it must be initialised before any
 * of these run.
 */
public class WeatherUtil {

    public static String getString2(int resId) {
        return TQTApp.getInstance().getResources().getString(resId);
    }

    /**
     * Rounds to the nearest degree. For example, 21 becomes 37.8 + 32 = 69.8, giving 70, and -40
     * stays -40.
     */
    public static int celsiusToFahrenheit(int value) {
        return Math.round(value * 1.8f + 32.f);
    }

    /**
     * Adding 0.5 before the cast rounds positive results to the nearest pixel. For example, 720 dp
     * at density 2.0 gives 1440 px.
     */
    public static int dpToPx(float dp) {
        DisplayMetrics metrics = TQTApp.getAppContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * get PM25 level
     *
     * @param pm 2.5 value
     * @return pm 2.5 level
     */
    public static String getPm25Level(int pm) {
            // Bands are tested in ascending order, so each bound is the exclusive top of its band.
            // Negative input falls into the first band, and 500 or more gets the last string.
            return (pm < 51) ? getString2(R.string.pm_excellent) :   /* 0 ~ 50 */
                    (pm < 101) ? getString2(R.string.pm_good) :      /* 51 ~ 100 */
                            (pm < 151) ? getString2(R.string.pm_light_pollution) :    /* 101 ~ 150 */
                                    (pm < 201) ? getString2(R.string.pm_middle_pollution) :   /* 151 ~ 200 */
                                            (pm < 301) ? getString2(R.string.pm_severe_pollution) :   /* 201 ~ 300 */
                                                    (pm < 500) ? getString2(R.string.pm_serious_pollution) :  /* 301 ~ 499 */ getString2(R.string.pm_explode);
    }

    /**
     * get PM 2.5 level health advice
     */
    public static String getPm25HealthAdvice(int pmHealth) {
            // Same bands as getPm25Level, except that 301–499 and 500 or more share one advice
            // string.
            return (pmHealth < 51) ? getString2(R.string.pm_health_excellent) :      /* 0 ~ 50 */
                    (pmHealth < 101) ? getString2(R.string.pm_health_good) :          /* 51 ~ 100 */
                            (pmHealth < 151) ? getString2(R.string.pm_health_light) :         /* 101 ~ 150 */
                                    (pmHealth < 201) ? getString2(R.string.pm_health_moderate) :      /* 151 ~ 200 */
                                            (pmHealth < 301) ? getString2(R.string.pm_health_heavy) :         /* 201 ~ 300 */
                                                    (pmHealth < 500) ? getString2(R.string.pm_health_bad) :           /* 301 ~ 499 */ getString2(R.string.pm_health_bad);
    }

    /**
     * get PM 2.5 level suggestion
     */
    public static String getPm25Suggestion(int pmSuggestion) {
            // Same bands as getPm25Level, except that 301–499 and 500 or more share one suggestion
            // string.
            return (pmSuggestion < 51) ? getString2(R.string.pm_suggest_excellent) : /* 0 ~ 50 */
                    (pmSuggestion < 101) ? getString2(R.string.pm_suggest_good) :     /* 51 ~ 100 */
                            (pmSuggestion < 151) ? getString2(R.string.pm_suggest_light) :    /* 101 ~ 150 */
                                    (pmSuggestion < 201) ? getString2(R.string.pm_suggest_moderate) : /* 151 ~ 200 */
                                            (pmSuggestion < 301) ? getString2(R.string.pm_suggest_heavy) :    /* 201 ~ 300 */
                                                    (pmSuggestion < 500) ? getString2(R.string.pm_suggest_bad) :      /* 301 ~ 499 */ getString2(R.string.pm_suggest_bad);
    }


    /**
     * calculate precipitation level
     *
     * @param precipitation precipitation intensity
     * @return precipitation level
     */
    public static int getPrecipitationLevel(int precipitation) {
        // Upper bounds are inclusive and zero or negative values give 1. Anything above 800 gives
        // 10, so level 9 is never returned.
        return (precipitation <= 75) ? 1 :
                (precipitation <= 150) ? 2 :
                        (precipitation <= 375) ? 3 :
                                (precipitation <= 500) ? 4 :
                                        (precipitation <= 575) ? 5 :
                                                (precipitation <= 650) ? 6 :
                                                        (precipitation <= 725) ? 7 :
                                                                (precipitation <= 800) ? 8 : 10;
    }

    /**
     * calculate snow level
     *
     * @param snow snow intensity
     * @return snow level
     */
    public static int getSnowLevel(int snow) {
        // Bounds are inclusive. Values above 1200 give 10, so 9 is never returned.
        return (snow <= 160) ? 1 :
                (snow <= 200) ? 2 :
                        (snow <= 300) ? 3 :
                                (snow <= 400) ? 4 :
                                        (snow <= 600) ? 5 :
                                                (snow <= 800) ? 6 :
                                                        (snow <= 1000) ? 7 :
                                                                (snow <= 1200) ? 8 : 10;

    }

    /**
     * calculate temperature level
     *
     * @param temperature temperature
     * @return temperature level
     */
    public static int getTemperatureLevel(int temperature) {
        // Bounds are inclusive. Values above 500 give 10, so 9 is never returned.
        return (temperature <= 35) ? 1 :
                (temperature <= 75) ? 2 :
                        (temperature <= 115) ? 3 :
                                (temperature <= 150) ? 4 :
                                        (temperature <= 200) ? 5 :
                                                (temperature <= 250) ? 6 :
                                                        (temperature <= 375) ? 7 :
                                                                (temperature <= 500) ? 8 : 10;
    }

    /**
     * calculate UV level
     *
     * @param uv ultraviolet
     * @return ultraviolet level
     */
    public static int getUvLevel(int uv) {
        // Bounds are inclusive. Values above 600 give 10, so 9 is never returned.
        return (uv <= 50) ? 1 :
                (uv <= 150) ? 2 :
                        (uv <= 200) ? 3 :
                                (uv <= 250) ? 4 :
                                        (uv <= 300) ? 5 :
                                                (uv <= 350) ? 6 :
                                                        (uv <= 420) ? 7 :
                                                                (uv <= 600) ? 8 : 10;
    }

    /**
     * calculate wind level
     *
     * @param windSpeed wind speed
     * @return wind level
     */
    public static int getWindSpeedLevel(int windSpeed) {
        // Unlike the tables above, this one has ten bands: 3091–3840 gives 9, and anything higher
        // gives 10.
        return (windSpeed <= 100) ? 1 :
                (windSpeed <= 200) ? 2 :
                        (windSpeed <= 450) ? 3 :
                                (windSpeed <= 950) ? 4 :
                                        (windSpeed <= 1200) ? 5 :
                                                (windSpeed <= 1770) ? 6 :
                                                        (windSpeed <= 2340) ? 7 :
                                                                (windSpeed <= 3090) ? 8 :
                                                                        (windSpeed <= 3840) ? 9 : 10;
    }

    /**
     * calculate pressure level
     *
     * @param pressure pressure
     * @return pressure level
     */
    public static int getPressureLevel(int pressure) {
        // Ten bands with inclusive bounds. Values above 150000 give 10.
        return (pressure <= 5000) ? 1 :
                (pressure <= 7500) ? 2 :
                        (pressure <= 10000) ? 3 :
                                (pressure <= 17500) ? 4 :
                                        (pressure <= 35000) ? 5 :
                                                (pressure <= 50000) ? 6 :
                                                        (pressure <= 60000) ? 7 :
                                                                (pressure <= 90000) ? 8 :
                                                                        (pressure <= 150000) ? 9 : 10;

    }

    /**
     * Matches localized color words by substring, and the first hit wins. A type naming two colors
     * therefore gets whichever is checked first. Unmatched text gets the default color, and type
     * must not be null.
     */
    public static int getWarningColor(String type) {

        Resources resources = TQTApp.getAppContext().getResources();

        // Keep this order: moving a branch changes the result for text that contains more than one
        // color word.
        if (type.contains(getString2(R.string.blue))) {
            return resources.getColor(R.color.warning_blue);
        } else if (type.contains(getString2(R.string.yellow))) {
            return resources.getColor(R.color.warning_yellow);
        } else if (type.contains(getString2(R.string.orange))) {
            return resources.getColor(R.color.warning_orange);
        } else if (type.contains(getString2(R.string.red))) {
            return resources.getColor(R.color.warning_red);
        } else if (type.contains(getString2(R.string.white))) {
            return resources.getColor(R.color.warning_white);
        }

        return resources.getColor(R.color.warning_default);
    }

    /**
     * The first keyword that matches decides the icon, so branch order matters for text naming
     * several hazards. Unmatched text gets the failure icon, and type must not be null.
     */
    public static int getWarningIcon(String type) {

        int id = R.drawable.forecast_card_icon_warning_wind;

        // These empty branches stop typhoon and gale text from reaching the final else, which
        // would replace the wind icon with the failure icon.
        if (type.contains(getString2(R.string.typhoon))) {
            // keeps the wind icon
        } else if (type.contains(getString2(R.string.rainstorm))) {
            id = R.drawable.forecast_card_icon_warning_hard_rain;
        } else if (type.contains(getString2(R.string.blizzard))) {
            id = R.drawable.forecast_card_icon_warning_snowstorm;
        } else if (type.contains(getString2(R.string.cold_wave))) {
            id = R.drawable.forecast_card_icon_warning_cold;
        } else if (type.contains(getString2(R.string.gale))) {
            // keeps the wind icon
        } else if (type.contains(getString2(R.string.heavy_fog))) {
            id = R.drawable.forecast_card_icon_warning_fog;
        } else if (type.contains(getString2(R.string.sandstorm))) {
            id = R.drawable.forecast_card_icon_warning_sandstorm;
        } else if (type.contains(getString2(R.string.high_temperature))) {
            id = R.drawable.forecast_card_icon_warning_hot;
        } else if (type.contains(getString2(R.string.thunder))) {
            id = R.drawable.forecast_card_icon_warning_thundershower;
        } else if (type.contains(getString2(R.string.icy_roads))) {
            // Icy roads and frost share the cold-wave icon, and drought shares the
            // high-temperature icon.
            id = R.drawable.forecast_card_icon_warning_cold;
        } else if (type.contains(getString2(R.string.drought))) {
            id = R.drawable.forecast_card_icon_warning_hot;
        } else if (type.contains(getString2(R.string.hailstone))) {
            id = R.drawable.forecast_card_icon_warning_hail;
        } else if (type.contains(getString2(R.string.frost))) {
            id = R.drawable.forecast_card_icon_warning_cold;
        } else if (type.contains(getString2(R.string.smog))) {
            id = R.drawable.forecast_card_icon_warning_haze;
        } else {
            id = R.drawable.forecast_card_icon_warning_failure;
        }

        return id;
    }

    /**
     * Returns null for a null context, or when the system settings have no "city" entry.
     */
    public static String getCity(Context context) {
        return context == null ? null : Settings.System.getString(context.getContentResolver(), "city");
    }

    /**
     * Returns null for a null context, or when the system settings have no "area" entry.
     */
    public static String getArea(Context context) {
        return context == null ? null : Settings.System.getString(context.getContentResolver(), "area");
    }
}
