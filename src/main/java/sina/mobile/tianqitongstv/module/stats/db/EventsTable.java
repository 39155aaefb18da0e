/*
 * Records tagged events, each stamped with the date and time at insert, and holds optional
 * key-value attributes flattened into one text column. insertEvent writes this form;
 * queryEventsJson reads every row back, and putAttributes parses the column into a nested JSON
 * object. queryEventsJson also fills the caller's list with the session ids it exported, so the
 * caller can pass that list to deleteBySessionIds and remove the same rows.
 */
package sina.mobile.tianqitongstv.module.stats.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.stats.beacon.report.DeviceInfo;
import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

public class EventsTable extends StatsTable {
    public static final String TABLE_NAME = "events";
    public static final String SESSION_ID = "session_id";
    public static final String TAG = "tag";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String EVENT_ID = "event_id";
    public static final String ATTRIBUTES = "attributes";

    /**
     * Returns 0 and inserts nothing when sessionId is empty. The attributes are alternating keys
     * and values, and an odd count fails the assertion. Keys must not contain ',' or ':' and
     * values must not contain ',', or putAttributes will split them wrongly.
     */
    public static long insertEvent(String sessionId, String tag, String eventId, String... attributes) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        } else {
            ContentValues cv = new ContentValues();
            cv.put(SESSION_ID, sessionId);
            cv.put(TAG, tag);
            // Date and time come from DeviceInfo when the row is written, not when the event is
            // later exported.
            cv.put(DATE, DeviceInfo.currentDate());
            cv.put(TIME, DeviceInfo.currentTime());

            cv.put(EVENT_ID, eventId);
            // With null or no attributes, the attributes column is left unset and the exported
            // event gets no attributes key.
            if (attributes != null && attributes.length > 0) {
                Assert.assertEquals("key-value对必须成对出现", true, attributes.length % 2 == 0);
                StringBuilder sb = new StringBuilder();
                int index = 0;
                // The loop writes every pair except the last, each with a trailing comma. For
                // ("a","1","b","2"): index 0 writes "a:1,", index reaches 2 and the loop stops,
                // and the last pair adds "b:2", giving "a:1,b:2". With a single pair the loop body
                // never runs.
                for (; index < attributes.length - 2; index += 2) {
                    sb.append(attributes[index]).append(":").append(attributes[index + 1]).append(",");
                }
                // 最后一对
                sb.append(attributes[index++]).append(":").append(attributes[index]);
                cv.put(ATTRIBUTES, sb.toString());
            }
            // Returns the new row id, or -1 if SQLiteDatabase.insert fails.
            return insertRow(cv, TABLE_NAME);
        }

    }

    public static long deleteBySessionIds(ArrayList<String> sessionIds) {
        return deleteRowsIn(TABLE_NAME, SESSION_ID + " in ", sessionIds);
    }

    /**
     * Reads all rows, whatever sessionIds already holds; the list is only an output and must not
     * be null. Ids are appended in first-seen order without duplicates, and only for rows that
     * made it into the array.
     */
    public static JSONArray queryEventsJson(ArrayList<String> sessionIds) {
        JSONArray eventsJson = new JSONArray();

        StatsDatabaseHelper helper = StatReporter.getStore();
        SQLiteDatabase database = helper.getDatabase();

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME);

        Cursor cursor = database.rawQuery(sql.toString(), null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(cursor.getColumnIndex(SESSION_ID));
                String tag = cursor.getString(cursor.getColumnIndex(TAG));
                String date = cursor.getString(cursor.getColumnIndex(DATE));
                String time = cursor.getString(cursor.getColumnIndex(TIME));
                String eventId = cursor.getString(cursor.getColumnIndex(EVENT_ID));
                String attributes = cursor.getString(cursor.getColumnIndex(ATTRIBUTES));

                JSONObject eventJo = new JSONObject();
                try {
                    eventJo.put(SESSION_ID, sessionId);
                    eventJo.put(TAG, tag);
                    eventJo.put(DATE, date);
                    eventJo.put(TIME, time);
                    eventJo.put(EVENT_ID, eventId);
                    // If putAttributes throws, the event is not added and its session id is not
                    // recorded.
                    putAttributes(eventJo, attributes);
                    eventsJson.put(eventJo);

                    // 记录出现过的session_id
                    if (!sessionIds.contains(sessionId)) {
                        sessionIds.add(sessionId);
                    }
                } catch (JSONException e) {
                }
            }
            cursor.close();
        }

        return eventsJson;
    }

    /**
     * Turns "a:1,b:2" into {"a":"1","b":"2"}, with values kept as strings. Null or empty text adds
     * no attributes key at all.
     */
    private static void putAttributes(JSONObject event, String attributes) throws JSONException {
        if (event == null || TextUtils.isEmpty(attributes)) {
            return;
        }

        String[] pairs = attributes.split(",");
        if (pairs != null) {
            JSONObject attributesJsonObject = new JSONObject();

            for (String pair : pairs) {
                if (!TextUtils.isEmpty(attributes)) {
                    // Split at the first ':' only, so "a:12:04" gives key a and value "12:04", and
                    // "a:" gives an empty value. A repeated key keeps its last value.
                    String[] keyValues = pair.split(":", 2);
                    // A pair with no ':', such as "x", splits into one element and is dropped.
                    if (keyValues != null && keyValues.length > 1) {
                        attributesJsonObject.put(keyValues[0], keyValues[1]);
                    }
                }
            }
            // An object is put even when every pair was dropped, so "x" yields an empty attributes
            // object.
            event.put(ATTRIBUTES, attributesJsonObject);
        }
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getColumnsDefinition() {
        StringBuilder columns = new StringBuilder();
        columns.append(SESSION_ID).append(" TEXT, ");
        columns.append(TAG).append(" TEXT, ");
        columns.append(DATE).append(" TEXT, ");
        columns.append(TIME).append(" TEXT, ");
        columns.append(EVENT_ID).append(" TEXT, ");
        columns.append(ATTRIBUTES).append(" TEXT, ");
        return columns.toString();
    }
}
