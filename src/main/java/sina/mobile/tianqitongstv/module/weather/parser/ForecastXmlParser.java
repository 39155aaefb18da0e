package sina.mobile.tianqitongstv.module.weather.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sina.mobile.tianqitongstv.module.weather.model.ForecastHistory;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;

/**
 * XML解析器，解析预报的</br>
  Example:</br>
  				<code>
					&lt;forecast tz="8" gmt="北京市,北京" pubdate="2011-03-08 16:05:20" valid="yes" citycode="58362"&gt;
					&lt;foreca date="2011-03-09" code="0" code2="0" text="晴" wind="无持续风向微风" low="-4" high="5"/&gt;
					&lt;night date="2011-03-09" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-10" code="7" code2="8" text="多云转晴" wind="无持续风向微风" low="-6" high="4"/&gt;
					&lt;night date="2011-03-10" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-11" code="8" code2="0" text="晴" wind="无持续风向微风" low="-8" high="4"/&gt;
					&lt;night date="2011-03-11" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-12" code="0" code2="0" text="晴" wind="无持续风向微风" low="-4" high="3"/&gt;
					&lt;night date="2011-03-12" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-13" code="0" code2="7" text="晴转多云" wind="无持续风向微风" low="-4" high="3"/&gt;
					&lt;night date="2011-03-13" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-14" code="8" code2="7" text="多云转晴" wind="无持续风向微风" low="-5" high="4"/&gt;
					&lt;night date="2011-03-14" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-15" code="0" code2="7" text="晴转多云" wind="无持续风向微风" low="-5" high="4"/&gt;
					&lt;night date="2011-03-15" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-16" code="8" code2="99" text="多云" wind="无持续风向微风" low="-4" high="5"/&gt;
					&lt;night date="2011-03-16" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-17" code="7" code2="0" text="多云转晴" wind="无持续风向微风" low="-3" high="6"/&gt;
					&lt;night date="2011-03-17" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-18" code="7" code2="99" text="多云" wind="无持续风向微风" low="-2" high="7"/&gt;
					&lt;night date="2011-03-18" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-19" code="8" code2="8" text="多云" wind="无持续风向微风" low="-5" high="7"/&gt;
					&lt;night date="2011-03-19" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-20" code="7" code2="8" text="多云转晴" wind="无持续风向微风" low="-9" high="7"/&gt;
					&lt;night date="2011-03-20" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-21" code="8" code2="8" text="多云" wind="无持续风向微风" low="-6" high="7"/&gt;
					&lt;night date="2011-03-21" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;foreca date="2011-03-22" code="8" code2="8" text="多云" wind="无持续风向微风" low="-1" high="8"/&gt;
					&lt;night date="2011-03-22" code="99" code2="99" text="无" wind="无持续风向微风" low="-5" high="-5"/&gt;
					&lt;ginfo use_cache="yes" utime="0"/&gt;
					&lt;/forecast&gt;
					...
				</code>
 * 
 *
 */
public class ForecastXmlParser {

	/**
	 * Reads forecast XML into a ForecastHistory whose forecast list has one WeatherDefaults entry
	 * per foreca element. Returns null when the stream is null or the XML cannot be parsed.
	 * IOException from reading the stream reaches the caller.
	 */
	public static ForecastHistory parseForecast(InputStream in) throws IOException {
		ForecastHistory wd = null;
		if (in != null) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				// A null encoding lets the pull parser detect the encoding from the XML
				// declaration.
				xpp.setInput(in, null);
				
				int eventType = xpp.getEventType();
				ArrayList<WeatherDefaults> clist = new ArrayList<WeatherDefaults>();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT :
						break;
					case XmlPullParser.START_TAG :
						// Only foreca elements are collected. Night and ginfo elements are
						// skipped. A foreca element with no attributes still adds an entry holding
						// defaults.
						if (xpp.getName().equals("foreca")) {
							WeatherDefaults condition = new WeatherDefaults();
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String atr = xpp.getAttributeName(i).trim();
								// Names and values are trimmed here, so a value of " 5 " parses as
								// 5. WeatherXmlParser does not trim.
								String avl = xpp.getAttributeValue(i).trim();
								if (atr.equals("date")) {
									// An empty date keeps the WeatherDefaults default instead of
									// storing "".
									if (avl.length() != 0) {
										condition.setDate(avl);
									}
								} else if (atr.equals("code")) {
									// A non-numeric value is logged and skipped. The field keeps
									// its default and the rest of the element's attributes are
									// still read.
									try {
										condition.setDayCode(Integer.parseInt(avl));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								} else if (atr.equals("code2")) {
									try {
										condition.setNightCode(Integer.parseInt(avl));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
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
							// Every entry gets index 0, the same index WeatherXmlParser gives to
							// foreca elements.
							condition.setType(0);
							clist.add(condition);
						}
						break;
					case XmlPullParser.END_TAG :
						break;
					}
					eventType = xpp.next();
				}
				// Reached only at END_DOCUMENT. A document with no foreca elements still returns a
				// non-null result with an empty list.
				wd = new ForecastHistory();
				wd.setForecasts(clist);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		}

		return wd;
	}

}
