/*
 * Creates and migrates the SQLite database call_weather.db at schema version 4, which stores
 * per-city weather, forecast, air quality, warning, city and life index data. Callers share one
 * helper obtained from getInstance. The platform then calls onCreate, onUpgrade or onDowngrade,
 * and each of these runs its schema statements in a transaction that it commits only on success. A
 * fresh database or a downgrade goes straight through createTables. An upgrade from version 1, 2
 * or 3 applies incremental steps, but drops and rebuilds the tables when a step fails or the old
 * version is not one of those three.
 */
package sina.mobile.tianqitongstv.module.weather.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDbHelper extends SQLiteOpenHelper {
    /**
     * Created lazily under the class lock, so every caller reuses this one helper and the database
     * it opens.
     */
    private static WeatherDbHelper instance = null;

    private WeatherDbHelper(Context context) {
        // onUpgrade compares oldVersion against this 4. Raising it without adding a matching case
        // sends existing databases to the default branch, where all rows are discarded.
        super(context, "call_weather.db", null, 4);
    }

    /**
     * Only the context from the first call is kept, and later calls get the existing helper
     * whatever context they pass.
     */
    static synchronized WeatherDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherDbHelper(context);
        }
        return instance;
    }

    private static void dropTable(SQLiteDatabase db, String table) {
        // The name is concatenated into the SQL unquoted, and this class only passes its own fixed
        // table names. IF EXISTS turns dropping a table that was never created into a no-op.
        db.execSQL("DROP TABLE IF EXISTS " + table + ";");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any CREATE throws, the exception is printed and setTransactionSuccessful is skipped,
        // so endTransaction rolls back the tables created so far.
        db.beginTransaction();
        try {
            createTables(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returns without touching the schema when the version did not rise.
        if (newVersion <= oldVersion) {
            return;
        }
        db.beginTransaction();
        try {
            // Cases have no break, so each old version runs every later step. From 1 it adds
            // warning, adds condition_text to weather, then rebuilds weather and forecast. From 2
            // it starts at the column step, and from 3 only the rebuild runs. Any other oldVersion
            // takes default, which rebuilds every table and discards stored rows.
            switch (oldVersion) {
                case 1:
                    addWarningTable(db);
                case 2:
                    // ALTER TABLE throws if weather is missing or already has condition_text, and
                    // the catch below then rebuilds all tables.
                    addConditionTextColumn(db);
                case 3:
                    // Ends here so default is not reached; tables other than weather, forecast and
                    // city are left as they are.
                    recreateWeatherTables(db);
                    break;
                default:
                    dropAllTables(db);
                    createTables(db);
                    break;
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
            dropAllTables(db);
            createTables(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards all rows, because every table is dropped and recreated from the
        // current definitions.
        db.beginTransaction();
        try {
            dropAllTables(db);
            createTables(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void addWarningTable(SQLiteDatabase db) {
        // Same definition as createWarningTable; IF NOT EXISTS lets it run on a database that
        // already has warning.
        db.execSQL("CREATE TABLE IF NOT EXISTS warning " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "city_code TEXT NOT NULL," +
                "address TEXT," +
                "website TEXT," +
                "level TEXT," +
                "type TEXT," +
                "pubdate TEXT," +
                "text TEXT," +
                "url TEXT," +
                "root_url TEXT" +
                ");");

    }

    private void addConditionTextColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE weather ADD condition_text TEXT;");
    }

    /**
     * Dropping a table also drops its indexes, which is why the plain CREATE INDEX statements
     * below do not collide with indexes left from the old schema.
     */
    private void recreateWeatherTables(SQLiteDatabase db) {
        dropTable(db, "forecast");
        dropTable(db, "weather");
        // The column list is identical to createWeatherTables, so an upgraded database ends with
        // the same weather layout as a fresh one.
        db.execSQL("CREATE TABLE IF NOT EXISTS weather " +
                "(_id INTEGER," +
                "city_code TEXT NOT NULL PRIMARY KEY," +
                "gmt TEXT," +
                "valid INTEGER DEFAULT 1," +
                "location TEXT," +
                "pub_date TEXT," +
                "current_ycode INTEGER DEFAULT 0," +
                "current_code INTEGER DEFAULT 0," +
                "current_temp INTEGER DEFAULT 0," +
                "current_wind TEXT," +
                "current_humidity INTEGER DEFAULT 0," +
                "has_pm2_5 INTEGER DEFAULT 0," +
                "sun_set TEXT," +
                "condition_text TEXT," +
                "sun_rise TEXT," +
                "life_sport TEXT," +
                "life_comfort TEXT," +
                "life_uv TEXT," +
                "life_umbrella TEXT," +
                "life_cold TEXT," +
                "life_cwash TEXT," +
                "life_cloth TEXT," +
                "life_insolate TEXT," +
                "life_car TEXT," +
                "life_car2 TEXT," +
                "use_cache INTEGER DEFAULT 1," +
                "utime TEXT," +
                "weight INTEGER DEFAULT 0," +
                "time_zone TEXT," +
                "warning_level TEXT," +
                "warning_type TEXT," +
                "warning_pubdate TEXT);");
        db.execSQL("CREATE INDEX weather_IDX ON weather (city_code);");
        db.execSQL("CREATE TABLE IF NOT EXISTS forecast " +
                "(_id INTEGER PRIMARY KEY," +
                "code2 INTEGER DEFAULT 0," +
                "wind TEXT," +
                "code INTEGER DEFAULT 0," +
                "high INTEGER DEFAULT 0," +
                "date TEXT," +
                "text TEXT," +
                "low INTEGER DEFAULT 0," +
                "city_code TEXT," +
                "type  INTEGER DEFAULT 0," +
                "is_history  INTEGER DEFAULT 0);");
        db.execSQL("CREATE INDEX forecast_IDX ON forecast (city_code);");
        // city is created only if it is absent, so an existing city table and its rows survive the
        // upgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS city " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "city_code TEXT NOT NULL," +
                "city_name TEXT," +
                "city_name_pinyin TEXT," +
                "city_name_abr_pinyin TEXT," +
                "city_name_english TEXT," +
                "region TEXT," +
                "longitude TEXT," +
                "latitude TEXT," +
                "location TEXT" +
                ");");
    }


    /**
     * No table here references another, so the call order does not change the result;
     * createWeatherTables also creates forecast and air_pi.
     */
    private void createTables(SQLiteDatabase db) {
        createWeatherTables(db);
        createWarningTable(db);
        createCityTable(db);
        createUvTable(db);
        createAirQualityIndexTable(db);
        createLifeIndexTable(db);
    }


    /**
     * Drops all seven tables that createTables makes, so running this and then createTables yields
     * the full version 4 schema whatever the tables held before.
     */
    private void dropAllTables(SQLiteDatabase db) {
        dropTable(db, "warning");
        dropTable(db, "air_pi");
        dropTable(db, "forecast");
        dropTable(db, "weather");
        dropTable(db, "city");
        dropTable(db, "air_quality_index");
        dropTable(db, "life_index");
    }


    /**
     * Must run where weather, forecast and air_pi are absent, as in onCreate or after
     * dropAllTables. Their CREATE INDEX statements lack IF NOT EXISTS and would throw if the
     * indexes already existed.
     */
    private void createWeatherTables(SQLiteDatabase db) {
        // One row per city, because city_code is the primary key; _id is a plain integer column,
        // not the rowid alias.
        db.execSQL("CREATE TABLE IF NOT EXISTS weather " +
                "(_id INTEGER," +
                "city_code TEXT NOT NULL PRIMARY KEY," +
                "gmt TEXT," +
                "valid INTEGER DEFAULT 1," +
                "location TEXT," +
                "pub_date TEXT," +
                "current_ycode INTEGER DEFAULT 0," +
                "current_code INTEGER DEFAULT 0," +
                "current_temp INTEGER DEFAULT 0," +
                "current_wind TEXT," +
                "current_humidity INTEGER DEFAULT 0," +
                "has_pm2_5 INTEGER DEFAULT 0," +
                "sun_set TEXT," +
                "condition_text TEXT," +
                "sun_rise TEXT," +
                "life_sport TEXT," +
                "life_comfort TEXT," +
                "life_uv TEXT," +
                "life_umbrella TEXT," +
                "life_cold TEXT," +
                "life_cwash TEXT," +
                "life_cloth TEXT," +
                "life_insolate TEXT," +
                "life_car TEXT," +
                "life_car2 TEXT," +
                "use_cache INTEGER DEFAULT 1," +
                "utime TEXT," +
                "weight INTEGER DEFAULT 0," +
                "time_zone TEXT," +
                "warning_level TEXT," +
                "warning_type TEXT," +
                "warning_pubdate TEXT);");
        db.execSQL("CREATE INDEX weather_IDX ON weather (city_code);");

        // forecast holds many rows per city. Here _id INTEGER PRIMARY KEY aliases the rowid, and
        // rows for a city are found through the city_code index.
        db.execSQL("CREATE TABLE IF NOT EXISTS forecast " +
                "(_id INTEGER PRIMARY KEY," +
                "code2 INTEGER DEFAULT 0," +
                "wind TEXT," +
                "code INTEGER DEFAULT 0," +
                "high INTEGER DEFAULT 0," +
                "date TEXT," +
                "text TEXT," +
                "low INTEGER DEFAULT 0," +
                "city_code TEXT," +
                "type  INTEGER DEFAULT 0," +
                "is_history  INTEGER DEFAULT 0);");
        db.execSQL("CREATE INDEX forecast_IDX ON forecast (city_code);");
        // Like weather, air_pi uses city_code as its primary key, giving at most one row per city.
        db.execSQL("CREATE TABLE IF NOT EXISTS air_pi " +
                "(_id INTEGER," +
                "city_code TEXT NOT NULL PRIMARY KEY," +
                "value INTEGER DEFAULT 0," +
                "critical_pollutants TEXT," +
                "level INTEGER DEFAULT 0," +
                "description TEXT," +
                "brief TEXT," +
                "detail TEXT," +
                "source TEXT," +
                "time TEXT," +
                "pm25 INTEGER DEFAULT 0," +
                "pm10 INTEGER DEFAULT 0," +
                "so2 INTEGER DEFAULT 0," +
                "no2  INTEGER DEFAULT 0);");
        db.execSQL("CREATE INDEX air_pi_IDX ON air_pi (city_code);");
    }


    private void createWarningTable(SQLiteDatabase db) {
        // Any number of warning rows may share a city_code. AUTOINCREMENT keeps ids of deleted
        // rows from being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS warning " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "city_code TEXT NOT NULL," +
                "address TEXT," +
                "website TEXT," +
                "level TEXT," +
                "type TEXT," +
                "pubdate TEXT," +
                "text TEXT," +
                "url TEXT," +
                "root_url TEXT" +
                ");");
    }


    private void createCityTable(SQLiteDatabase db) {
        // city_code is required but not unique, so the same code may appear in several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS city " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "city_code TEXT NOT NULL," +
                "city_name TEXT," +
                "city_name_pinyin TEXT," +
                "city_name_abr_pinyin TEXT," +
                "city_name_english TEXT," +
                "region TEXT," +
                "longitude TEXT," +
                "latitude TEXT," +
                "location TEXT" +
                ");");
    }


    private void createUvTable(SQLiteDatabase db) {

    }

    private void createAirQualityIndexTable(SQLiteDatabase db) {
        // rank defaults to -1 when an insert gives no value. The value, color, font_color and
        // d_color columns repeat for aqi, pm25, pm10, no2, so2, o3 and co; each measure also has a
        // unit column, except aqi, which has level instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS air_quality_index " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "city_code TEXT NOT NULL," +
                "date TEXT," +
                "publish_time TEXT," +
                "rank INTEGER DEFAULT -1," +
                "rank_url TEXT," +
                "primary_aqi TEXT," +
                "describe TEXT," +
                "source TEXT," +
                "aqi_value INTEGER," +
                "aqi_color INTEGER," +
                "aqi_font_color INTEGER," +
                "aqi_d_color INTEGER," +
                "aqi_level TEXT," +
                "pm25_value INTEGER," +
                "pm25_color INTEGER," +
                "pm25_font_color INTEGER," +
                "pm25_d_color INTEGER," +
                "pm25_unit TEXT," +
                "pm10_value INTEGER," +
                "pm10_color INTEGER," +
                "pm10_font_color INTEGER," +
                "pm10_d_color INTEGER," +
                "pm10_unit TEXT," +
                "no2_value INTEGER," +
                "no2_color INTEGER," +
                "no2_font_color INTEGER," +
                "no2_d_color INTEGER," +
                "no2_unit TEXT," +
                "so2_value INTEGER," +
                "so2_color INTEGER," +
                "so2_font_color INTEGER," +
                "so2_d_color INTEGER," +
                "so2_unit TEXT," +
                "o3_value INTEGER," +
                "o3_color INTEGER," +
                "o3_font_color INTEGER," +
                "o3_d_color INTEGER," +
                "o3_unit TEXT," +
                "co_value INTEGER," +
                "co_color INTEGER," +
                "co_font_color INTEGER," +
                "co_d_color INTEGER," +
                "co_unit TEXT" +
                ");");
    }

    private void createLifeIndexTable(SQLiteDatabase db) {
        // Rows are keyed by an AUTOINCREMENT _id, and city_code is required but not unique, as in
        // warning and city.
        db.execSQL("CREATE TABLE IF NOT EXISTS life_index" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "city_code TEXT NOT NULL," +
                "uv_value TEXT," +
                "uv_description TEXT," +
                "car_value TEXT," +
                "car_description TEXT," +
                "sport_value TEXT," +
                "sport_description TEXT," +
                "umbrella_value TEXT," +
                "umbrella_description TEXT," +
                "cloth_value TEXT," +
                "cloth_description TEXT," +
                "sun_value TEXT," +
                "sun_description TEXT" +
                ");");
    }
}
