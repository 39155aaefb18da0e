/*
 * Holds the city tables loaded from a serialized asset: per-language maps from city code to city
 * name, maps from code to superior city name, and code-to-position pairs. The same code is the key
 * in every map, so a code found in one map is used to read the others. initCityData reads the
 * whole object from the asset. The lookup methods then choose a map by checking
 * DeviceInfo.getLanguage() for "en", then "hk", then "tw", and fall back to the Chinese map.
 * queryCityNames matches a typed prefix against all name forms and returns the results sorted by
 * rank.
 */
package sina.mobile.tianqitongstv.module.locate.utility;

import android.content.res.Resources;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import sina.mobile.tianqitongstv.module.util.DeviceInfo;

/**
 * 城市数据相关
 *
 */
public class City implements Serializable {

	/**
	 * Must equal the value stored in the City.ser asset; if it differs, readObject fails with an
	 * IOException and initCityData returns null.
	 */
	private static final long serialVersionUID = -2429319606665970501L;

	/**
	 * 中文城市名称缓存
	 */
	public HashMap<String, String> mCityNameMapCh = new HashMap<>();

	/**
	 * 日语城市名称缓存
	 */
	public HashMap<String, String> mCityNameMapJP = new HashMap<>();

	/**
	 * 英文城市名称缓存
	 */
	public HashMap<String, String> mCityNameMapEn = new HashMap<>();

	/**
	 * 拼音城市名称缓存
	 */
	public HashMap<String, String> mCityNameMapPinyin = new HashMap<>();

	/**
	 * 香港城市名称缓存
	 */
	public HashMap<String, String> mCityNameMapHk = new HashMap<>();

	/**
	 * 台湾城市名称缓存
	 */
	public HashMap<String, String> mCityNameMapTw = new HashMap<>();

	/**
	 * 中文上级城市名称缓存
	 */
	public HashMap<String, String> mSuperiorCityMapCh = new HashMap<>();

	/**
	 * 英文上级城市名称缓存
	 */
	public HashMap<String, String> mSuperiorCityMapEn = new HashMap<>();

	/**
	 * 香港上级城市名称缓存
	 */
	public HashMap<String, String> mSuperiorCityMapHk = new HashMap<>();

	/**
	 * 台湾上级城市名称缓存
	 */
	public HashMap<String, String> mSuperiorCityMapTw = new HashMap<>();

	/**
	 * 城市位置缓存
	 */
	public HashMap<String, double[]> mCityPosition = new HashMap<>();

	/**
	 * CityLocator reads each value as a pair: index 0 is latitude and index 1 is longitude.
	 */
	public HashMap<String, double[]> getmCityPosition() {
		return mCityPosition;
	}

	public void setmCityPosition(HashMap<String, double[]> mCityPosition) {
		this.mCityPosition = mCityPosition;
	}
	
	/**
	 * The setters store the given map reference itself, so later changes to that map are visible
	 * through this object.
	 */
	public void setmCityNameMapCh(
			HashMap<String, String> mCityNameMapCh) {
		this.mCityNameMapCh = mCityNameMapCh;
	}

	public void setmCityNameMapEn(
			HashMap<String, String> mCityNameMapEn) {
		this.mCityNameMapEn = mCityNameMapEn;
	}

	public void setmCityNameMapHk(
			HashMap<String, String> mCityNameMapHk) {
		this.mCityNameMapHk = mCityNameMapHk;
	}

	public void setmCityNameMapTw(
			HashMap<String, String> mCityNameMapTw) {
		this.mCityNameMapTw = mCityNameMapTw;
	}

	public HashMap<String, String> getmCityNameMapCh() {
		return mCityNameMapCh;
	}

	public HashMap<String, String> getmCityNameMapJP() {
		return mCityNameMapJP;
	}

	public void setmCityNameMapJP(HashMap<String, String> mCityNameMapJP) {
		this.mCityNameMapJP = mCityNameMapJP;
	}

	public HashMap<String, String> getmCityNameMapEn() {
		return mCityNameMapEn;
	}

	public HashMap<String, String> getmCityNameMapHk() {
		return mCityNameMapHk;
	}

	public HashMap<String, String> getmCityNameMapTw() {
		return mCityNameMapTw;
	}

	public HashMap<String, String> getmCityNameMapPinyin() {
		return mCityNameMapPinyin;
	}

	public void setmSuperiorCityMapCh(
			HashMap<String, String> mSuperiorCityMapCh) {
		this.mSuperiorCityMapCh = mSuperiorCityMapCh;
	}

	public void setmSuperiorCityMapEn(
			HashMap<String, String> mSuperiorCityMapEn) {
		this.mSuperiorCityMapEn = mSuperiorCityMapEn;
	}

	public void setmSuperiorCityMapHk(
			HashMap<String, String> mSuperiorCityMapHk) {
		this.mSuperiorCityMapHk = mSuperiorCityMapHk;
	}

	public void setmSuperiorCityMapTw(
			HashMap<String, String> mSuperiorCityMapTw) {
		this.mSuperiorCityMapTw = mSuperiorCityMapTw;
	}

	public void setmCityNameMapPinyin(
			HashMap<String, String> mCityNameMapPinyin) {
		this.mCityNameMapPinyin = mCityNameMapPinyin;
	}

	/**
	 * 根据城市名与上级城市名获取城市Code。例：海淀区
	 *
	 * @param cityName
	 *            城市名称
	 * @param superior_city
	 *            上级城市名
	 */
	public String getCityCodeByName(String cityName,
									String superior_city) {
		// Returns "" when nothing matches. With a superior name, each code whose Chinese superior
		// name is a substring of superior_city is checked, and the first whose Chinese city name
		// is a substring of cityName wins. For example, superior_city "XAY" with a stored superior
		// "A", and cityName "PQR" with stored name "Q", returns that code. Which of several
		// matching codes is found first depends on HashMap iteration order.
		String code = "";
		/**
		 * 有上级城市时只在中文码表中查找
		 */
		if (TextUtils.isEmpty(superior_city)) {
			code = getCityCodeByName(cityName);
		} else {

			if (!TextUtils.isEmpty(cityName)) {
				boolean bySuperior = false;
				if (mSuperiorCityMapCh != null && mSuperiorCityMapCh.size() > 0) {
					if (mCityNameMapCh != null && mCityNameMapCh.size() > 0) {
						for (String key : mSuperiorCityMapCh.keySet()) {
							if (superior_city.contains(mSuperiorCityMapCh.get(key))) {
								String cityName_key = mCityNameMapCh.get(key);
								if (!TextUtils.isEmpty(cityName_key) && cityName.contains(cityName_key)) {
									code = key;
									break;
								} else {
									// Because && binds tighter than ||, this sets the fallback
									// flag in two cases: when the name is "请选择" and the code has a
									// Chinese name, or when cityName equals no value of the
									// Chinese name map at all.
									if (!TextUtils.isEmpty(cityName_key) && "请选择".equals(cityName)
											|| !mCityNameMapCh.containsValue(cityName)) {
										bySuperior = true;
									}
								}
							}
						}
					}
				}
				// Only when no entry matched: drops the last character of the superior name and
				// looks that up as a city. For example, a 3-character superior name is looked up by
				// its first 2 characters. This throws on an empty superior name, which the isEmpty
				// check above rules out.
				if (bySuperior && TextUtils.isEmpty(code)) {
					String superior_prefix = superior_city.substring(0,
							superior_city.length() - 1);
					code = getCityCodeByName(superior_prefix);
				}
			}
		}
		return code;
	}

	/**
	 * 根据城市名获取城市Code
	 *
	 * @param cityName
	 *            城市名称
	 */
	public String getCityCodeByName(String cityName) {
		// Uses exact equality on the name in the map chosen by language and scans every code, so
		// cost grows with table size. Returns "" for an empty name, a null or empty map, or no
		// match.
		String code = "";

		if (DeviceInfo.getLanguage().contains("en")) {
			if (!TextUtils.isEmpty(cityName)) {
				if (mCityNameMapEn != null && mCityNameMapEn.size() > 0) {
					for (String key : mCityNameMapEn.keySet()) {
						if (cityName.equals(mCityNameMapEn.get(key))) {
							code = key;
							break;
						}
					}
				}
			}
		} else if (DeviceInfo.getLanguage().contains("hk")) {
			if (!TextUtils.isEmpty(cityName)) {
				if (mCityNameMapHk != null && mCityNameMapHk.size() > 0) {
					for (String key : mCityNameMapHk.keySet()) {
						if (cityName.equals(mCityNameMapHk.get(key))) {
							code = key;
							break;
						}
					}
				}
			}
		} else if (DeviceInfo.getLanguage().contains("tw")) {
			if (!TextUtils.isEmpty(cityName)) {
				if (mCityNameMapTw != null && mCityNameMapTw.size() > 0) {
					for (String key : mCityNameMapTw.keySet()) {
						if (cityName.equals(mCityNameMapTw.get(key))) {
							code = key;
							break;
						}
					}
				}
			}
		} else {
			if (!TextUtils.isEmpty(cityName)) {
				if (mCityNameMapCh != null && mCityNameMapCh.size() > 0) {
					for (String key : mCityNameMapCh.keySet()) {
						if (cityName.equals(mCityNameMapCh.get(key))) {
							code = key;
							break;
						}
					}
				}
			}
		}
		return code;
	}

	/**
	 * 根据城市code获取城市Name
	 *
	 * @param cityCode
	 *            城市code
	 */
	public String getCityNameByCode(String cityCode) {
		// Returns "" only when the chosen map is null or empty; for an unknown code the map lookup
		// returns null instead.
		String name = "";
		if (DeviceInfo.getLanguage().contains("en")) {
			if (mCityNameMapEn != null && mCityNameMapEn.size() > 0) {
				name = mCityNameMapEn.get(cityCode);
			}
		} else if (DeviceInfo.getLanguage().contains("hk")) {
			if (mCityNameMapHk != null && mCityNameMapHk.size() > 0) {
				name = mCityNameMapHk.get(cityCode);
			}
		} else if (DeviceInfo.getLanguage().contains("tw")) {
			if (mCityNameMapTw != null && mCityNameMapTw.size() > 0) {
				name = mCityNameMapTw.get(cityCode);
			}
		} else {
			if (mCityNameMapCh != null && mCityNameMapCh.size() > 0) {
				name = mCityNameMapCh.get(cityCode);
			}
		}
		return name;
	}

	/**
	 * Asset file read by initCityData; the stored object must be a serialized City.
	 */
	private static final String SERILIZABLE_FILE_NAME = "City.ser";

	/**
	 * 读取语言城市码本并初始化
	 */
	public static City initCityData(Resources res) {

		// Returns null when res is null or when reading fails with any of the caught exceptions,
		// so callers must handle a null result.
		City cityData = null;
		try {
			if (res != null) {
				ObjectInputStream input = new ObjectInputStream(res
						.getAssets().open(SERILIZABLE_FILE_NAME));
				cityData = (City) input.readObject();
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}
		return cityData;
	}

	/**
	 * 查询城市模糊信息
	 */
	public ArrayList<CitySearchResult> queryCityNames(String cityChName) {
		// Requires every code in the Chinese map to have non-null entries in the Japanese, pinyin,
		// English, Hong Kong and Taiwan maps. Only the English name is lowercased before
		// comparing; the other forms are compared as stored.
		ArrayList<CitySearchResult> queriedCityList = new ArrayList<CitySearchResult>();
		String name = cityChName.toLowerCase(Locale.US);
		int index = 0;
		for (String key : mCityNameMapCh.keySet()) {
			String value_ch = mCityNameMapCh.get(key);
			String value_jp = mCityNameMapJP.get(key);
			String value_pinyin = mCityNameMapPinyin.get(key);
			String value_en_origin = mCityNameMapEn.get(key);
			String value_en = value_en_origin.toLowerCase(Locale.US);
			String value_hk = mCityNameMapHk.get(key);
			String value_tw = mCityNameMapTw.get(key);

			// A city matches when any of its six name forms starts with the query.
			if (value_ch.startsWith(name) || value_jp.startsWith(name) || value_pinyin.startsWith(name)
					|| value_en.startsWith(name) || value_hk.startsWith(name) || value_tw.startsWith(name)) {
				CitySearchResult queriedCity = new CitySearchResult();
				queriedCity.setCode(key);
				String superior_city;
				if (DeviceInfo.getLanguage().contains("en")) {
					queriedCity.setName(value_en_origin);
					superior_city = mSuperiorCityMapEn.get(key);
				} else if (DeviceInfo.getLanguage().contains("hk")) {
					queriedCity.setName(value_hk);
					superior_city = mSuperiorCityMapHk.get(key);
				} else if (DeviceInfo.getLanguage().contains("tw")) {
					queriedCity.setName(value_tw);
					superior_city = mSuperiorCityMapTw.get(key);
				} else {
					queriedCity.setName(value_ch);
					superior_city = mSuperiorCityMapCh.get(key);
				}
				queriedCity.setSuperiorCity(superior_city);
				// Rank is 4 when the query equals the Chinese, Japanese, pinyin or lowercased
				// English name, and 3 when the Japanese name starts with it. It is 2 when the name
				// form of the current language starts with it (English, Hong Kong, Taiwan, or
				// pinyin by default), and 1 otherwise. For example, with the default language,
				// query "ab" against pinyin "abcd", where the Japanese name does not start with
				// "ab", gives rank 2.
				if (DeviceInfo.getLanguage().contains("en")) {
					if (value_ch.equals(name) || value_jp.equals(name) || value_pinyin.equals(name)
							|| value_en.equals(name)) {
						queriedCity.setRank(4);
					} else {
						if (value_jp.startsWith(name)) {
							queriedCity.setRank(3);
						} else if (value_en.startsWith(name)) {
							queriedCity.setRank(2);
						} else {
							queriedCity.setRank(1);
						}
					}
					queriedCityList.add(queriedCity);
				} else if (DeviceInfo.getLanguage().contains("hk")) {
					if (value_ch.equals(name) || value_jp.equals(name) || value_pinyin.equals(name)
							|| value_en.equals(name)) {
						queriedCity.setRank(4);
					} else {
						if (value_jp.startsWith(name)) {
							queriedCity.setRank(3);
						} else if (value_hk.startsWith(name)) {
							queriedCity.setRank(2);
						} else {
							queriedCity.setRank(1);
						}
					}
					queriedCityList.add(queriedCity);
				} else if (DeviceInfo.getLanguage().contains("tw")) {
					if (value_ch.equals(name) || value_jp.equals(name) || value_pinyin.equals(name)
							|| value_en.equals(name)) {
						queriedCity.setRank(4);
					} else {
						if (value_jp.startsWith(name)) {
							queriedCity.setRank(3);
						} else if (value_tw.startsWith(name)) {
							queriedCity.setRank(2);
						} else {
							queriedCity.setRank(1);
						}
					}
					queriedCityList.add(queriedCity);
				} else {
					if (value_ch.equals(name) || value_jp.equals(name) || value_pinyin.equals(name)
							|| value_en.equals(name)) {
						queriedCity.setRank(4);
					} else {
						if (value_jp.startsWith(name)) {
							queriedCity.setRank(3);
						} else if (value_pinyin.startsWith(name)) {
							queriedCity.setRank(2);
						} else {
							queriedCity.setRank(1);
						}
					}
					queriedCityList.add(queriedCity);
				}
			}
			index++;
		}
		if (queriedCityList.size() > 0) {
			// Sorts with CitySearchResult.compareTo, highest rank first; the sort is stable, so
			// equal ranks keep the map's iteration order.
			Collections.sort(queriedCityList);
		}
		return queriedCityList;
	}
}
