/*
 * Holds one row per session end, with date, time and duration. queryTerminateJson exports every
 * row and nests that session's activities from ActivitiesTable under the key "activities". It also
 * collects the exported session ids so the caller can delete the same rows with
 * deleteBySessionIds.
 */
package sina.mobile.tianqitongstv.module.stats.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

public class TerminateTable extends StatsTable {
    public static final String TABLE_NAME = "terminate";
    public static final String SESSION_ID = "session_id";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public final static String DURATION = "duration";

    public static long deleteBySessionIds(ArrayList<String> sessionIds) {
        return deleteRowsIn(TABLE_NAME, SESSION_ID + " in ", sessionIds);
    }

    /**
     * sessionIds must not be null and is filled in first-seen order without duplicates. Unlike the
     * launch query, no session is skipped. Each row runs its own activities query.
     */
    public static JSONArray queryTerminateJson(ArrayList<String> sessionIds) {
        JSONArray terminateJson = new JSONArray();

        StatsDatabaseHelper helper = StatReporter.getStore();
        SQLiteDatabase database = helper.getDatabase();

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME);

        Cursor cursor = database.rawQuery(sql.toString(), null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(cursor.getColumnIndex(SESSION_ID));
                String date = cursor.getString(cursor.getColumnIndex(DATE));
                String time = cursor.getString(cursor.getColumnIndex(TIME));
                Long duration = cursor.getLong(cursor.getColumnIndex(DURATION));
                
                JSONObject terminateJo = new JSONObject();
                try {
                    terminateJo.put(SESSION_ID, sessionId);
                    terminateJo.put(DATE, date);
                    terminateJo.put(TIME, time);
                    terminateJo.put(DURATION, duration);
                    // An exported entry looks like
                    // {"session_id":"s1","date":...,"time":...,"duration":120,"activities":[{"name":...,"duration":...}]}.
                    // A JSONException drops the entry and leaves its id out of the list.
                    terminateJo.put(ActivitiesTable.TABLE_NAME, ActivitiesTable.getActivitiesJson(sessionId));
                    terminateJson.put(terminateJo);

                    // 记录出现过的session_id
                    if (!sessionIds.contains(sessionId)) {
                        sessionIds.add(sessionId);
                    }
                } catch (JSONException e) {
                }
            }
            cursor.close();
        }

        return terminateJson;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getColumnsDefinition() {
        // Each column ends with ", ", which getCreateSql strips from the last one.
        StringBuilder columns = new StringBuilder();
        columns.append(SESSION_ID).append(" TEXT, ");
        columns.append(DATE).append(" TEXT, ");
        columns.append(TIME).append(" TEXT, ");
        columns.append(DURATION).append(" INTEGER, ");

        return columns.toString();
    }
}
