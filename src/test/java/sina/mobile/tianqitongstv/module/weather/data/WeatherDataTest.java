/*
 * Builds weather XML and air JSON around today's date, runs it through the real parsers, and
 * checks how CityWeather, CityForecast, RecordList and Timeline read the results. The static
 * helpers date every generated foreca in the zone TZ, so the days are today or a fixed number of
 * days away there, while pubdate and utime are stamped in GMT+8. One test also round-trips a
 * parsed detail through WeatherStore, so reloaded defaults can be compared with parsed ones.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.weather.model.ForecastHistory;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;
import sina.mobile.tianqitongstv.module.weather.parser.AirJsonParser;
import sina.mobile.tianqitongstv.module.weather.parser.ForecastXmlParser;
import sina.mobile.tianqitongstv.module.weather.parser.WeatherXmlParser;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherStore;

/**
 * CityWeather, CityForecast and Timeline built from parsed responses. The weather city lies in a
 * zone where it is about noon now, so that day and night follow the sunset given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TQTApp.class)
public class WeatherDataTest {

    /**
     * HOUR_OF_DAY runs from 0 to 23, so TZ ranges from -11 to 12; at 03:xx GMT it is 9 and at
     * 20:xx GMT it is -8, which puts the city's clock at 12:xx.
     */
    private static final int TZ = 12 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);

    /**
     * Each day offset adds 86400000 ms to now. The US locale keeps month and weekday names in
     * English whatever the test machine's locale.
     */
    private static String format(String pattern, String zone, int dayOffset) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(new Date(System.currentTimeMillis() + dayOffset * 86400000L));
    }

    /**
     * The high argument is a whole attribute with its leading space, or empty to leave the high
     * out.
     */
    private static String foreca(int dayOffset, String high) {
        // TimeZone ids need an explicit sign on positive offsets; a negative TZ already brings its
        // minus, so only "+" is added.
        return "<foreca date=\"" + format("yyyy-MM-dd", "GMT" + (TZ < 0 ? "" : "+") + TZ, dayOffset)
                + "\" code=\"0\" code2=\"1\" text=\"晴转多云\" wind=\"北风转南风\" low=\"5\"" + high + "/>";
    }

    /**
     * Four consecutive days starting today, with highs 21 to 24; the validity test shows that
     * three days are not enough.
     */
    private static final String FOUR_DAYS = foreca(0, " high=\"21\"") + foreca(1, " high=\"22\"")
            + foreca(2, " high=\"23\"") + foreca(3, " high=\"24\"");

    /**
     * The body is placed after the sun element, and sunrise is fixed at 06:00. Because local time
     * is about 12:xx, a 23:59 sunset means it is still day and a 12:00 sunset means night has
     * begun.
     */
    private static WeatherDetail weather(String sunset, String body) throws Exception {
        String now = format("yyyy-MM-dd HH:mm", "GMT+8", 0);
        return WeatherXmlParser.parseWeather(new ByteArrayInputStream(("<weather pubdate=\"" + now
                + "\" gmt=\"北京\" location=\"北京\" valid=\"yes\" citycode=\"CHXX0008\" tz=\"" + TZ + "\">"
                + "<ginfo use_cache=\"yes\" utime=\"" + now + "\"/><sun rise=\"06:00\" set=\"" + sunset + "\"/>"
                + body + "</weather>").getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void cityWeatherValidity() throws Exception {
        // Night copies of the four days share their dates, and the weather still counts as valid.
        String nights = FOUR_DAYS.replace("<foreca", "<night");
        assertTrue(new CityWeather(weather("23:59", FOUR_DAYS + nights), true).isValid());
        assertFalse(new CityWeather(weather("23:59", foreca(0, "") + foreca(1, "") + foreca(2, "")), true).isValid());
        assertFalse(new CityWeather(weather("23:59", foreca(0, "") + FOUR_DAYS), true).isValid()); // a date twice
        assertFalse(new CityWeather(weather("23:59", FOUR_DAYS + "<foreca code=\"0\"/>"), true).isValid()); // no date
        // Validity also needs the enabled switch and the update flag, each removed here on an
        // otherwise valid detail.
        WeatherDetail disabled = weather("23:59", FOUR_DAYS);
        disabled.setEnabled(false);
        assertFalse(new CityWeather(disabled, true).isValid());
        WeatherDetail unstamped = weather("23:59", FOUR_DAYS);
        unstamped.setFlag(null);
        assertFalse(new CityWeather(unstamped, true).isValid());
    }

    @Test
    public void cityWeatherDayAndNightChooseTheFirstDaysValues() throws Exception {
        CityWeather day = new CityWeather(weather("23:59", "<condition/>" + FOUR_DAYS), true);
        assertTrue(day.isDayNow());
        assertTrue(day.isDaylightNow());
        // By day the forecast type comes from code (0), by night from code2 (1).
        assertEquals(0, day.getForecasts()[0].getType());
        // The wind text 北风转南风 is split at 转: the part before it is used by day and the part after
        // it by night.
        assertEquals("北风", day.getWindDirection());
        // With an empty condition the temperature falls back to the first day's high, 21, by day
        // and to its low, 5, by night.
        assertEquals(21f, day.getTemperature(), 0f);

        CityWeather night = new CityWeather(weather("12:00", "<condition/>" + FOUR_DAYS), true);
        assertFalse(night.isDayNow());
        assertFalse(night.isDaylightNow());
        assertEquals(1, night.getForecasts()[0].getType());
        assertEquals("南风", night.getWindDirection());
        assertEquals(5f, night.getTemperature(), 0f);

        // without sun times (no sun element, or its "N/A") and without any data it is day
        WeatherDetail noSun = weather("12:00", "<condition/>" + FOUR_DAYS);
        // Removing the day time range leaves no sunrise or sunset to compare with, like the N/A
        // sunset in the second case.
        noSun.setDayTimeRange(null);
        for (CityWeather unknown : new CityWeather[] { new CityWeather(noSun, true),
                new CityWeather(weather("N/A", "<condition/>" + FOUR_DAYS), true) }) {
            assertTrue(unknown.isValid());
            assertTrue(unknown.isDayNow());
            assertEquals(21f, unknown.getTemperature(), 0f);
        }
        // A CityWeather built on null still answers day rather than throwing.
        assertTrue(new CityWeather(null, true).isDayNow());
        assertTrue(new CityWeather(null, true).isDaylightNow());
    }

    @Test
    public void cityWeatherCurrentValuesAlsoAfterTheDatabase() throws Exception {
        CityWeather current = new CityWeather(weather("23:59", "<condition ycode=\"2\" temp=\"13.89\""
                + " wind=\"东北风2级\" humidity=\"40\" text=\"晴\"/>" + FOUR_DAYS), true);
        // A condition temp of 13.89 is rounded to 14.
        assertEquals(14f, current.getTemperature(), 0f);
        assertEquals("东北风2级", current.getWindDirection());
        assertEquals("晴", current.getWeatherText());
        assertEquals(40, current.getHumidity());

        // the "no value" defaults read back from the database are still no value
        Context context = RuntimeEnvironment.getApplication();
        // The row is deleted first, so the save stores this parse and not an earlier one for the
        // same city code.
        WeatherStore.deleteWeather(context, "CHXX0008");
        WeatherStore.saveWeather(context, weather("23:59", "<condition/>" + FOUR_DAYS));
        CityWeather reloaded = new CityWeather(WeatherStore.loadWeather(context, "CHXX0008"), true);
        assertTrue(reloaded.isValid());
        assertEquals("北风", reloaded.getWindDirection());
        assertEquals(21f, reloaded.getTemperature(), 0f);
        // An empty condition text reads back as an empty string.
        assertEquals("", reloaded.getWeatherText());
    }

    @Test
    public void cityForecastFindsTodayAmongItsDays() throws Exception {
        // The first entry has a date that cannot be parsed. The loop then adds yesterday through
        // four days ahead with AQI 50+i, so yesterday is 49, today is 50 and the last day is 54.
        StringBuilder days = new StringBuilder("{\"date\":\"soon\"}");
        for (int i = -1; i <= 4; i++) {
            days.append(",{\"date\":\"").append(format("EEE MMM d HH:mm:ss Z yyyy", "GMT+8", i))
                    .append("\",\"aqi\":{\"value\":").append(50 + i)
                    .append(",\"color\":\"#ffff00\",\"fcolor\":\"#000000\",\"level\":\"轻度\"}}");
        }
        CityForecast forecast = new CityForecast(
                AirJsonParser.parseAirSection("CHXX0008", new JSONObject("{\"data\":[" + days + "]}")));

        AirQuality today = forecast.getToday().getAirQuality();
        assertEquals(50, today.getValue());
        assertEquals("轻度", today.getLevelName());
        assertTrue(today.isValid());
        // Five days from an offset of -1 are yesterday through three days ahead, so the AQI values
        // run from 49 to 53.
        DailyWeather[] five = forecast.getValidDays(-1, 5);
        assertEquals(49, five[0].getAirQuality().getValue());
        assertEquals(53, five[4].getAirQuality().getValue());
        // Six days from today would need a fifth day ahead, which is one past the last one stored,
        // so the result is null.
        assertNull(forecast.getDays(0, 6));
    }

    @Test
    public void timelineMergesForecastsWithHistory() throws Exception {
        // Today's foreca has no high attribute, while the next three carry 22, 23 and 24.
        CityWeather weather = new CityWeather(weather("23:59", "<condition/>" + foreca(0, "")
                + foreca(1, " high=\"22\"") + foreca(2, " high=\"23\"") + foreca(3, " high=\"24\"")), true);
        ForecastHistory history = ForecastXmlParser.parseForecast(new ByteArrayInputStream(("<forecast>"
                + foreca(-1, " high=\"19\"") + foreca(0, " high=\"20\"") + foreca(1, " high=\"30\"")
                + "</forecast>").getBytes(StandardCharsets.UTF_8)));

        // the history keeps the latest day first, a month back included
        ForecastHistory month = ForecastXmlParser.parseForecast(new ByteArrayInputStream(("<forecast>"
                + foreca(-30, "") + foreca(0, "") + foreca(-1, "") + "</forecast>").getBytes(StandardCharsets.UTF_8)));
        // The days were parsed in the order -30, 0, -1, yet RecordList returns them newest first.
        WeatherRecord[] days = new RecordList(month.getRecords()).getRecords();
        assertTrue(days[0].getDate().compareTo(days[1].getDate()) > 0);
        assertTrue(days[1].getDate().compareTo(days[2].getDate()) > 0);

        // Six days starting at yesterday: indexes 0 to 5 cover yesterday through four days ahead.
        // Nothing provides the last of them.
        WeatherRecord[] hours = new Timeline(weather, new RecordList(history.getRecords())).getDays(6, -1);
        assertEquals(19, hours[0].getHighTemp()); // yesterday, from the history only
        assertEquals(20, hours[1].getHighTemp()); // today's forecast has no high and gives way
        assertEquals(22, hours[2].getHighTemp()); // tomorrow's forecast stays
        assertEquals(24, hours[4].getHighTemp());
        assertSame(WeatherRecord.EMPTY, hours[5]);
    }
}
