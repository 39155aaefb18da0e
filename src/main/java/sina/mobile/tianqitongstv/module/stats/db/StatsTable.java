/*
 * Base for the statistics tables. Each subclass supplies its name and a column list, and
 * getCreateSql turns these into a CREATE TABLE statement. createAllTables runs that statement for
 * every table in TABLES when the database is created. The static helpers route inserts and deletes
 * through the database from StatReporter.getStore().
 */
package sina.mobile.tianqitongstv.module.stats.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

public abstract class StatsTable {
    public abstract String getTableName();

    public abstract String getColumnsDefinition();

    /**
     * Only tables listed here are created in onCreate, and they are created in this order; a new
     * table must be added here too.
     */
    private final static StatsTable[] TABLES = new StatsTable[] { new LaunchTable(), new TerminateTable(), new ActivitiesTable(), new EventsTable(), };

    /* sub classes can override */
    public String getCreateSql() {
        StringBuilder statement = new StringBuilder();
        statement.append("CREATE TABLE IF NOT EXISTS ").append(getTableName());

        statement.append('(');
        if (TextUtils.isEmpty(getColumnsDefinition())) {
            throw new RuntimeException(getTableName() + " table must have one field");
        } else {
            statement.append(getColumnsDefinition());
            statement.delete(statement.length() - 2, statement.length());
        }

        statement.append(')');
        return statement.toString();
    }

    protected static void createAllTables(SQLiteDatabase db) {
        for (StatsTable table : TABLES) {
            db.execSQL(table.getCreateSql());
        }
    }

    /**
     * Returns the new row id, or -1 on failure, as SQLiteDatabase.insert does.
     */
    protected static long insertRow(ContentValues values, String table) {
        StatsDatabaseHelper helper = StatReporter.getStore();
        return helper.getDatabase().insert(table, null, values);
    }

    protected static long deleteRows(String table, String where, String[] args) {
        StatsDatabaseHelper helper = StatReporter.getStore();
        return helper.getDatabase().delete(table, where, args);
    }

    /**
     * For prefix "session_id in " and ids ["a","b"], the clause becomes "session_id in ('a','b')",
     * and the last comma is swapped for ')'. A null or empty list returns -1 without running a
     * query; otherwise the deleted row count is returned.
     */
    protected static long deleteRowsIn(String table, String prefix, ArrayList<String> ids) {
        long deletedRow = -1L;
        if (ids != null && ids.size() > 0) {
            StringBuffer where = new StringBuffer(prefix);
            where.append("(");

            for (String id : ids) {
                where.append(DatabaseUtils.sqlEscapeString(String.valueOf(id))).append(",");
            }

            where.replace(where.length() - 1, where.length(), ")");
            deletedRow = deleteRows(table, where.toString(), null);
        }
        return deletedRow;
    }
}
