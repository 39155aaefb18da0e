/*
 * Turns raw weather codes into icon codes and uses those icon codes to look up display text, icon
 * drawables and backgrounds in app resource arrays. mapToIconCode is the entry point for raw
 * codes. It picks a day icon code by switch and passes it through toNightVariant at night;
 * toDayVariant maps the other way. The icon code is then used as an index into the wi_strs string
 * array in getWeatherText, and into typed arrays in getIconResId and getBackgroundResId. Both
 * typed-array lookups fall back to the entry at index 48 when the requested index has no resource.
 */
package sina.mobile.tianqitongstv.module.weather.icon;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import sina.mobile.tianqitongstv.R;

@SuppressWarnings("ALL")
public final class WeatherIcons {

    /**
     * Code -1 returns 48 at once, so the switch never sees it. Codes not listed in the switch
     * become 48. Worked example: weatherCode 1 with isDay false picks 28, then toNightVariant
     * turns it into 27; weatherCode 3 gives 39 by day or night, since 39 has no night pair.
     */
    public static int mapToIconCode(int weatherCode, boolean isDay) {
        // This starting value is the result for codes 8–12 and 22–25, which the switch leaves
        // untouched.
        int iconCode = 12;
        if (weatherCode == -1) {
            return 48;
        } else {
            switch (weatherCode) {
                case -1:
                    iconCode = 48;
                    break;
                case 0:
                    iconCode = 32;
                    break;
                case 1:
                    iconCode = 28;
                    break;
                case 2:
                    iconCode = 26;
                    break;
                case 3:
                    iconCode = 39;
                    break;
                case 4:
                    iconCode = 45;
                    break;
                case 5:
                    iconCode = 45;
                    break;
                case 6:
                    iconCode = 5;
                    break;
                case 7:
                    iconCode = 9;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 22:
                case 23:
                case 24:
                case 25:
                    // these codes keep the default icon
                    break;
                case 13:
                    iconCode = 13;
                    break;
                case 14:
                    iconCode = 14;
                    break;
                case 15:
                    iconCode = 16;
                    break;
                case 16:
                    iconCode = 16;
                    break;
                case 17:
                    iconCode = 16;
                    break;
                case 18:
                    iconCode = 20;
                    break;
                case 19:
                    iconCode = 10;
                    break;
                case 20:
                    iconCode = 19;
                    break;
                case 21:
                    iconCode = 9;
                    break;
                case 26:
                    iconCode = 14;
                    break;
                case 27:
                    iconCode = 16;
                    break;
                case 28:
                    iconCode = 16;
                    break;
                case 29:
                    iconCode = 19;
                    break;
                case 30:
                    iconCode = 19;
                    break;
                case 31:
                    iconCode = 19;
                    break;
                case 32:
                    iconCode = 20;
                    break;
                case 49:
                    iconCode = 20;
                    break;
                case 53:
                    iconCode = 21;
                    break;
                case 54:
                    iconCode = 21;
                    break;
                case 55:
                    iconCode = 21;
                    break;
                case 56:
                    iconCode = 21;
                    break;
                case 57:
                    iconCode = 20;
                    break;
                case 58:
                    iconCode = 20;
                    break;
                default:
                    iconCode = 48;
            }
            // Of the values this switch can produce, only 32 (from code 0) and 28 (from code 1)
            // have night variants, so those are the only codes whose result depends on isDay.
            if (!isDay) {
                iconCode = toNightVariant(iconCode);
            }
            return iconCode;
        }
    }

    /**
     * Maps 27 to 28, 29 to 30, and both 31 and 33 to 32; every other value is returned unchanged.
     * It is not an exact inverse of toNightVariant: 33 becomes 32 here, and toNightVariant turns
     * 32 into 31.
     */
    public static int toDayVariant(int iconCode) {
        switch (iconCode) {
            case 27:
                iconCode = 28;
                break;
            case 29:
                iconCode = 30;
                break;
            case 31:
            case 33:
                iconCode = 32;
                break;
        }
        return iconCode;
    }

    /**
     * Maps 28 to 27, 30 to 29, and both 32 and 34 to 31; every other value is returned unchanged.
     */
    public static int toNightVariant(int iconCode) {
        switch (iconCode) {
            case 28:
                iconCode = 27;
                break;
            case 30:
                iconCode = 29;
                break;
            case 32:
            case 34:
                iconCode = 31;
                break;
        }
        return iconCode;
    }

    public static final String getWeatherText(int iconCode, Resources resources) {
        // Plain array indexing with no fallback: an iconCode outside the bounds of wi_strs throws
        // ArrayIndexOutOfBoundsException, unlike the typed-array lookups below.
        return resources.getStringArray(R.array.wi_strs)[iconCode];
    }

    /**
     * Only styleResId 1 selects an array. Any other style leaves typeArr null, and the method
     * returns 0. Any exception during the lookup is printed and turned into -1, so callers can get
     * 0, -1 or a real resource id.
     */
    private static final int resolveIconResId(int iconCode, int styleResId, Context appContext) {
        Context context = appContext.getApplicationContext();
        Resources resources = context.getResources();
        int resId = 0;
        try {
            TypedArray typeArr = null;
            switch (styleResId) {
                case 1:
                    typeArr = resources.obtainTypedArray(R.array.weathericons_graph);
                    break;
            }

            if (null != typeArr) {
                int validIconCode = 48;
                // The default argument is itself a lookup: the resource at index 48, or -1 if that
                // entry has none. So an index with no resource yields the index-48 icon rather
                // than 0.
                resId = typeArr.getResourceId(iconCode, typeArr.getResourceId(validIconCode, -1));
                // The typed array is recycled only after both reads, as Android requires of
                // obtained TypedArrays.
                typeArr.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return resId;
    }

    /**
     * Uses the same index-48 fallback on the background array, but without a try/catch, so a
     * failed lookup propagates to the caller.
     */
    public static final int getBackgroundResId(int icon, Resources resources) {
        int resId = 0;
        TypedArray typeArr = resources.obtainTypedArray(R.array.live_action_default_background);

        if (null != typeArr) {
            int validIconCode = 48;
            resId = typeArr.getResourceId(icon, typeArr.getResourceId(validIconCode, -1));
            typeArr.recycle();
        }

        return resId;
    }

    public static final int getIconResId(int iconCode, Context appContext) {
        // Every public icon lookup uses style 1, the only style resolveIconResId knows.
        int styleDefault = 1;
        return resolveIconResId(iconCode, styleDefault, appContext);
    }

}
