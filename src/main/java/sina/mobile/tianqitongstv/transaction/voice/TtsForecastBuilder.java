/*
 * Turns a day and a night WeatherRecord into a list of integer speech codes, then writes the audio
 * for each code, back to back, into tts_forecast.mp3, and writes the music codes into a separate
 * tts_music.mp3. buildCodeSequence starts from the lead codes and expands one or two template rows
 * through appendCodes into sky, temperature and wind codes. It can also append 76 when today
 * matches a configured month and day. Subclasses supply the two abstract audio loaders. The code
 * tables, clips and indexMap must be set before generateForecast runs, because the append methods
 * read them without null checks. One HashSet passed through a single build keeps any clip from
 * being added twice.
 */
package sina.mobile.tianqitongstv.transaction.voice;

import android.content.Context;
import android.util.SparseIntArray;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.tools.crypto.StringCodec;
import sina.mobile.tianqitongstv.module.time.TimeSpec;
import sina.mobile.tianqitongstv.module.time.TimeUtils;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.module.weather.data.WeatherRecord;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.WeatherUtil;

public abstract class TtsForecastBuilder {
    /**
     * Runs src through StringCodec.permuteBits with StringCodec.bitPermutation into an in-memory
     * buffer, then drops trailing zero bytes. It reads no instance state.
     */
    public static final byte[] packAudio(final byte[] src) throws Exception {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final BufferedOutputStream bos = new BufferedOutputStream(baos);
        StringCodec.permuteBits(src, StringCodec.bitPermutation, bos);
        // Closing flushes the buffered bytes into baos; calling toByteArray before this could
        // return fewer bytes.
        bos.close();
        return AppUtils.trimTrailingZeros(baos.toByteArray());
    }
    
    protected Context context;
    protected float volume;
    /**
     * 0 compares month and day with the Gregorian date and 1 compares them with the lunar date
     * from TimeSpec; any other value skips the check. month is 1-based.
     */
    protected int calendarMode;
    protected int month;
    protected int day;

    protected int[] dayLeadCodes;
    protected int[] nightLeadCodes;

    protected int[] dayMusicCodes;
    protected int[] nightMusicCodes;

    protected int[][] dayPartCodes;
    protected int[][] nightPartCodes;

    protected File dataFile;
    protected String title;

    /**
     * A code below this list's size is used directly as an index. A larger code is first remapped
     * through indexMap. The IntPair entries are the keys that weatherCodes uses to drop repeated
     * clips.
     */
    protected ArrayList<IntPair> clips;
    protected HashMap<String, int[]> windCodes;
    protected HashMap<String, int[][]> skyCodes;
    protected SparseIntArray indexMap;
    
    public TtsForecastBuilder(File dataFile, Context ctx) {
        this.dataFile = dataFile;
        context = ctx;
    }

    abstract public void prepare();
    abstract public boolean isAvailable();


    /**
     * Both output files are truncated and rewritten on every call. Any exception is printed and
     * swallowed, which can leave a partly written forecast file.
     */
    public void generateForecast(String cityCode, WeatherRecord day, WeatherRecord night, boolean bDay) {
        try {
            final File forecastFile = new File(context.getFilesDir(), "tts_forecast.mp3");
            final BufferedOutputStream forecastOutput = new BufferedOutputStream(new FileOutputStream(forecastFile, false));

            // With no day record and the EMPTY night sentinel, the forecast is the single code 74
            // and the music file is left empty.
            if (day == null && night == WeatherRecord.EMPTY) {
                forecastOutput.write(loadCodeAudio(74));
                forecastOutput.close();

                final File musicFile = new File(context.getFilesDir(), "tts_music.mp3");
                final BufferedOutputStream musicOutput = new BufferedOutputStream(new FileOutputStream(musicFile, false));
                musicOutput.write(new byte[0]);
                musicOutput.close();
            } else {
                ArrayList<Integer> codes = buildCodeSequence(day, night, bDay);
                for(int c : codes) {
                    switch (c) {
                        case -1: {
                            // -1 为文本语音占位
                            forecastOutput.write(loadTextAudio(cityCode));
                            break;
                        }
                        // When the unit setting is 1, a raw Fahrenheit clip replaces code 47 and
                        // breaks. Otherwise control falls through to the default branch and code
                        // 47 is loaded normally.
                        case 47: {
                            if (WeatherSettings.getInstance(TQTApp.getAppContext()).getTempUnit() == 1) {
                                // 华氏度
                                forecastOutput.write(AppUtils.readStream(context.getResources().openRawResource(R.raw.fahrenheit_tts)));
                                break;
                            }
                        }
                        default: {
                            forecastOutput.write(loadCodeAudio(c));
                        }
                    }
                }
                forecastOutput.close();

                final File musicFile = new File(context.getFilesDir(), "tts_music.mp3");
                final BufferedOutputStream musicOutput = new BufferedOutputStream(new FileOutputStream(musicFile, false));

                // The music file depends only on bDay, not on the weather codes.
                int[] musicCodeLst = bDay ? dayMusicCodes : nightMusicCodes;
                for(int code : musicCodeLst) {
                    musicOutput.write(loadCodeAudio(code));
                }
                musicOutput.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract byte[] loadCodeAudio(final int code);
    protected abstract byte[] loadTextAudio(final String cityCode);

    /**
     * Builds the full code list, still holding -1 for city-name audio and code 47 for the unit.
     * generateForecast resolves both later.
     */
    protected ArrayList<Integer> buildCodeSequence(WeatherRecord day, WeatherRecord night, boolean bDay) {
        int[] commonCodes = bDay ? dayLeadCodes : nightLeadCodes;

        final ArrayList<Integer> finalCodes = new ArrayList<Integer>();

        final HashSet<IntPair> weatherCodes = new HashSet<IntPair>();

        // With both records null, the list is just 74 and the date check is skipped.
        if (day == null && night == null) {
            finalCodes.add(74);
        } else {
            // 添加固定部分
            for(int c : commonCodes) {
                finalCodes.add(c);
            }

            // 添加天气部分文本
            int[][] partCodes = bDay ? dayPartCodes : nightPartCodes;

            // The first template row always reads the day record. In day mode, row 1 reads the
            // same record's night side; in night mode, row 1 reads the night record.
            if (day != null) {
                if (bDay) {
                    appendCodes(finalCodes, day, weatherCodes, true, partCodes[0]);

                } else {
                    appendCodes(finalCodes, day, weatherCodes, false, partCodes[0]);
                }
            }

            if (bDay) {
                if (day != null) {
                    appendCodes(finalCodes, day, weatherCodes, false, partCodes[1]);
                }
            } else {
                if (night != null) {
                    appendCodes(finalCodes, night, weatherCodes, true, partCodes[1]);
                }
            }

            // 当前日期(公历或农历)与设定的月日一致时追加语音码
            final long now = System.currentTimeMillis();
            final Calendar nowCl = Calendar.getInstance();
            nowCl.setTimeInMillis(now);

            switch (calendarMode) {
                case 0: {
                    // Calendar.MONTH is zero-based, hence month - 1. For example, month 3 and day
                    // 8 match on 8 March.
                    if (month - 1 == nowCl.get(Calendar.MONTH) && this.day == nowCl.get(Calendar.DAY_OF_MONTH)) {
                        finalCodes.add(76);
                    }
                    break;
                }
                case 1: {
                    // A null TimeSpec skips the lunar check. Note that month - 1 is also compared
                    // with the lunar month.
                    final TimeSpec ts = TimeUtils.getTimeSpec(context, nowCl);
                    if (ts != null) {
                        final byte lunar_month = ts.getMonth();
                        final byte lunar_day = ts.getDay();
                        if (month - 1 == lunar_month && this.day == lunar_day) {
                            finalCodes.add(76);
                        }
                    }

                    break;
                }
                default: {
                    break;
                }
            }
        }

        return finalCodes;
    }

    /**
     * Non-negative template entries are copied unchanged. Each negative entry expands through the
     * helper and the day or night side chosen by its case, so the bDay argument does not affect
     * the result.
     */
    private void appendCodes(final ArrayList<Integer> codes, final WeatherRecord wx, HashSet<IntPair> weatherCodes, boolean bDay, final int[] template) {
        // 负数为占位码, 替换为天气、温度或风的语音码
        for(int d : template) {
            switch(d) {
                case -11:
                case -9:
                {
                    appendWindCodes(codes, wx, weatherCodes, true);
                    break;
                }
                case -10:
                {
                    appendWindCodes(codes, wx, weatherCodes, false);
                    break;
                }
                case -8:
                case -6:
                {
                    appendTemperature(codes, wx, true);
                    break;
                }
                case -7:
                {
                    appendTemperature(codes, wx, false);
                    break;
                }
                case -5:
                case -3:
                {
                    appendSkyCodes(codes, wx, weatherCodes, true);
                    break;
                }
                case -4: {
                    appendSkyCodes(codes, wx, weatherCodes, false);
                    break;
                }
                default: {
                    codes.add(d);
                }
            }
        }
    }

    /**
     * 局部 adds 35 and 零星 adds 32, checked in that order, each stripped before lookup. For example,
     * day text 局部小雨 yields 35 then 8. Text missing from skyCodes adds only those prefix codes.
     */
    private void appendSkyCodes(final ArrayList<Integer> codes, final WeatherRecord wx, HashSet<IntPair> weatherCodes, boolean bDay) {
        String skyText = wx.getNightText();
        if (bDay) {
            skyText = wx.getDayText();
        }

        if (skyText.startsWith("局部")) {
            codes.add(35);
            skyText = skyText.substring("局部".length());
        }
        if (skyText.startsWith("零星")) {
            codes.add(32);
            skyText = skyText.substring("零星".length());
        }

        int skyIndex = 1;
        int clipIndex = 3;
        if (bDay) {
            skyIndex = 0;
            clipIndex = 2;
        }

        final int[][] skyLst = skyCodes.get(skyText);
        if (skyLst != null) {
            // 添加描述性语孔
            final int[] leads = skyLst[skyIndex];
            for(int lead : leads) {
                codes.add(lead);
            }

            // 添加文件的clips code
            final int[] clips = skyLst[clipIndex];
            if (clips.length != 0) {
                int clipCode = clips[0];
                // index需要映射
                if (clipCode >= this.clips.size()) {
                    clipCode = indexMap.get(clipCode);
                    if (clipCode >= this.clips.size() || clipCode < 0) {
                        return;
                    }
                }
                IntPair mapped = null;
                try {
                    mapped = this.clips.get(clipCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This check stops a clip already added by an earlier sky or wind part of the same
                // forecast from being added again.
                if (!weatherCodes.contains(mapped)) {
                    codes.add(clipCode);
                    weatherCodes.add(mapped);
                }
            }
        }
    }

    /**
     * Emits 71, an optional 51 sign, the spoken number, then 47. For example, a low of -5 in
     * Celsius gives 71, 51, 41, 47.
     */
    private void appendTemperature(final ArrayList<Integer> codes, final WeatherRecord wx, boolean bDay) {
        int temp =  wx.getLowTemp();// night
        if (bDay) {
            temp = wx.getHighTemp();// day
        }

        codes.add(71);

        // Conversion happens before the sign test, so the sign follows the converted value.
        if (WeatherSettings.getInstance(TQTApp.getAppContext()).getTempUnit() == 1) {// 0 摄氏;  1 华氏
            temp = WeatherUtil.celsiusToFahrenheit(temp);
        }

        if (temp < 0) {
            codes.add(51); // "负"
            temp = -temp;
        }
        appendNumber(codes, temp);
        codes.add(47);// "℃" "℉"
    }

    private void appendWindCodes(final ArrayList<Integer> codes, final WeatherRecord wx, HashSet<IntPair> weatherCodes, boolean bDay) {
        String wind = wx.getNightWind();
        int index = 2;
        if (bDay) {
            wind = wx.getDayWind();
            index = 1;
        }

        // Text equal to 上下风 adds nothing, not even the trailing 71.
        if (!wind.equals("上下风")) {
            if (wind.startsWith("无持续风")) {
                wind = "微风";
            }
            // The text before 风 plus 风 is the name key. Any later part is the force, such as 3-4级.
            final String[] windParts = StringArrayUtils.splitByString(wind, "风");

            // 风名
            final int[] windCode = windCodes.get(windParts[0] + "风");
            codes.add(windCode[0]);

            // 风力
            if (windParts.length > 1) {
                // The last character, such as 级, is cut off. For example, 3-4 gives 39, 52, 40,
                // and then 66 follows.
                final String powerStr = windParts[1].substring(0, windParts[1].length() - 1);
                if (powerStr.indexOf('-') == -1) {
                    appendNumber(codes, Integer.parseInt(powerStr));
                } else {
                    final String[] nums = StringArrayUtils.splitByString(powerStr, "-");
                    appendNumber(codes, Integer.parseInt(nums[0]));
                    codes.add(52);
                    appendNumber(codes, Integer.parseInt(nums[1]));
                }
                codes.add(66);
            }

            codes.add(71);

            // 添加风的描述文件
            if (windCode[index] != -2) {
                int mapped = windCode[index];
                if (mapped >= clips.size()) {
                    mapped = indexMap.get(mapped);
                    if (mapped >= clips.size() || mapped < 0) {
                        return;
                    }
                }
                final IntPair clipIdx = clips.get(mapped);
                if (!weatherCodes.contains(clipIdx)) {
                    codes.add(mapped);
                    weatherCodes.add(clipIdx);
                }
            }
        }
    }

    /**
     * Zero is 36. Digits 1 to 9 map to 37 to 45, and 46 is used for ten. For example, 25 gives 38
     * for the tens digit, then 46, then 41. A value of 10 gives only 46, and 15 gives 46, 41.
     */
    private void appendNumber(final ArrayList<Integer> codes, int t) {
        if (t == 0) {
            codes.add(36);
        } else {
            // Values below -100 yield only 67. Other negative values get 51 and are spoken as
            // their magnitude.
            if(t < 0) {
                if (t < -100) {
                    codes.add(67);
                    return;
                }
                codes.add(51);
                t = -t;
            }

            if(t == 10) {
                codes.add(46);
            } else {
                final int h = t / 10;
                final int l = t % 10;

                // A tens count above 10 means t is at least 110; that case yields only 67.
                if(h > 10) {
                    codes.add(67);
                    return;
                }

                if(h > 0) {
                    // A tens digit of 1 gets no multiplier, so 12 is spoken as 46, 38.
                    if (h > 1) {
                        codes.add(h + 37 - 1);
                    }
                    codes.add(46);
                }

                if(l != 0) {
                    codes.add(l + 37 - 1);
                }
            }
        }
    }

}
