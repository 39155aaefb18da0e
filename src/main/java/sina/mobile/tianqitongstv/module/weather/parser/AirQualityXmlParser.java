/*
 * Reads an air-quality XML stream with a pull parser and fills one WeatherReport: a "tmppm25"
 * element becomes its forecast, "apc" its current conditions and "api" its detail. Attributes on
 * each element are matched by name, and unknown ones are ignored; a repeated element replaces the
 * earlier one. A "response" element whose result attribute is missing or equals "error" ends
 * parsing with null, as does any XmlPullParserException. IOException and number format errors from
 * attribute values reach the caller.
 */
package sina.mobile.tianqitongstv.module.weather.parser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sina.mobile.tianqitongstv.module.weather.model.Conditions;
import sina.mobile.tianqitongstv.module.weather.model.DetailedWeather;
import sina.mobile.tianqitongstv.module.weather.model.ForecastList;
import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;

/**
 * <p>
 * 空气质量数据解析
 */
public final class AirQualityXmlParser {

    /**
     * Null input gives null. The stream is read but not closed here, so closing it is left to the
     * caller.
     */
    public static WeatherReport parseAirQuality(final InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        final WeatherReport weather = new WeatherReport();
        try {
            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            final XmlPullParser parser = factory.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream itself.
            parser.setInput(in, null);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // getName returns the local name because the factory is namespace aware,
                        // so prefixed tags match these names too.
                        if (parser.getName().equals("response")) {
                            String result = null;
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                final String name = parser.getAttributeName(i);
                                final String value = parser.getAttributeValue(i);
                                if (name.equals("result")) {
                                    result = value;
                                }
                            }
                            // Any result other than "error" lets parsing go on; result="ok"
                            // passes, for example. A response with no result attribute, or with
                            // result="error", returns null at once and discards anything gathered
                            // so far.
                            if (result != null && !result.equals("error")) {
                                // This break leaves only the switch, so the loop still advances
                                // with parser.next() below.
                                break;
                            }
                            return null;
                        } else if (parser.getName().equals("tmppm25")) {
                            final ForecastList forecast = new ForecastList();
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                final String name = parser.getAttributeName(i);
                                final String value = parser.getAttributeValue(i);
                                if (name.equals("v")) {
                                    // Integer.parseInt throws NumberFormatException on a value
                                    // such as "12.5" or an empty string, and that exception is not
                                    // caught here.
                                    forecast.setValue(Integer.parseInt(value));
                                } else if (name.equals("m")) {
                                    forecast.setMinute(Integer.parseInt(value));
                                } else if (name.equals("h")) {
                                    forecast.setHour(Integer.parseInt(value));
                                } else if (name.equals("ms")) {
                                    forecast.setMessage(value);
                                } else if (name.equals("lv")) {
                                    forecast.setLevel(value);
                                }
                            }
                            weather.setForecast(forecast);
                        } else if (parser.getName().equals("apc")) {
                            final Conditions today = new Conditions();
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                final String name = parser.getAttributeName(i);
                                final String value = parser.getAttributeValue(i);
                                if (name.equals("pm10")) {
                                    // These values may carry decimals. The int cast truncates
                                    // toward zero, so "57.8" becomes 57.
                                    today.setPm10((int) Float.parseFloat(value));
                                } else if (name.equals("pm25")) {
                                    today.setPm25((int) Float.parseFloat(value));
                                } else if (name.equals("so2")) {
                                    today.setSo2((int) Float.parseFloat(value));
                                } else if (name.equals("no2")) {
                                    today.setNo2((int) Float.parseFloat(value));
                                } else if (name.equals("time")) {
                                    today.setTime(value);
                                }
                            }
                            weather.setToday(today);
                        } else if (parser.getName().equals("api")) {
                            final DetailedWeather detail = new DetailedWeather();
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                final String name = parser.getAttributeName(i);
                                final String value = parser.getAttributeValue(i);
                                if (name.equals("value")) {
                                    detail.setValue((int) Float.parseFloat(value));
                                } else if (name.equals("time")) {
                                    detail.setTime(value);
                                } else if (name.equals("source")) {
                                    detail.setSource(value);
                                } else if (name.equals("critical_pollutants")) {
                                    detail.setCriticalPollutants(value);
                                } else if (name.equals("level")) {
                                    // level is parsed the same way, so "2.0" gives level 2.
                                    detail.setLevel((int) Float.parseFloat(value));
                                } else if (name.equals("description")) {
                                    detail.setDescription(value);
                                } else if (name.equals("detail")) {
                                    detail.setDetail(value);
                                } else if (name.equals("brief")) {
                                    detail.setBrief(value);
                                }
                            }
                            weather.setDetail(detail);
                        }
                }
                // Events other than START_TAG, such as text and end tags, reach here directly and
                // are skipped.
                event = parser.next();
            }
        } catch (final XmlPullParserException e) {
            return null;
        }
        // When the document holds none of the three elements, the result is an empty WeatherReport
        // rather than null.
        return weather;
    }
}
