/*
 * Checks CityLocator lookups: a city code from an area name and its superior, a name from a code
 * in the current language, prefix search, the nearest city to a position, and resolution in which
 * an address takes precedence over position. The language follows Locale.getDefault when each call
 * is made, as the switch to Locale.US shows.
 */
package sina.mobile.tianqitongstv.module.locate.utility;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Lookups on the shipped asset City.ser; the language comes from the device locale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CityLocatorTest {
	private final CityLocator locator = CityLocator.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void codeByAreaAndSuperiorAndNameByCode() {
		// Both districts of 北京, whatever the map order; a municipality falls back to its superior.
		assertEquals("CHXX0501", locator.getCityCodeByName("海淀区", "北京市"));
		assertEquals("CHXX0502", locator.getCityCodeByName("朝阳区", "北京市"));
		assertEquals("CHXX0008", locator.getCityCodeByName("北京市", "北京市"));
		assertEquals("CHXX0120", locator.getCityCodeByName("深圳市", "广东省"));
		// Unknown names give an empty string, not null.
		assertEquals("", locator.getCityCodeByName("火星区", "火星省"));
		// A null superior is accepted, and a short name without a suffix still matches.
		assertEquals("CHXX0016", locator.getCityCodeByName("成都", null));
		assertEquals("北京", locator.getCityNameByCode("CHXX0008"));
		// The locator already exists at this point, so later results follow the new default
		// locale: the language is read on each call.
		Locale.setDefault(Locale.US);
		assertEquals("Beijing", locator.getCityNameByCode("CHXX0008"));
		assertEquals("CHXX0141", locator.getCityCodeByName("Xi'an", null));
	}

	@Test
	public void searchMatchesNamePrefixesExactFirst() {
		// Matching ignores case and the apostrophe, since "XiAn" finds the entry for Xi'an; the
		// exact match comes first and one prefix match, CHXX0049, follows.
		ArrayList<CitySearchResult> found = locator.queryCityNames("XiAn");
		assertEquals(2, found.size());
		assertEquals("西安.陕西", found.get(0).toString());
		assertEquals("CHXX0049", found.get(1).getCode());
		assertEquals("CHXX0501", locator.queryCityNames("海").get(0).getCode());
		assertEquals(0, locator.queryCityNames("火星").size());
	}

	@Test
	public void positionGivesNearestCityAndAddressWins() {
		assertEquals("CHXX0016", locator.findNearestCityCode(30.6, 104.0));
		assertEquals("CHXX0049", locator.resolveCityCode(22.3, 114.2, null));
		// The address names a district, so its code wins over CHXX0016, the code this position
		// gives on its own.
		assertEquals("CHXX0501", locator.resolveCityCode(30.6, 104.0, "北京市海淀区中关村"));
	}
}
