/*
 * Holds life index groups in memory, keyed by id, for the whole process. Callers get the single
 * instance from getInstance and then put, get or remove. All three reject empty ids, and put also
 * rejects null groups, so the map never holds a null value.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import java.util.HashMap;

import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;

/**
 * Process-wide map from id to PeriodGroup. Every access to the map is synchronized on the map
 * itself.
 */
public class LifeIndexCache {

    /*
     * 私有构造方法
     */
    private LifeIndexCache() {
    }

    /*
     * 数据保存位置
     */
    private final HashMap<String, PeriodGroup> cache = new HashMap<String, PeriodGroup>();

    /*
     * 缓存实例
     */
    private static volatile LifeIndexCache instance = null;

    /**
     * Created on first call; the class lock makes sure only one instance is made.
     */
    public static synchronized LifeIndexCache getInstance() {
        // The method lock alone guarantees a single instance. The volatile field only adds
        // visibility for any read made outside that lock.
        if (instance == null) {
            instance = new LifeIndexCache();
        }
        return instance;
    }

    /**
     * Returns the replaced group. A null group or empty id stores nothing and also returns null,
     * as does a first insert.
     */
    public PeriodGroup put(String id, PeriodGroup periodGroup) {
        // This check runs before the lock is taken, so rejected calls never contend for the map.
        if (periodGroup == null || TextUtils.isEmpty(id)) {
            // 失败
            return null;
        }
        PeriodGroup previousValue = null;
        synchronized (this.cache) {
            // HashMap.put returns the old mapping. For example, put("a", g1) followed by put("a",
            // g2) returns g1 and leaves g2 stored.
            previousValue = this.cache.put(id, periodGroup);
        }
        return previousValue;
    }

    /**
     * An empty id always gives null.
     */
    public PeriodGroup get(String id) {
        if ( TextUtils.isEmpty(id)) {
            return null;
        } else {
            synchronized (this.cache) {
                // Because put never stores a null group, a null result here always means there is
                // no entry for this id.
                return this.cache.get(id);
            }
        }
    }

    /**
     * Returns the removed group, or null when the id is empty or had no entry, so a null result
     * doesn't tell those two cases apart.
     */
    public PeriodGroup remove(String id) {
        if ( TextUtils.isEmpty(id)) {
            // invalid id
            return null;
        } else {
            synchronized (this.cache) {
                return this.cache.remove(id);
            }
        }
    }

}
