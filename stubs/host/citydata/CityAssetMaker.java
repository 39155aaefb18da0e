/*
 * Makes the asset src/main/assets/City.ser from the readable city list cities.csv beside this file:
 * one serialized City whose maps are keyed by city code. The README says how to run it.
 */
package citydata;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import sina.mobile.tianqitongstv.module.locate.utility.City;

public class CityAssetMaker {
	public static void main(String[] args) throws IOException {
		City city = new City();
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(",", -1);
			String code = f[0];
			city.mCityNameMapCh.put(code, f[1]);
			city.mCityNameMapJP.put(code, f[2]);
			city.mCityNameMapEn.put(code, f[3]);
			city.mCityNameMapPinyin.put(code, f[4]);
			city.mCityNameMapHk.put(code, f[5]);
			city.mCityNameMapTw.put(code, f[6]);
			// A city without a superior has no entry in the superior maps.
			if (!f[7].isEmpty()) {
				city.mSuperiorCityMapCh.put(code, f[7]);
				city.mSuperiorCityMapEn.put(code, f[8]);
				city.mSuperiorCityMapHk.put(code, f[9]);
				city.mSuperiorCityMapTw.put(code, f[10]);
			}
			city.mCityPosition.put(code, new double[] { Double.parseDouble(f[11]), Double.parseDouble(f[12]) });
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(args[1]))) {
			out.writeObject(city);
		}
	}
}
