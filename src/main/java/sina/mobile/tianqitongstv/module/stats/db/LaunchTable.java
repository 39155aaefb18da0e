/*
 * Records one row per app launch, holding its session id and the date and time of the insert.
 * queryLaunchJson exports every row except those of the current session. It also collects the
 * exported session ids, so passing that list to deleteBySessionIds removes exactly those rows and
 * leaves the current session's launches for a later export.
 */
package sina.mobile.tianqitongstv.module.stats.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.stats.beacon.report.DeviceInfo;
import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

public class LaunchTable extends StatsTable {
    public static final String TABLE_NAME = "launch";
    public static final String SESSION_ID = "session_id";
    public static final String DATE = "date";
    public static final String TIME = "time";

    /**
     * Returns 0 for an empty session id. Otherwise it returns the row id from insertRow, or -1 if
     * the insert failed.
     */
    public static long insertLaunch(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        } else {
            ContentValues cv = new ContentValues();
            cv.put(SESSION_ID, sessionId);
            cv.put(DATE, DeviceInfo.currentDate());
            cv.put(TIME, DeviceInfo.currentTime());
            return insertRow(cv, TABLE_NAME);
        }
    }

    public static long deleteBySessionIds(ArrayList<String> sessionIds) {
        // Returns -1 when the list is null or empty, otherwise the count of rows deleted.
        return deleteRowsIn(TABLE_NAME, SESSION_ID + " in " , sessionIds);
    }

    /**
     * sessionIds must not be null; ids are appended in first-seen order without duplicates. For
     * example, with currentSessionId "s2" and rows s1, s2, s1, the array holds two s1 entries, the
     * list gains only s1, and the s2 row stays out of both.
     */
    public static JSONArray queryLaunchJson(ArrayList<String> sessionIds, String currentSessionId) {
        JSONArray launchJson = new JSONArray();

        StatsDatabaseHelper helper = StatReporter.getStore();
        SQLiteDatabase database = helper.getDatabase();

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME);

        Cursor cursor = database.rawQuery(sql.toString(), null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(cursor.getColumnIndex(SESSION_ID));
                // A row with a null session id is not skipped, because the check needs a non-null
                // id to match.
                if (sessionId != null && sessionId.equals(currentSessionId)) {
                    continue;
                }

                String date = cursor.getString(cursor.getColumnIndex(DATE));
                String time = cursor.getString(cursor.getColumnIndex(TIME));

                JSONObject launchJo = new JSONObject();
                try {
                    launchJo.put(SESSION_ID, sessionId);
                    launchJo.put(DATE, date);
                    launchJo.put(TIME, time);
                    launchJson.put(launchJo);

                    // 记录出现过的session_id
                    if (!sessionIds.contains(sessionId)) {
                        sessionIds.add(sessionId);
                    }
                } catch (JSONException e) {
                }
            }
            cursor.close();
        }

        return launchJson;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getColumnsDefinition() {
        StringBuilder columns = new StringBuilder();
        columns.append(SESSION_ID).append(" TEXT, ");
        columns.append(DATE).append(" TEXT, ");
        columns.append(TIME).append(" TEXT, ");
        return columns.toString();
    }
}
