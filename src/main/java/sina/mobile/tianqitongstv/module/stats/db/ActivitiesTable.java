/*
 * Holds one row per activity in a session, with its name, a timestamp and a duration.
 * TerminateTable calls getActivitiesJson for each terminate row to nest that session's activities,
 * and deleteBySessionIds removes the rows once a caller has a list of session ids.
 */
package sina.mobile.tianqitongstv.module.stats.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

public class ActivitiesTable extends StatsTable {
    public static final String TABLE_NAME = "activities";
    public static final String SESSION_ID = "session_id";
    public static final String NAME = "name";
    public static final String CURRENT_TIME_MILLIS = "currentTimeMillis";
    public static final String DURATION = "duration";

    /**
     * Returns -1 without touching the database when the list is null or empty; otherwise it
     * returns the number of rows deleted.
     */
    public static long deleteBySessionIds(ArrayList<String> sessionIds) {
        return deleteRowsIn(TABLE_NAME, SESSION_ID + " in ", sessionIds);
    }

    public static JSONArray getActivitiesJson(String sessionId) {
        JSONArray activitiesJson = new JSONArray();

        StatsDatabaseHelper helper = StatReporter.getStore();
        SQLiteDatabase database = helper.getDatabase();

        StringBuilder sql = new StringBuilder();
        // The id is escaped as a quoted SQL literal. A null sessionId becomes the text "null" via
        // String.valueOf, so it matches only rows whose session_id is that literal string.
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(SESSION_ID).append(" = ").append(
                DatabaseUtils.sqlEscapeString(String.valueOf(sessionId)));

        Cursor cursor = database.rawQuery(sql.toString(), null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String activityName = cursor.getString(cursor.getColumnIndex(NAME));
                Long duration = cursor.getLong(cursor.getColumnIndex(DURATION));

                JSONObject activityObject = new JSONObject();
                try {
                    // Only name and duration are exported; currentTimeMillis stays in the table. A
                    // JSONException silently drops this row.
                    activityObject.put(NAME, activityName);
                    activityObject.put(DURATION, duration);
                    activitiesJson.put(activityObject);
                } catch (JSONException e) {
                }
            }
            cursor.close();
        }

        return activitiesJson;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getColumnsDefinition() {
        // Each column ends with ", " because getCreateSql removes the last two characters.
        StringBuilder columns = new StringBuilder();
        columns.append(SESSION_ID).append(" TEXT, ");
        columns.append(NAME).append(" TEXT, ");
        columns.append(CURRENT_TIME_MILLIS).append(" INTEGER, ");
        columns.append(DURATION).append(" INTEGER, ");
        return columns.toString();
    }
}
