/*
 * Feeds each parser one hand-written response and one broken one, and records which model getter
 * receives each field. Several parsers fill general model types, so values land in getters such as
 * getLow, getHumidity or getSunset. Broken input (truncated markup, a failed result, wrong JSON
 * shapes) makes each parser return null. WarningParser on an empty root is the exception: it
 * returns a report with no items.
 */
package sina.mobile.tianqitongstv.module.weather.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.weather.model.CityInfo;
import sina.mobile.tianqitongstv.module.weather.model.Warning;
import sina.mobile.tianqitongstv.module.weather.model.CityWeather;
import sina.mobile.tianqitongstv.module.weather.model.ForecastHistory;
import sina.mobile.tianqitongstv.module.weather.model.DayForecast;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;
import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;
import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;

/** Each parser on a realistic response and on a malformed one. */
@RunWith(RobolectricTestRunner.class)
public class WeatherParsersTest {

    /**
     * The text is encoded as UTF-8 bytes so the Chinese attribute values reach the parsers intact.
     */
    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void weatherXml() throws Exception {
        WeatherDetail wd = WeatherXmlParser.parseWeather(in("<weather pubdate=\"2011-04-20 13:00\""
                + " gmt=\"北京市,北京\" location=\"北京\" valid=\"yes\" citycode=\"CHXX0008\" tz=\"8\">"
                + "<ginfo use_cache=\"yes\" utime=\"2011-04-20 13:00\"/>"
                + "<condition ycode=\"2\" code=\"9\" temp=\"13.89\" wind=\"北风3级\" humidity=\"23.93\" text=\"晴\"/>"
                + "<sun rise=\"06:48\" set=\"19:02\"/><lifedex uv=\"强\" car=\"适宜\"/><lifedex2 car=\"较适宜\"/>"
                + "<warning type=\"大风\" level=\"蓝色\" pubdate=\"2011-04-20 08:00\"/>"
                + "<foreca date=\"2011-04-20\" code=\"0\" code2=\"1\" text=\"晴转多云\" wind=\"北风\" low=\"5\" high=\"21\"/>"
                + "<night date=\"2011-04-20\" code=\"1\" code2=\"1\" text=\"多云\" wind=\"微风\" low=\"5\" high=\"5\"/>"
                + "<foreca date=\"2011-04-21\" code=\"7\" code2=\"8\" text=\"小雨\" wind=\"南风\" low=\"7\" high=\"18\"/>"
                + "</weather>"));
        assertEquals("CHXX0008", wd.getCityCode());
        assertTrue(wd.isEnabled());
        assertEquals("2011-04-20 13:00", wd.getFlag().getUpdateTime());
        // The temp attribute 13.89 is rounded to 14.
        assertEquals(14, wd.getCurrent().getTemperature());
        assertEquals(101, wd.getCurrent().getHumidity()); // a decimal humidity does not parse
        assertEquals("19:02", wd.getDayTimeRange().getSunset());
        assertEquals("较适宜", wd.getLifeValues().getCar2());
        assertEquals("2011-04-20 08:00", wd.getWarning().getTime());
        // night elements repeat the foreca dates and stay out of the daily list
        assertEquals(2, wd.getDailyList().length);
        // Index 1 is the second foreca, because the night element is not in the list.
        WeatherDefaults day = wd.getDailyList()[1];
        assertEquals("2011-04-21", day.getDate());
        // The night code comes from code2.
        assertEquals(8, day.getNightCode());
        assertEquals(18, day.getHighTemp());
        assertEquals("小雨", day.getText());

        // The document stops inside an attribute, so it is unreadable and the result is null.
        assertNull(WeatherXmlParser.parseWeather(in("<weather citycode=\"CHXX0008\"><foreca date=")));
    }

    @Test
    public void forecastXml() throws Exception {
        ForecastHistory forecast = ForecastXmlParser.parseForecast(in("<forecast citycode=\"CHXX0008\">"
                + "<foreca date=\" 2011-03-09 \" code=\"0\" code2=\"x\" text=\"晴\" wind=\"微风\" low=\"-4\" high=\"5\"/>"
                + "<night date=\"2011-03-09\" code=\"99\" code2=\"99\" text=\"无\" wind=\"微风\" low=\"-5\" high=\"-5\"/>"
                + "<ginfo use_cache=\"yes\" utime=\"0\"/></forecast>"));
        // The foreca and the night share one date and make a single day.
        assertEquals(1, forecast.getDailyList().length);
        // Spaces around the date attribute are trimmed.
        assertEquals("2011-03-09", forecast.getRecords()[0].getDate());
        assertEquals(-1, forecast.getRecords()[0].getNightCode()); // an unparsable code keeps its default
        assertEquals(-4, forecast.getRecords()[0].getLowTemp());

        // An unclosed foreca element makes the whole forecast unreadable.
        assertNull(ForecastXmlParser.parseForecast(in("<forecast><foreca date=\"2011-03-09\"></forecast>")));
    }

    @Test
    public void airJson() throws Exception {
        // The second array entry is a plain string and the third holds only a date, so two
        // forecasts are kept: the string is skipped and the date-only day remains.
        CityInfo air = AirJsonParser.parseAirSection("CHXX0008", new JSONObject("{\"data\":["
                + "{\"date\":\"Wed Apr 20 00:00:00 +0800 2011\",\"rank\":12,\"primary\":\"PM2.5\","
                + "\"aqi\":{\"value\":85,\"color\":\"#ffff00\",\"fcolor\":\"#000000\",\"dcolor\":\"#aaaa00\",\"level\":\"良\"},"
                + "\"pm2.5\":{\"value\":60,\"color\":\"#ffff00\",\"unit\":\"μg/m³\"},\"co\":{\"value\":1}},"
                + "\"not a day\",{\"date\":\"Thu Apr 21 00:00:00 +0800 2011\"}]}"));
        assertEquals("CHXX0008", air.getCityName());
        assertEquals(2, air.getForecasts().size());
        DayForecast day = air.getForecasts().get(0);
        // rank goes to getTempHigh and primary goes to getIcon.
        assertEquals(12, day.getTempHigh());
        assertEquals("PM2.5", day.getIcon());
        // The AQI value is read through getLow. The "#ffff00" color gets full alpha and becomes
        // 0xffffff00 in getHigh, and dcolor likewise appears in getIndex.
        assertEquals(85, day.getIndex().getLow());
        assertEquals(0xffffff00, day.getIndex().getHigh());
        assertEquals(0xffaaaa00, day.getIndex().getIndex());
        assertEquals("良", day.getIndex().getSummary());
        // pm2.5 fills slot 1 and co fills slot 6; slot 2 has no pollutant in this day, so it is
        // null.
        assertEquals(60, day.getSlot(1).getValue());
        assertEquals("μg/m³", day.getSlot(1).getText());
        assertEquals(1, day.getSlot(6).getValue());
        assertNull(day.getSlot(2));

        // An empty object with an empty city code yields null.
        assertNull(AirJsonParser.parseAirSection("", new JSONObject("{}")));
    }

    @Test
    public void airQualityXml() throws Exception {
        WeatherReport report = AirQualityXmlParser.parseAirQuality(in("<response result=\"ok\">"
                + "<tmppm25 v=\"35\" m=\"0\" h=\"8\" ms=\"良\" lv=\"2\"/>"
                + "<apc pm10=\"35.7\" pm25=\"20\" so2=\"5\" no2=\"30\" time=\"2011-04-20 13:00\"/>"
                + "<api value=\"55\" level=\"2\" description=\"良\" critical_pollutants=\"PM10\" source=\"环保部\"/>"
                + "</response>"));
        // The tmppm25 value v becomes today's high, and apc no2 (30) becomes today's humidity.
        assertEquals(35, report.getToday().getHighTemp());
        assertEquals(30, report.getToday().getHumidity());
        // The api value goes to getCode and critical_pollutants goes to getSunset.
        assertEquals(55, report.getDetail().getCode());
        assertEquals("PM10", report.getDetail().getSunset());

        // A result other than ok, and a document cut off inside an element, both give null.
        assertNull(AirQualityXmlParser.parseAirQuality(in("<response result=\"error\"/>")));
        assertNull(AirQualityXmlParser.parseAirQuality(in("<response result=\"ok\"><apc")));
    }

    @Test
    public void lifeIndexJson() throws Exception {
        // The application context is registered with AppContext before the life index is parsed.
        AppContext.init(RuntimeEnvironment.getApplication());
        PeriodGroup group = LifeIndexParser.parseLifeIndex(new JSONArray("["
                + "{\"id\":1,\"detail\":[\"紫外线\",\"强\",\"涂防晒霜\"]},"
                + "{\"id\":3,\"detail\":[\"运动\",\"适宜\",\"天气较好\"]},"
                + "{\"id\":4,\"detail\":[\"洗车\",\"不宜\",\"有雨\"]},"
                + "{\"id\":6,\"detail\":[\"雨伞\"]},"
                + "{\"id\":7,\"detail\":[\"06:48\",\"19:02\",\"\"]}]"));
        // id 1 fills period 1, with the second detail as its value and the third as its detail.
        assertEquals("强", group.getPeriod1().getValue());
        assertEquals("涂防晒霜", group.getPeriod1().getDetail());
        assertEquals("适宜", group.getPeriod5().getValue()); // id 3 goes to period 5
        assertNull(group.getPeriod3()); // too short a detail list
        assertNull(group.getPeriod4()); // id 4 is not read
        // For id 7 the second entry becomes the value and the first becomes the description.
        assertEquals("19:02", group.getPeriod6().getValue());
        assertEquals("06:48", group.getPeriod6().getDescription());

        // A detail given as a string instead of an array makes the whole group null.
        assertNull(LifeIndexParser.parseLifeIndex(new JSONArray("[{\"id\":1,\"detail\":\"强\"}]")));
    }

    @Test
    public void notificationJson() throws Exception {
        NotificationParser parser = new NotificationParser();
        // Type 2 prefixes the city name and a space to the title, and end_time is stored as the
        // unit.
        CityWeather city = parser.parseNotificationList(new JSONObject("{\"citycode\":\"CHXX0008\","
                + "\"cityname\":\"北京\",\"list\":[{\"id\":\"n1\",\"type\":2,\"title\":\"降温\","
                + "\"publish_time\":\"1303275600\",\"end_time\":\"1303362000\",\"uri\":\"http://weibo.com/1\"},"
                + "{\"id\":\"n2\",\"type\":\"news\"},{\"id\":\"n3\",\"type\":1,\"title\":\"早安\"}]}"));
        assertEquals("北京", city.getCityName());
        assertEquals(2, city.getForecastItems().size()); // n2 has a type that is not a number
        assertEquals("北京 降温", city.getForecastItems().get(0).getBrief());
        assertEquals("1303362000", city.getForecastItems().get(0).getUnit());
        // The type 1 item keeps its bare title, without the city name.
        assertEquals("早安", city.getForecastItems().get(1).getBrief());

        // A list entry that is not an object, with no city fields, gives null.
        assertNull(parser.parseNotificationList(new JSONObject("{\"list\":[\"n1\"]}")));
    }

    @Test
    public void warningsXml() throws Exception {
        // The address becomes the subtitle, root_url becomes the link, and each warning's element
        // text becomes its text.
        NewsReport report = WarningParser.parseWarnings(in("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<warnings address=\"北京市气象台\" website=\"中国气象局\" root_url=\"http://warning.weather.example/\">"
                + "<warning level=\"蓝色\" type=\"大风\" pubdate=\"2011-04-20 08:00\" url=\"http://warning.weather.example/1\">"
                + "北京市气象台发布大风蓝色预警</warning>"
                + "<warning level=\"黄色\" type=\"暴雨\" pubdate=\"2011-04-20 09:00\"/></warnings>"));
        assertEquals("北京市气象台", report.getSubtitle());
        assertEquals("http://warning.weather.example/", report.getLink());
        assertEquals(2, report.getItems().size());
        Warning wind = report.getItems().get(0);
        assertEquals("蓝色", wind.getLevel());
        assertEquals("大风", wind.getType());
        assertEquals("2011-04-20 08:00", wind.getPubDate());
        assertEquals("北京市气象台发布大风蓝色预警", wind.getText());
        assertEquals("http://warning.weather.example/1", wind.getUrl());
        // A self-closing warning still gets non-null text.
        assertNotNull(report.getItems().get(1).getText());

        assertEquals(0, WarningParser.parseWarnings(in("<warnings/>")).getItems().size());
        assertNull(WarningParser.parseWarnings(in("<warnings><warning level=\"蓝色\">")));
    }
}
