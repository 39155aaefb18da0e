/*
 * Single shared map from key strings to RecordList objects. It is created lazily by the
 * synchronized getInstance, and each access locks on the map.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import java.util.HashMap;

public final class RecordListCache {
	
	/*
	 * 私有构造方法
	 */
	private RecordListCache() {
	}
	
	/*
	 * 数据保存位置
	 */
	private final HashMap<String, RecordList> cache = new HashMap<String, RecordList>();
	
	/*
	 * 缓存实例
	 */
	private static volatile RecordListCache instance = null;
	
	public static synchronized RecordListCache getInstance() {
		if (instance == null) {
			instance = new RecordListCache();
		}
		return instance;
	}
	
	public RecordList get(final String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		} else {
			synchronized(this.cache) {
				return this.cache.get(key);
			}
		}
	}
	
	/**
	 * For a null or empty key nothing is stored and the given value is returned. Otherwise the
	 * previous mapping, or null, comes back.
	 */
	public RecordList put(final String key, final RecordList value) {
		if (TextUtils.isEmpty(key)) {
			return value;
		} else {
			synchronized(this.cache) {
				return this.cache.put(key, value);
			}
		}
	}
	
	public RecordList remove(final String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		} else {
			synchronized(this.cache) {
				return this.cache.remove(key);
			}
		}
	}

}
