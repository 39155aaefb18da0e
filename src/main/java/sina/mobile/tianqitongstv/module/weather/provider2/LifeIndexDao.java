/*
 * Keeps a city's six life-index entries as one row of the life-index table, each entry a value and
 * description column pair. saveLifeIndex inserts a new row on every call, and loadLifeIndex reads
 * only the row with the highest _ID for the city, so the latest save is the one read back. Earlier
 * rows stay until deleteLifeIndex removes all rows for that city. The slot-to-column mapping must
 * match in both directions: period1 uv, period2 cloth, period3 umbrella, period4 car, period5
 * sport, period6 sun.
 */
package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.core.provider.WeatherContract;
import sina.mobile.tianqitongstv.module.weather.model.LifeIndexItem;
import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;

public class LifeIndexDao {
    /**
     * 从数据库读出城市的生活指数
     */
    public static PeriodGroup loadLifeIndex(Context appContext, String city) {
        PeriodGroup lifeIndex = null;
        // A null context or empty city skips the query and returns null.
        if (appContext != null && !TextUtils.isEmpty(city)) {
            StringBuffer sb = new StringBuffer();
            sb.append("city_code").append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(city));
            // Sorting by _ID descending puts the most recently inserted row first, and only that
            // first row is read.
            Cursor cursor = appContext.getContentResolver().query(
                    WeatherContract.LifeIndexTable.CONTENT_URI, null, sb.toString(), null,
                    BaseColumns._ID + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // A PeriodGroup is created only when a row exists, so callers get null rather
                    // than an empty group when nothing is stored for the city.
                    lifeIndex = new PeriodGroup();

                    // Each column pair becomes a new LifeIndexItem. The order of reads is free;
                    // what matters is which period slot each pair is stored in.
                    String value = cursor.getString(cursor
                            .getColumnIndex("car_value"));
                    String desc = cursor.getString(cursor
                            .getColumnIndex("car_description"));
                    lifeIndex.setPeriod4(new LifeIndexItem(value, desc));

                    value = cursor.getString(cursor
                            .getColumnIndex("uv_value"));
                    desc = cursor.getString(cursor
                            .getColumnIndex("uv_description"));
                    lifeIndex.setPeriod1(new LifeIndexItem(value, desc));

                    value = cursor.getString(cursor
                            .getColumnIndex("umbrella_value"));
                    desc = cursor.getString(cursor
                            .getColumnIndex("umbrella_description"));
                    lifeIndex.setPeriod3(new LifeIndexItem(value, desc));

                    value = cursor.getString(cursor
                            .getColumnIndex("cloth_value"));
                    desc = cursor.getString(cursor
                            .getColumnIndex("cloth_description"));
                    lifeIndex.setPeriod2(new LifeIndexItem(value, desc));

                    value = cursor.getString(cursor
                            .getColumnIndex("sun_value"));
                    desc = cursor.getString(cursor
                            .getColumnIndex("sun_description"));
                    lifeIndex.setPeriod6(new LifeIndexItem(value, desc));

                    value = cursor.getString(cursor
                            .getColumnIndex("sport_value"));
                    desc = cursor.getString(cursor
                            .getColumnIndex("sport_description"));
                    lifeIndex.setPeriod5(new LifeIndexItem(value, desc));
                }
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }
        return lifeIndex;
    }

    /**
     * 将城市对应的生活指数对象保存数据库
     */
    public static Uri saveLifeIndex(Context appContext, PeriodGroup info, String city) {
        Uri lifeIndexUri = null;
        // When info is null or city is empty, nothing is inserted and null is returned. Otherwise
        // the result is the Uri the provider returns for the new row.
        if (info != null && !TextUtils.isEmpty(city)) {
            ContentValues values = new ContentValues();
            values.put("city_code", city);
            // 生活指数数据为空时跳过
            if (info.getPeriod1() != null &&
                    !TextUtils.isEmpty(info.getPeriod1().getValue())
                    && !TextUtils.isEmpty(info.getPeriod1()
                    .getDescription())) {
                // A pair is written only when both its value and description are non-empty. If
                // either is missing, both columns are left out of the insert, so half a pair is
                // never stored.
                values.put("uv_value", info
                        .getPeriod1().getValue());
                values.put("uv_description", info
                        .getPeriod1().getDescription());
            }
            if (info.getPeriod4() != null &&
                    !TextUtils.isEmpty(info.getPeriod4().getValue())
                    && !TextUtils.isEmpty(info.getPeriod4()
                    .getDescription())) {
                values.put("car_value", info
                        .getPeriod4().getValue());
                values.put("car_description", info
                        .getPeriod4().getDescription());
            }
            if (info.getPeriod5() != null &&
                    !TextUtils.isEmpty(info.getPeriod5().getValue())
                    && !TextUtils.isEmpty(info.getPeriod5()
                    .getDescription())) {
                values.put("sport_value", info
                        .getPeriod5().getValue());
                values.put("sport_description", info
                        .getPeriod5().getDescription());
            }
            if (info.getPeriod3() != null &&
                    !TextUtils.isEmpty(info.getPeriod3().getValue())
                    && !TextUtils.isEmpty(info.getPeriod3()
                    .getDescription())) {
                values.put("umbrella_value", info
                        .getPeriod3().getValue());
                values.put("umbrella_description",
                        info.getPeriod3().getDescription());
            }
            if (info.getPeriod2() != null &&
                    !TextUtils.isEmpty(info.getPeriod2().getValue())
                    && !TextUtils.isEmpty(info.getPeriod2()
                    .getDescription())) {
                values.put("cloth_value", info
                        .getPeriod2().getValue());
                values.put("cloth_description",
                        info.getPeriod2().getDescription());
            }
            if (info.getPeriod6() != null &&
                    !TextUtils.isEmpty(info.getPeriod6().getValue())
                    && !TextUtils.isEmpty(info.getPeriod6()
                    .getDescription())) {
                values.put("sun_value", info
                        .getPeriod6().getValue());
                values.put("sun_description", info
                        .getPeriod6().getDescription());
            }

            // A fresh row is inserted even when the city already has one, and the higher _ID makes
            // it the row loadLifeIndex returns. A group whose pairs are all empty still inserts a
            // row holding only city_code.
            lifeIndexUri = appContext.getContentResolver().insert(
                    WeatherContract.LifeIndexTable.CONTENT_URI, values);
        }
        return lifeIndexUri;
    }

    /**
     * 删除城市对应的生活指数对象
     */
    public static int deleteLifeIndex(Context appContext, String city) {
        int ret = 0;
        // Removes every stored row for the city, old and new alike, and returns the provider's
        // count. A null context or empty city returns 0.
        if (appContext != null && !TextUtils.isEmpty(city)) {
            StringBuffer sb = new StringBuffer();
            sb.append("city_code").append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(city));
            ret = appContext.getContentResolver().delete(
                    WeatherContract.LifeIndexTable.CONTENT_URI, sb.toString(), null);
        }
        return ret;
    }
}
