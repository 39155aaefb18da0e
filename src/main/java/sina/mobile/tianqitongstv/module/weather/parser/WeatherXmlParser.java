package sina.mobile.tianqitongstv.module.weather.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sina.mobile.tianqitongstv.module.weather.model.LifeValues;
import sina.mobile.tianqitongstv.module.weather.model.CurrentWeather;
import sina.mobile.tianqitongstv.module.weather.model.DayTimeRange;
import sina.mobile.tianqitongstv.module.weather.model.Flag;
import sina.mobile.tianqitongstv.module.weather.model.WarningInfo;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;

/**
 * Xml 解析器，今日天气</br>
  Example:</br>
  				<code>
	<pre>
					&lt;weather pubdate="2011042013" gmt="北京市,北京" location="北京市,北京" valid="yes" city="新疆/乌鲁木齐" citycode="50194" tz="8"&gt;
					&lt;ginfo use_cache="yes" utime="1303275600"/&gt;
					&lt;condition ycode="2" code="9" temp="13.89" wind="无持续风向微风" humidity="23.93" pm="21.00" text="晴"/&gt;
					&lt;sun rise="06:48" set="20:00"/&gt;
					&lt;warning type="" level="" pubdate=""/&gt;
					&lt;foreca date="2011-04-21" code="0" code2="0" text="晴" wind="无持续风向微风" low="0" high="21"/&gt;
					&lt;night date="2011-04-21" code="0" code2="0" text="晴" wind="无持续风向微风" low="0" high="21"/&gt;
					&lt;foreca date="2011-04-22" code="1" code2="99" text="晴转多云" wind="无持续风向微风" low="2" high="22"/&gt;
					&lt;night date="2011-04-22" code="0" code2="0" text="晴" wind="无持续风向微风" low="0" high="21"/&gt;
					&lt;foreca date="2011-04-23" code="0" code2="99" text="晴" wind="无持续风向微风" low="4" high="22"/&gt;
					&lt;night date="2011-04-23" code="0" code2="0" text="晴" wind="无持续风向微风" low="0" high="21"/&gt;
					&lt;foreca date="2011-04-24" code="2" code2="2" text="多云" wind="无持续风向微风" low="4" high="22"/&gt;
					&lt;night date="2011-04-24" code="0" code2="0" text="晴" wind="无持续风向微风" low="0" high="21"/&gt;
					&lt;foreca date="2011-04-25" code="1" code2="99" text="晴转多云" wind="无持续风向微风" low="4" high="24"/&gt;
					&lt;night date="2011-04-25" code="0" code2="0" text="晴" wind="无持续风向微风" low="0" high="21"/&gt;
					&lt;foreca date="2011-04-26" code="0" code2="2" text="晴转多云" wind="无持续风向微风" low="6" high="27"/&gt;
					&lt;night date="2011-04-26" code="0" code2="0" text="晴" wind="无持续风向微风" low="0" high="21"/&gt;</pre>
				</code>
 * 
 *
 */
public final class WeatherXmlParser {
	
	/**
	 * Parse the InputStream to WeatherDetail
	 * 
	 * @param in the InputStream
	 * @return {@link WeatherDetail}, or null if the stream is null or the XML cannot be parsed
	 * @throws IOException if parse the input stream turns to exception
	 */
	public static WeatherDetail parseWeather(InputStream in) throws IOException {
		WeatherDetail wd = null;
		if (in != null) {
			try {	
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(in, null);
				
				LifeValues alt;
				int eventType = xpp.getEventType();
				// The result and its LifeValues are created before the loop. This lets lifedex and
				// lifedex2, in any order, write into the same LifeValues object.
				wd = new WeatherDetail();
				alt = new LifeValues();
				wd.setLifeValues(alt);
				ArrayList<WeatherDefaults> clist = new ArrayList<WeatherDefaults>();
				
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						// Unknown elements, text and end tags are ignored. A repeated weather,
						// condition, sun or ginfo element overwrites the values from the earlier
						// one.
						if (xpp.getName().equals("weather")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								if (atr.equals("pubdate")) {
									wd.setPubDate(avl);
								} else if (atr.equals("gmt")) {
									wd.setCityNames(avl);
								} else if (atr.equals("location")) {
									wd.setLocation(avl);
								} else if (atr.equals("valid")) {
									wd.setEnabled("yes".equalsIgnoreCase(avl));
								} else if (atr.equals("citycode")) {
									wd.setCityCode(avl);
								} else if (atr.equals("tz")) {
									try {
										wd.setTimeZone(Float.parseFloat(avl));
									} catch (NumberFormatException e) {
										wd.setTimeZone(8);
									}
								}
							}
						} else if (xpp.getName().equals("condition")) {
							CurrentWeather current = new CurrentWeather();
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								// Values are not trimmed, and ycode and code have no catch. A
								// non-numeric value throws NumberFormatException, which escapes
								// the method because only XmlPullParserException is caught.
								if (atr.equals("ycode")) {
									current.setIconCode(Integer.parseInt(avl));
								} else if (atr.equals("code")) {
									current.setWeatherCode(Integer.parseInt(avl));
								} else if (atr.equals("temp")) {
									float temp = 0f;
									try {
										temp = Float.parseFloat(avl);	// -274 as default
									} catch (NumberFormatException e) {
										temp = -274f;
									}
									// This rounds half away from zero before the int cast
									// truncates. Examples: 13.89 becomes 14.39, then 14. -2.6
									// becomes -3.1, then -3. The -274 fallback becomes -274.5,
									// then -274.
									if (temp > 0) {
										temp += 0.5f;
									} else {
										temp -= 0.5f;
									}
									current.setTemperature((int) temp);
								} else if (atr.equals("wind")) {
									current.setWindDirection(avl);
								} else if (atr.equals("humidity")) {
									int humidity = 0;
									try {
										// A decimal value such as "23.93" fails Integer.parseInt,
										// so 101 is stored.
										humidity = Integer.parseInt(avl); // 101 as default
									} catch (NumberFormatException e) {
										humidity = 101;
									}
									current.setHumidity(humidity);
								} else if (atr.equals("pm")) {
									int uvIndex = 0;
									try {
										// A decimal value such as "21.00" fails Integer.parseInt,
										// so 0 is stored.
										uvIndex = Integer.parseInt(avl);
									} catch (NumberFormatException e) {
										uvIndex = 0;
									}
									current.setPm(uvIndex);
								} else if (atr.equals("text")) {
									current.setCondition(avl);
								}
							}
							wd.setCurrent(current);
						} else if (xpp.getName().equals("lifedex")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								if (atr.equals("uv")) {
									alt.setUv(avl);
								} else if (atr.equals("cloth")) {
									alt.setCloth(avl);
								} else if (atr.equals("comfort")) {
									alt.setComfort(avl);
								} else if (atr.equals("cold")) {
									alt.setCold(avl);
								} else if (atr.equals("umbrella")) {
									alt.setUmbrella(avl);
								}else if (atr.equals("insolate")) {
									alt.setInsolate(avl);
								} else if (atr.equals("sport")) {
									alt.setSport(avl);
								}else if (atr.equals("cwash")) {
									alt.setCarWash(avl);
								}else if (atr.equals("car")) {
									alt.setCar(avl);
								}
							}
						} else if (xpp.getName().equals("warning")) {
							WarningInfo alert = new WarningInfo();
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								if (atr.equals("type")) {
									alert.setType(avl);
								} else if (atr.equals("level")) {
									alert.setLevel(avl);
								} else if (atr.equals("pubdate")) {
									alert.setPubDate(avl);
								}
							}
							wd.setWarning(alert);
						} else if (xpp.getName().equals("lifedex2")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								if (atr.equals("car")) {
									alt.setCar2(avl);
								}
							}
						} else if (xpp.getName().equals("foreca")) {
							WeatherDefaults condition = new WeatherDefaults();
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								if (atr.equals("date")) {
									if (avl.length() != 0) {
										condition.setDate(avl);
									}
								} else if (atr.equals("code")) {
									// Code and code2 have no catch. Low and high failures are only
									// logged.
									condition.setDayCode(Integer.parseInt(avl));
								} else if (atr.equals("code2")) {
									condition.setNightCode(Integer.parseInt(avl));
								} else if (atr.equals("text")) {
									condition.setText(avl);
								} else if (atr.equals("low")) {
									try {
										condition.setLowTemp(Integer.parseInt(avl));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								} else if (atr.equals("high")) {
									try {
										condition.setHighTemp(Integer.parseInt(avl));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								} else if (atr.equals("wind")) {
									condition.setWindDirection(avl);
								}
							}
							// Night elements repeat the foreca dates and are skipped, as in
							// ForecastXmlParser, so every entry gets index 0.
							condition.setType(0);
							clist.add(condition);
						} else if (xpp.getName().equals("sun")) {
							DayTimeRange dtr = new DayTimeRange();
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								if (atr.equals("rise")) {
									dtr.setDayStart(avl);
								} else if (atr.equals("set")) {
									dtr.setDayEnd(avl);
								}
							}
							wd.setDayTimeRange(dtr);
						} else if (xpp.getName().equals("ginfo")) {
							Flag flag = new Flag();
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i);
								String avl = xpp.getAttributeValue(i);
								if (atr.equals("use_cache")) {
									flag.setEnabled("yes".equalsIgnoreCase(avl));
								} else if (atr.equals("utime")) {
									flag.setUpdatedAt(avl);
								}
							}
							wd.setFlag(flag);
						}
					}
					eventType = xpp.next();
				}
				// The array is sized to the collected entries, so an XML with no forecasts yields
				// a zero-length array, not null.
				wd.setDailyList(new WeatherDefaults[clist.size()]);
				clist.toArray(wd.getDailyList());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				// A parse error drops the partly filled result, so callers get either null or a
				// completed detail.
				wd = null;
			}
		}

		return wd;
	}

}
