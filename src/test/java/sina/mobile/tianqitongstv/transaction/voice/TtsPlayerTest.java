/*
 * Checks TtsPlayer, which turns parsed weather into a sequence of audio clips, writes them to
 * files/tts_forecast.mp3 and plays that file while broadcasting its state. The expected bytes come
 * from the same data file the player reads, built by concatenating the clips of listed codes in
 * order, so each test states the spoken sequence as a code list. install patches the first four
 * header bytes of the bundled data file to choose the engine and the calendar date. weather builds
 * a CityWeather whose zone TZ puts local time near noon, so the sunset argument decides day or
 * night. Playback and broadcasts run through Robolectric shadows and the main looper.
 */
package sina.mobile.tianqitongstv.transaction.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.RecordList;
import sina.mobile.tianqitongstv.module.weather.data.RecordListCache;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.parser.ForecastXmlParser;
import sina.mobile.tianqitongstv.module.weather.parser.WeatherXmlParser;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.transaction.voice.callback.SpeechCallback;
import sina.mobile.tianqitongstv.transaction.voice.engine.SpeechEngine;
import sina.mobile.tianqitongstv.transaction.voice.engine.SpeechEngineHolder;
import sina.mobile.tianqitongstv.transaction.weather.WeatherTransactor;
import sina.mobile.tianqitongstv.transaction.weather.WeatherTransactorTest;
import standin.StandInServer;

/**
 * TtsPlayer.play from parsed weather to files/tts_forecast.mp3 and its playback, with the bundled
 * clip data file. The city lies in a zone where it is about noon now, so that the sunset given
 * makes it day or night.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TQTApp.class)
public class TtsPlayerTest {
    /**
     * Offset that makes the zone's hour 12 right now: at 03:00 GMT it is 12 - 3 = 9, giving GMT+9;
     * at 20:00 GMT it is -8, giving GMT-8. Local time is then 12:mm, at or after a 12:00 sunset
     * and before 23:59. It is computed once when the class loads.
     */
    private static final int TZ = 12 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
    /**
     * TimeZone ids need an explicit sign, so a plus is added for zero and positive offsets, while
     * negatives already carry their minus.
     */
    private static final String ZONE = "GMT" + (TZ < 0 ? "" : "+") + TZ;
    /**
     * Prefix of the player's broadcast actions; sent keeps only intents whose action starts with
     * it.
     */
    private static final String TTS = "sina.mobile.tianqitong.INTENT_BC_TTS_";

    private final Context context = RuntimeEnvironment.getApplication();

    private static String format(String pattern, String zone, int dayOffset) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        // Whole days of milliseconds are added before formatting, so an offset of -1 gives
        // yesterday's date in that zone; the L keeps the product in long arithmetic.
        return f.format(new Date(System.currentTimeMillis() + dayOffset * 86400000L));
    }

    /** Today 晴转多云, 北风3-4级转南风, -3 to 21; the other days 小到中雨, 微风, 5 to 12. */
    private static String days(int from, int to) {
        StringBuilder days = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // Day 0 gets the two-code today entry and every other day the same rain entry, each
            // dated in ZONE so the dates line up with the city's local today.
            days.append("<foreca date=\"").append(format("yyyy-MM-dd", ZONE, i)).append(i == 0
                    ? "\" code=\"0\" code2=\"1\" text=\"晴转多云\" wind=\"北风3-4级转南风\" low=\"-3\" high=\"21\"/>"
                    : "\" code=\"7\" code2=\"7\" text=\"小到中雨\" wind=\"微风\" low=\"5\" high=\"12\"/>");
        }
        return days.toString();
    }

    private static CityWeather weather(String sunset, int firstDay) throws Exception {
        // pubdate and utime are the current minute in GMT+8; tz is TZ, and four days from firstDay
        // are listed, so a firstDay of 1 leaves out today's record.
        String now = format("yyyy-MM-dd HH:mm", "GMT+8", 0);
        return new CityWeather(WeatherXmlParser.parseWeather(new ByteArrayInputStream(("<weather pubdate=\""
                + now + "\" gmt=\"北京\" location=\"北京\" valid=\"yes\" citycode=\"CHXX0008\" tz=\"" + TZ
                + "\"><ginfo use_cache=\"yes\" utime=\"" + now + "\"/><sun rise=\"06:00\" set=\"" + sunset
                + "\"/><condition/>" + days(firstDay, firstDay + 3) + "</weather>").getBytes(StandardCharsets.UTF_8))), true);
    }

    /** The bundled data file in files/, its header set to the engine and the calendar date given. */
    private File install(int engine, int calendarMode, int month, int day) throws Exception {
        // The whole raw resource is read into memory, and bytes 0 to 3 are overwritten in place
        // before the copy is written to files/.
        byte[] data = AppUtils.readStream(context.getResources().openRawResource(R.raw.integrateddata_dat));
        data[0] = (byte) engine;
        data[1] = (byte) calendarMode;
        data[2] = (byte) month;
        data[3] = (byte) day;
        File file = new File(context.getFilesDir(), "integrateddata_dat");
        Files.write(file.toPath(), data);
        return file;
    }

    private byte[] play(File data, CityWeather weather, RecordList records) throws Exception {
        TtsPlayer player = new TtsPlayer(context, data);
        // An empty play type broadcasts PLAYING; the playback test shows auto_tts broadcasting
        // AUTO_PLAYING instead.
        player.setPlayType("");
        player.play(weather, records, "CHXX0008");
        // The file is read straight after play returns, so play must have written it by then.
        return Files.readAllBytes(new File(context.getFilesDir(), "tts_forecast.mp3").toPath());
    }

    /** The clips of the codes: -1 is Beijing's name, 47 the degree clip given, if one is. */
    private byte[] clips(File data, byte[] degree, int... codes) throws Exception {
        // A fresh engine over the same data file, prepared before any clip is loaded, so the
        // expected clips come from the file the player reads.
        LocalSpeechEngine engine = new LocalSpeechEngine(data, context);
        engine.prepare();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c : codes) {
            // Code 47 is swapped for the given degree clip only when one is passed; every other
            // non-negative code comes from loadCodeAudio.
            out.write(c == -1 ? engine.loadTextAudio("CHXX0008") : c == 47 && degree != null ? degree : engine.loadCodeAudio(c));
        }
        return out.toByteArray();
    }

    /** The job as the app runs it: Beijing refreshed on the stand-in server, spoken from the caches. */
    @Test
    public void speaksTheCityRefreshedOnTheStandInServer() throws Exception {
        StandInServer.start();
        // Every media source reports a 500 ms duration, so playback ends once the looper runs past
        // it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        new WeatherTransactor(context, new Handler(Looper.getMainLooper())).requestWeather("CHXX0008");
        // requestWeather fills the caches asynchronously, so this polls until both the record list
        // and the city weather are present.
        WeatherTransactorTest.await(() -> RecordListCache.getInstance().get("CHXX0008") != null
                && WeatherCacheManager.getInstance().getCityWeather("CHXX0008") != null);
        File data = install(0, 2, 1, 1);
        TtsPlayer player = new TtsPlayer(context, data);
        player.setPlayType("");
        player.play(WeatherCacheManager.getInstance().getCityWeather("CHXX0008"),
                RecordListCache.getInstance().get("CHXX0008"), "CHXX0008");
        // Runs the posted playback start so that isPlaying turns true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        String spoken = new String(Files.readAllBytes(new File(context.getFilesDir(), "tts_forecast.mp3").toPath()),
                StandardCharsets.ISO_8859_1);
        String city = new String(clips(data, null, -1), StandardCharsets.ISO_8859_1);
        // The city's clip must start right after two 72-byte clips, and the whole file must be
        // longer than ten such clips.
        assertTrue(spoken.indexOf(city) == 2 * 72 && spoken.length() > 10 * 72); // greeting, city, forecast
        player.release();

        // the same through the app's speech engine, on its own thread, and again after its stop
        SpeechEngine engine = (SpeechEngine) SpeechEngineHolder.getInstance(context);
        // The second round checks that the engine still plays after stop.
        for (int i = 0; i < 2; i++) {
            // Deleting the file first makes its reappearance the work of this play, not the
            // earlier one.
            assertTrue(new File(context.getFilesDir(), "tts_forecast.mp3").delete());
            CountDownLatch played = new CountDownLatch(1);
            engine.play("CHXX0008", "", new SpeechCallback() {
                public void onSuccess(String cityCode) {
                    played.countDown();
                }

                public void onError(Exception e, String cityCode) {
                }

                public void onFinish() {
                }
            });
            assertTrue(played.await(10, TimeUnit.SECONDS));
            assertEquals(spoken.length(), new File(context.getFilesDir(), "tts_forecast.mp3").length());
            // Waits for the engine to report busy so that stop acts on a running playback.
            WeatherTransactorTest.await(engine::isBusy);
            engine.stop();
        }
        StandInServer.stop();
    }

    @Test
    public void dayForecastSpeaksTodayAndTonightAndTheFileDate() throws Exception {
        Calendar today = Calendar.getInstance();
        // Calendar mode 0, with today's month (MONTH is zero-based, hence +1) and day written into
        // the header.
        File data = install(0, 0, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // Only yesterday's record is given as the RecordList argument.
        RecordList records = new RecordList(ForecastXmlParser.parseForecast(new ByteArrayInputStream(
                ("<forecast>" + days(-1, -1) + "</forecast>").getBytes(StandardCharsets.UTF_8))).getRecords());

        // With a 23:59 sunset it is day, so today's high of 21 is spoken before tonight's low of
        // -3.
        assertArrayEquals(clips(data, null, 75, 72, -1,
                0, 71, 4, 71, 50, 71, 71, 38, 46, 37, 47, 71, 54, 39, 52, 40, 66, 71, // 晴 21° 北风3-4级
                1, 71, 5, 71, 49, 71, 71, 51, 39, 47, 71, 55, 71, // 多云 -3° 南风
                76), play(data, weather("23:59", 0), records));
    }

    @Test
    public void nightForecastInFahrenheitSpeaksTonightAndTomorrow() throws Exception {
        File data = install(0, 2, 1, 1);
        // Unit 1 is Fahrenheit: tonight's low of -3 °C is 26.6 °F and tomorrow's high of 12 °C is
        // 53.6 °F, spoken as 27 and 54.
        WeatherSettings.getInstance(context).setTempUnit(1);

        // In the expected bytes, this raw clip replaces the degree code 47.
        byte[] fahrenheit = AppUtils.readStream(context.getResources().openRawResource(R.raw.fahrenheit_tts));
        assertArrayEquals(clips(data, fahrenheit, 78, 77, -1,
                1, 71, 5, 71, 49, 71, 71, 38, 46, 43, 47, 71, 55, 71, // 多云 27°F 南风
                2, 71, 68, 52, 9, 71, 50, 71, 71, 41, 46, 40, 47, 71, 62, 71), // 小到中雨 54°F 微风
                play(data, weather("12:00", 0), null));
    }

    @Test
    public void withoutARecordForTodayTheForecastIsTheNoDataClip() throws Exception {
        File data = install(0, 2, 1, 1);
        // The days start tomorrow, so today has no record and only clip 74 is written.
        assertArrayEquals(clips(data, null, 74), play(data, weather("23:59", 1), null));
    }

    @Test
    public void enginesMapCodesPastTheirClipsThroughIndexMap() throws Exception {
        // Header byte 0 set to 1 makes the cloud engine available and the local one not.
        File data = install(1, 2, 1, 1);
        LocalSpeechEngine local = new LocalSpeechEngine(data, context);
        CloudSpeechEngine cloud = new CloudSpeechEngine(data, context);
        assertFalse(local.isAvailable());
        assertTrue(cloud.isAvailable());
        local.prepare();
        cloud.prepare();

        byte[] sunny = cloud.loadCodeAudio(4);
        assertEquals(72, sunny.length); // one MPEG audio frame, unpacked
        // The first two bytes read as one big-endian 16-bit value.
        assertEquals(0xffe3, (sunny[0] & 0xff) << 8 | sunny[1] & 0xff);
        assertFalse(Arrays.equals(sunny, cloud.loadCodeAudio(5)));
        assertArrayEquals(sunny, cloud.loadCodeAudio(84)); // night 晴 falls back to 晴
        assertEquals(0, cloud.loadCodeAudio(80).length); // to 79, past the 79 clips
        assertEquals(0, cloud.loadCodeAudio(114).length); // an extra clip: none
        // The local engine, unavailable for this file, returns empty clips for 79 and for 84.
        assertEquals(0, local.loadCodeAudio(79).length);
        assertEquals(0, local.loadCodeAudio(84).length);

        // TtsPlayer takes the cloud engine for this file: its day greeting 81 has no clip
        byte[] lead = clips(data, null, 72, -1, 0, 71);
        // Only the start of the file is compared: with no clip for the greeting, the file opens
        // straight with 72 and the city.
        assertArrayEquals(lead, Arrays.copyOf(play(data, weather("23:59", 0), null), lead.length));
    }

    @Test
    public void playbackBroadcastsIgnoresASecondPlayAndStops() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        TtsPlayer player = new TtsPlayer(context, install(0, 2, 1, 1));
        CityWeather weather = weather("23:59", 0);
        File forecast = new File(context.getFilesDir(), "tts_forecast.mp3");
        player.setPlayType("");
        player.play(weather, null, "CHXX0008");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Deleting the file shows that a second play while the first is playing does not write it
        // again.
        assertTrue(forecast.delete());
        player.play(weather, null, "CHXX0008");
        assertFalse(forecast.exists());
        Intent playing = sent().get(0);
        assertEquals(TTS + "PLAYING", playing.getAction());
        assertEquals("CHXX0008", playing.getStringExtra("citycode"));

        // One second is past the 500 ms duration, so completion has fired and PLAYING_FINISHED has
        // been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());
        assertEquals(Arrays.asList(TTS + "PLAYING", TTS + "PLAYING_FINISHED"), actions());

        player.setPlayType("auto_tts");
        player.play(weather, null, "CHXX0008");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Index 2, since the first playback already sent PLAYING and PLAYING_FINISHED.
        assertEquals(TTS + "AUTO_PLAYING", actions().get(2));
        final boolean[] finished = { false };
        // onFinish is called before stopPlayback returns, because the flag is checked right after.
        player.stopPlayback(new SpeechCallback() {
            public void onSuccess(String cityCode) {
            }

            public void onError(Exception e, String cityCode) {
            }

            public void onFinish() {
                finished[0] = true;
            }
        });
        assertFalse(player.isPlaying());
        assertTrue(finished[0]);
        player.play(weather, null, "CHXX0008"); // the stopped player is used again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.release();
        assertFalse(player.isPlaying());
    }

    private List<Intent> sent() {
        List<Intent> sent = new ArrayList<Intent>();
        // Walks every broadcast the application has sent, in order; intents without an action are
        // skipped before the prefix test.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().startsWith(TTS)) {
                sent.add(i);
            }
        }
        return sent;
    }

    private List<String> actions() {
        List<String> actions = new ArrayList<String>();
        for (Intent i : sent()) {
            actions.add(i.getAction());
        }
        return actions;
    }
}
