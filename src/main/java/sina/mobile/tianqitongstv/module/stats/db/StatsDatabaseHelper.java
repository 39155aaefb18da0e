/*
 * Opens the statistics SQLite file through one shared helper instance. It creates all tables from
 * StatsTable on first use and rebuilds them when upgrading from a version below 4. The table
 * classes reach it through StatReporter.getStore() and call getDatabase for each operation.
 */
package sina.mobile.tianqitongstv.module.stats.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Only the first getInstance call creates the helper; later calls return it and ignore their
     * context and file name.
     */
    private static StatsDatabaseHelper sInstance = null;
    private static int DATABASE_VERSION = 4;
    private SQLiteDatabase mDatabase = null;

    public static StatsDatabaseHelper getInstance(Context context, String databaseFile) {
        if (sInstance == null) {
            sInstance = new StatsDatabaseHelper(context, databaseFile);
        }

        return sInstance;
    }

    public StatsDatabaseHelper(Context context, String databaseFile) {
        super(context, databaseFile, null, DATABASE_VERSION);
    }

    /**
     * Uses sInstance rather than this, so getInstance must have run first. Each call fetches the
     * writable database again and caches it in mDatabase.
     */
    public SQLiteDatabase getDatabase() {
        mDatabase = sInstance.getWritableDatabase();
        return mDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StatsTable.createAllTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(oldVersion, db);
    }



    /**
     * Upgrading from below version 4 drops all four tables and recreates them, losing their rows;
     * exceptions during this are swallowed. applyExtraUpgrades runs afterwards on every upgrade.
     */
    private void migrate(int oldVersion, SQLiteDatabase database) {
        // 版本4之前的表直接删除并重建
        if (oldVersion < 4) {
            try {
                database.execSQL("DROP TABLE IF EXISTS events");
                database.execSQL("DROP TABLE IF EXISTS activities");
                database.execSQL("DROP TABLE IF EXISTS terminate");
                database.execSQL("DROP TABLE IF EXISTS launch");
                onCreate(database);
            } catch (Exception e) {
            }
        }

        applyExtraUpgrades(oldVersion, database);
    }

    private void applyExtraUpgrades(int oldVersion, SQLiteDatabase database){
        // 暂无后续版本的迁移
    }


}
