/*
 * Static tables of integer speech codes from which a spoken forecast is assembled: lead-in
 * sequences, per-half-day templates, music codes, a remap for out-of-range clip codes, and maps
 * from wind and sky text to code arrays. Their types match the same-named protected fields of
 * TtsForecastBuilder, whose buildCodeSequence starts with a lead array, expands template rows by
 * replacing negative placeholders, and resolves each resulting code to audio. The fields are
 * static, mutable and package-visible, so every user shares one copy.
 */
package sina.mobile.tianqitongstv.transaction.voice;

import android.util.SparseIntArray;

import java.util.HashMap;

public class SpeechCodeTable {
    // -1 为文本语音占位
    static int[] dayLeadCodes = new int[] {
      75,
      72,
      -1
    };
    // 负数为占位码, 由 TtsForecastBuilder 替换
    static int[][] dayPartCodes =
        new int[][]{
        {0, 71, -3, 71, 50, 71, -6, 71, -9},
        {1, 71, -4, 71, 49, 71, -7, 71, -10}
    };
    
    static int[] nightLeadCodes = new int[] {
        78,
        77,
        -1
    };
    /**
     * Row 0 reads the night-side fields of the day record. Row 1 reads the day-side fields of the
     * night record, because -5, -8 and -11 resolve to day sky, high temperature and day wind.
     */
    static int[][] nightPartCodes = new int[][]{
        {1, 71, -4, 71, 49, 71, -7, 71, -10},
        {2, 71, -5, 71, 50, 71, -8, 71, -11}
    };
    
    /**
     * Each code is loaded and written in order into tts_music.mp3 by generateForecast in day mode.
     */
    static int[] dayMusicCodes = new int[] {
            79,
    };
    
    static int[] nightMusicCodes = new int[] {
        79,
    };
    
    /**
     * Consulted only for clip codes at or above the clips list size. 79 maps to -2, which is
     * negative, so the append methods return without adding a clip. SparseIntArray returns 0 for a
     * key it does not hold.
     */
    static SparseIntArray indexMap = new SparseIntArray();
    static {
        indexMap.put(79, -2);
    }
    
    /**
     * Index 0 is the wind-name code; appendWindCodes reads index 1 for day wind and index 2 for
     * night wind, and skips the clip step on -2.
     */
    static HashMap<String, int[]> windSpeechMap;
    /**
     *  风名语音码, 白天附加语音码, 夜间附加语音码 (-2 表示无)
     */
    static {
        windSpeechMap = new HashMap<String, int[]>();
        windSpeechMap.put("北风", new int[]{54, -2, -2});
        windSpeechMap.put("南风", new int[]{55, -2, -2});
        windSpeechMap.put("东风", new int[]{56, -2, -2});
        windSpeechMap.put("西风", new int[]{57, -2, -2});
        windSpeechMap.put("西南风", new int[]{58, -2, -2});
        windSpeechMap.put("西北风", new int[]{59, -2, -2});
        windSpeechMap.put("东南风", new int[]{60, -2, -2});
        windSpeechMap.put("东北风", new int[]{61, -2, -2});
        windSpeechMap.put("微风", new int[]{62, -2, -2});
        windSpeechMap.put("狂风", new int[]{63, -2, -2});
        windSpeechMap.put("强风", new int[]{64, -2, -2});
        windSpeechMap.put("飓风", new int[]{65, -2, -2});
    }
    
    /**
     * Index 0 or 1 holds the codes spoken for day or night text. Index 2 or 3 holds the clip code,
     * of which only the first element is read; an empty array adds no clip.
     */
    static HashMap<String, int[][]> skySpeechMap;
    
    /**
     * 白天天气语音码, 夜间天气语音码, 白天附加语音码, 夜间附加语音码
     */
    static {
        skySpeechMap = new HashMap<String, int[][]>();
        skySpeechMap.put("晴", new int[][]{{4}, {4}, {}, {}});
        skySpeechMap.put("多云", new int[][]{{5}, {5}, {}, {}});
        skySpeechMap.put("少云", new int[][]{{6}, {6}, {}, {}});
        skySpeechMap.put("阴", new int[][]{{7}, {7}, {}, {}});
        // Alias spellings such as 阴天 here and 雨夹冰雹 below share the codes of their counterparts, so
        // either text from the weather data is recognised.
        skySpeechMap.put("阴天", new int[][]{{7}, {7}, {}, {}});
        skySpeechMap.put("小雨", new int[][]{{8}, {8}, {}, {}});
        skySpeechMap.put("中雨", new int[][]{{9}, {9}, {}, {}});
        skySpeechMap.put("大雨", new int[][]{{10}, {10}, {}, {}});
        skySpeechMap.put("暴雨", new int[][]{{11}, {11}, {}, {}});
        // Range forms chain three codes: a range-specific lead, then 52, then the upper level's
        // single code; for example, 9 is the code used on its own for 中雨.
        skySpeechMap.put("小到中雨", new int[][]{{68, 52, 9}, {68, 52, 9}, {}, {}});
        skySpeechMap.put("中到大雨", new int[][]{{69, 52, 10}, {69, 52, 10}, {}, {}});
        skySpeechMap.put("大到暴雨", new int[][]{{70, 52, 11}, {70, 52, 11}, {}, {}});
        skySpeechMap.put("大暴雨", new int[][]{{12}, {12}, {}, {}});
        skySpeechMap.put("特大暴雨", new int[][]{{13}, {13}, {}, {}});
        skySpeechMap.put("阵雨", new int[][]{{14}, {14}, {}, {}});
        skySpeechMap.put("雷阵雨", new int[][]{{15}, {15}, {}, {}});
        skySpeechMap.put("冻雨", new int[][]{{16}, {16}, {}, {}});
        skySpeechMap.put("雨夹雪", new int[][]{{17}, {17}, {}, {}});
        skySpeechMap.put("雨加冰雹", new int[][]{{18}, {18}, {}, {}});
        skySpeechMap.put("雨夹冰雹", new int[][]{{18}, {18}, {}, {}});
        skySpeechMap.put("小雪", new int[][]{{19}, {19}, {}, {}});
        skySpeechMap.put("中雪", new int[][]{{20}, {20}, {}, {}});
        skySpeechMap.put("大雪", new int[][]{{21}, {21}, {}, {}});
        skySpeechMap.put("暴雪", new int[][]{{22}, {22}, {}, {}});
        skySpeechMap.put("小到中雪", new int[][]{{68, 52, 20}, {68, 52, 20}, {}, {}});
        skySpeechMap.put("中到大雪", new int[][]{{69, 52, 21}, {69, 52, 21}, {}, {}});
        skySpeechMap.put("大到暴雪", new int[][]{{70, 52, 22}, {70, 52, 22}, {}, {}});
        skySpeechMap.put("阵雪", new int[][]{{23}, {23}, {}, {}});
        skySpeechMap.put("沙尘暴", new int[][]{{24}, {24}, {}, {}});
        skySpeechMap.put("强沙尘暴", new int[][]{{25}, {25}, {}, {}});
        skySpeechMap.put("浮尘", new int[][]{{26}, {26}, {}, {}});
        skySpeechMap.put("雾", new int[][]{{27}, {27}, {}, {}});
        skySpeechMap.put("冰雹", new int[][]{{28}, {28}, {}, {}});
        skySpeechMap.put("霾", new int[][]{{29}, {29}, {}, {}});
        skySpeechMap.put("烟", new int[][]{{30}, {30}, {}, {}});
        skySpeechMap.put("雷雨", new int[][]{{31}, {31}, {}, {}});
        skySpeechMap.put("雷阵雨并伴有冰雹", new int[][]{{33}, {33}, {}, {}});
    }
    
}
