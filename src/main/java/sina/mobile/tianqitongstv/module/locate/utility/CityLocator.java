/*
 * Keeps one shared instance that loads the City tables from the app's assets on first use and
 * passes name and code lookups through to them. resolveCityCode picks a city code in one of two
 * ways: by finding which Chinese city name appears latest in an index name, or, when no name is
 * given, by the stored position nearest the coordinates. Only resolveCityCode and
 * findNearestCityCode check for a failed load and return null.
 */
package sina.mobile.tianqitongstv.module.locate.utility;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市定位工具类
 * 
 */
public class CityLocator {
	private static CityLocator instance = null;
	private City city;

	private CityLocator(Context ctx) {

		city = City.initCityData(ctx.getResources());
	}

	/**
	 * The context is used only on the first call; later calls return the same instance whatever
	 * context they pass.
	 */
	public static synchronized CityLocator getInstance(Context ctx) {
		if (instance != null) {
			return instance;
		}
		instance = new CityLocator(ctx);

		return instance;
	}

	/**
	 * 依据 城市名 和 上级城市 返回cityCode
	 */
	public String getCityCodeByName(String cityName, String superiorCity) {
		return city.getCityCodeByName(cityName, superiorCity);
	}

	/**
	 * 依据code 返回城市名
	 */
	public String getCityNameByCode(String cityCode) {
		return city.getCityNameByCode(cityCode);
	}

	/**
	 * 查询城市信息
	 */
	public ArrayList<CitySearchResult> queryCityNames(String cityChName) {
		return city.queryCityNames(cityChName);
	}

	/**
	 * 按照indexName或经纬度偏移 获取城市 code
	 */
	public synchronized String resolveCityCode(double latitude,
                                               double longitude, String indexName) {
		String cityCode = null;

		if (city == null) {
			return null;
		}

		// Returns null when the index name is empty and both coordinates are exactly 0.0; a
		// non-empty index name takes priority over coordinates.
		if (!TextUtils.isEmpty(indexName) || latitude != 0.0 || longitude != 0.0) {

			if (!TextUtils.isEmpty(indexName) || (latitude == 0.0 && longitude == 0.0)) {

				HashMap<String, String> name_index = city.getmCityNameMapCh();

				int latest_max_index = -2; // 小于-1，即使没有匹配也会选中第一个城市
				String latest_match_code = null;

				// 根据indexName 获取精确的city code
				for (String code : name_index.keySet()) {
					String cityName = name_index.get(code);
					// indexOf gives -1 when the name is absent, and the strict > keeps the earlier
					// code on ties. For index name "XY" with stored names "X" and "Y", positions 0
					// and 1 pick the code for "Y".
					int current_index = indexName.indexOf(cityName);
					// 选择在indexName中出现位置最靠后的城市名称
					if (current_index > latest_max_index) {
						latest_match_code = code;
						latest_max_index = current_index;
					}
				}
				if (latest_match_code != null) {
					cityCode = latest_match_code;
				}

			} else {
				cityCode = findNearestCityCode(latitude, longitude);
			}
		}

		return cityCode;
	}

	/**
	 * 根据经纬度返回 最近城市 code
	 */
	public synchronized String findNearestCityCode(double latitude, double longitude) {
		String match_city = null;
		if (city == null) {
			return null;
		}

		HashMap<String, double[]> mCityPositions = city.getmCityPosition();
		double[] nearest_city_position = null;

		// Distance is the squared difference in degrees, (Δlat)² + (Δlon)², so a point at (30,
		// 120) and a city at (31, 121) score 2. An empty position map returns null, and ties keep
		// the code seen first.
		double nearest_distance = Double.MAX_VALUE;

		// 根据city 的经纬度来确定城市code
		for (String code : mCityPositions.keySet()) {
			double[] positions = mCityPositions.get(code);
			if (nearest_city_position == null) {
				nearest_city_position = positions;
				double distance_latitude = Math.abs(nearest_city_position[0] - latitude);
				double distance_longitude = Math.abs(nearest_city_position[1]
						- longitude);
				nearest_distance = Math.pow(distance_latitude, 2)
						+ Math.pow(distance_longitude, 2);
				match_city = code;
				continue;
			}
			double distance_latitude = Math.abs(positions[0] - latitude);
			double distance_longitude = Math.abs(positions[1] - longitude);

			double distance = Math.pow(distance_latitude, 2)
					+ Math.pow(distance_longitude, 2);
			if (nearest_distance > distance) {
				nearest_distance = distance;
				nearest_city_position = positions;
				match_city = code;
			}
		}

		return match_city;
	}
}
