/*
 * Holds static, package-private lookup tables of integer voice codes, all filled by static
 * initializers when the class loads. skySpeechNames maps a sky-condition name to four rows of
 * codes, and windSpeechNames maps a wind name to three codes. codeMap maps many of those codes,
 * plus the lead and music codes, onto other codes or -2. The lead, part and music arrays hold
 * fixed code sequences for day and night.
 */
package sina.mobile.tianqitongstv.transaction.voice;

import android.util.SparseIntArray;

import java.util.HashMap;

/**
 * Final and made only of static members; nothing here creates instances.
 */
public final class WeatherCodeTable {
	// 语音天气代码映射
	static SparseIntArray codeMap;
	static {
		// Every key in codeMap also appears in one of the other tables. SparseIntArray.get returns
		// 0 for keys not listed, such as 8, the code for 小雨.
		codeMap = new SparseIntArray();

		// Among the lead and music codes, 79, 81 and 82 map to -2, while 80 maps to 79, the day
		// music code.
		codeMap.put(79, -2);
		codeMap.put(80, 79);
		codeMap.put(81, -2);
		codeMap.put(82, -2);
		// Through 113, each key is a row-1 sky code that differs from its row-0 code, and the
		// value is that row-0 code; for example, 雾 has rows {27} and {107}, so 107 maps to 27.
		codeMap.put(84, 4); // 晴
		codeMap.put(85, 5); // 多云
		codeMap.put(86, 6); // 少云
		codeMap.put(87, 7); // 阴
		codeMap.put(92, 12); // 大暴雨
		codeMap.put(93, 13); // 特大暴雨
		codeMap.put(94, 14); // 阵雨
		codeMap.put(95, 15); // 雷阵雨
		codeMap.put(96, 16); // 冻雨
		codeMap.put(97, 17); // 雨夹雪
		codeMap.put(98, 18); // 雨加冰雹
		codeMap.put(103, 23); // 阵雪
		codeMap.put(104, 24); // 沙尘暴
		codeMap.put(105, 25); // 强沙尘暴
		codeMap.put(106, 26); // 浮尘
		codeMap.put(107, 27); // 雾
		codeMap.put(108, 28); // 冰雹
		codeMap.put(109, 29); // 霾
		codeMap.put(110, 30); // 烟
		codeMap.put(111, 31); // 雷雨
		codeMap.put(113, 33); // 雷阵雨并伴有冰雹

		// Every row-2 and row-3 sky code (114 to 143, 164 to 193) and the second and third wind
		// codes (151 to 155, 201 to 205) map to -2.
		codeMap.put(114, -2);
		codeMap.put(115, -2);
		codeMap.put(116, -2);
		codeMap.put(117, -2);
		codeMap.put(118, -2);
		codeMap.put(119, -2);
		codeMap.put(120, -2);
		codeMap.put(121, -2);
		codeMap.put(122, -2);
		codeMap.put(123, -2);
		codeMap.put(124, -2);
		codeMap.put(125, -2);
		codeMap.put(126, -2);
		codeMap.put(127, -2);
		codeMap.put(128, -2);
		codeMap.put(129, -2);
		codeMap.put(130, -2);
		codeMap.put(131, -2);
		codeMap.put(132, -2);
		codeMap.put(133, -2);
		codeMap.put(134, -2);
		codeMap.put(135, -2);
		codeMap.put(136, -2);
		codeMap.put(137, -2);
		codeMap.put(138, -2);
		codeMap.put(139, -2);
		codeMap.put(140, -2);
		codeMap.put(141, -2);
		codeMap.put(143, -2);
		codeMap.put(151, -2);
		codeMap.put(152, -2);
		codeMap.put(153, -2);
		codeMap.put(154, -2);
		codeMap.put(155, -2);
		codeMap.put(164, -2);
		codeMap.put(165, -2);
		codeMap.put(166, -2);
		codeMap.put(167, -2);
		codeMap.put(168, -2);
		codeMap.put(169, -2);
		codeMap.put(170, -2);
		codeMap.put(171, -2);
		codeMap.put(172, -2);
		codeMap.put(173, -2);
		codeMap.put(174, -2);
		codeMap.put(175, -2);
		codeMap.put(176, -2);
		codeMap.put(177, -2);
		codeMap.put(178, -2);
		codeMap.put(179, -2);
		codeMap.put(180, -2);
		codeMap.put(181, -2);
		codeMap.put(182, -2);
		codeMap.put(183, -2);
		codeMap.put(184, -2);
		codeMap.put(185, -2);
		codeMap.put(186, -2);
		codeMap.put(187, -2);
		codeMap.put(188, -2);
		codeMap.put(189, -2);
		codeMap.put(190, -2);
		codeMap.put(191, -2);
		codeMap.put(193, -2);
		codeMap.put(201, -2);
		codeMap.put(202, -2);
		codeMap.put(203, -2);
		codeMap.put(204, -2);
		codeMap.put(205, -2);
	}

	/**
	 * Terminated by -1, as nightLeadCodes is.
	 */
	static int[] dayLeadCodes = new int[] { 81, 72, -1 };
	/**
	 * Each row holds nine values with 0x47 at every odd index. Across day row 0, day row 1 and
	 * night row 1, the even positions step in parallel: 0 to 2 at index 0, -3 to -5 at index 2, -6
	 * to -8 at index 6, and -9 to -11 at index 8. Index 4 holds 50, 49 and 50.
	 */
	static int[][] dayPartCodes = new int[][] {
		{ 0, 0x47, -3, 0x47, 50, 0x47, -6, 0x47, -9 },
		{ 1, 0x47, -4, 0x47, 49, 0x47, -7, 0x47, -10 } };
	/**
	 * Same length and -1 terminator as dayLeadCodes, with 82 and 77 in place of 81 and 72.
	 */
	static int[] nightLeadCodes = new int[] { 82, 77, -1 };
	/**
	 * The first row is identical to the second row of dayPartCodes.
	 */
	static int[][] nightPartCodes = new int[][] {
		{ 1, 0x47, -4, 0x47, 49, 0x47, -7, 0x47, -10 },
		{ 2, 0x47, -5, 0x47, 50, 0x47, -8, 0x47, -11 } };

	/**
	 * Single-code arrays; 80 from nightMusicCodes maps to this 79 through codeMap.
	 */
	static int[] dayMusicCodes = new int[] { 79 };
	static int[] nightMusicCodes = new int[] { 80 };

	// 风向、风力名称映射
	static HashMap<String, int[]> windSpeechNames = new HashMap<String, int[]>();
	static {
		// Each wind name maps to three codes: its own first code (54 to 65), then a pair. All
		// eight directions share the pair 151 and 201, while each of the four strength names has
		// its own pair. Names not listed give null from get.
		windSpeechNames.put("北风", new int[] { 54, 151, 201 });
		windSpeechNames.put("南风", new int[] { 55, 151, 201 });
		windSpeechNames.put("东风", new int[] { 56, 151, 201 });
		windSpeechNames.put("西风", new int[] { 57, 151, 201 });
		windSpeechNames.put("西南风", new int[] { 58, 151, 201 });
		windSpeechNames.put("西北风", new int[] { 59, 151, 201 });
		windSpeechNames.put("东南风", new int[] { 60, 151, 201 });
		windSpeechNames.put("东北风", new int[] { 61, 151, 201 });
		windSpeechNames.put("微风", new int[] { 62, 152, 202 });
		windSpeechNames.put("狂风", new int[] { 63, 153, 203 });
		windSpeechNames.put("强风", new int[] { 64, 154, 204 });
		windSpeechNames.put("飓风", new int[] { 65, 155, 205 });
	}

	// 天气现象名称映射
	static HashMap<String, int[][]> skySpeechNames = new HashMap<String, int[][]>();
	static {
		// Each name maps to four rows. Row 2 is the last row-0 code plus 110, and row 3 is row 2
		// plus 50, so 晴 gives 114 and 164. Row 1 is either row 0 plus 80, as 84 here, or a copy of
		// row 0.
		skySpeechNames.put("晴", new int[][] {
			{ 4 },
			{ 84 },
			{ 114 },
			{ 164 },
		});
		skySpeechNames.put("多云", new int[][] {
			{ 5 },
			{ 85 },
			{ 115 },
			{ 165 },
		});
		skySpeechNames.put("少云", new int[][] {
			{ 6 },
			{ 86 },
			{ 116 },
			{ 166 },
		});
		skySpeechNames.put("阴", new int[][] {
			{ 7 },
			{ 87 },
			{ 117 },
			{ 167 },
		});
		// Same codes as 阴, so both names read alike.
		skySpeechNames.put("阴天", new int[][] {
			{ 7 },
			{ 87 },
			{ 117 },
			{ 167 },
		});
		// For this and the other plain rain and snow amounts, row 1 repeats row 0, so codeMap has
		// no key for it.
		skySpeechNames.put("小雨", new int[][] {
			{ 8 },
			{ 8 },
			{ 118 },
			{ 168 },
		});
		skySpeechNames.put("中雨", new int[][] {
			{ 9 },
			{ 9 },
			{ 119 },
			{ 169 },
		});
		skySpeechNames.put("大雨", new int[][] {
			{ 10 },
			{ 10 },
			{ 120 },
			{ 170 },
		});
		skySpeechNames.put("暴雨", new int[][] {
			{ 11 },
			{ 11 },
			{ 121 },
			{ 171 },
		});
		// Range names use three codes in rows 0 and 1: 68, 69 or 70, then 52, then the upper
		// amount's code, such as 9 for 中雨. Rows 2 and 3 copy those of the upper amount.
		skySpeechNames.put("小到中雨", new int[][] {
			{ 68, 52, 9 },
			{ 68, 52, 9 },
			{ 119 },
			{ 169 },
		});
		skySpeechNames.put("中到大雨", new int[][] {
			{ 69, 52, 10 },
			{ 69, 52, 10 },
			{ 120 },
			{ 170 },
		});
		skySpeechNames.put("大到暴雨", new int[][] {
			{ 70, 52, 11 },
			{ 70, 52, 11 },
			{ 121 },
			{ 171 },
		});
		skySpeechNames.put("大暴雨", new int[][] {
			{ 12 },
			{ 92 },
			{ 122 },
			{ 172 },
		});
		skySpeechNames.put("特大暴雨", new int[][] {
			{ 13 },
			{ 93 },
			{ 123 },
			{ 173 },
		});
		skySpeechNames.put("阵雨", new int[][] {
			{ 14 },
			{ 94 },
			{ 124 },
			{ 174 },
		});
		skySpeechNames.put("雷阵雨", new int[][] {
			{ 15 },
			{ 95 },
			{ 125 },
			{ 175 },
		});
		skySpeechNames.put("冻雨", new int[][] {
			{ 16 },
			{ 96 },
			{ 126 },
			{ 176 },
		});
		skySpeechNames.put("雨夹雪", new int[][] {
			{ 17 },
			{ 97 },
			{ 127 },
			{ 177 },
		});
		skySpeechNames.put("雨加冰雹", new int[][] {
			{ 18 },
			{ 98 },
			{ 128 },
			{ 178 },
		});
		// Same codes as 雨加冰雹, so both spellings read alike.
		skySpeechNames.put("雨夹冰雹", new int[][] {
			{ 18 },
			{ 98 },
			{ 128 },
			{ 178 },
		});
		skySpeechNames.put("小雪", new int[][] {
			{ 19 },
			{ 19 },
			{ 129 },
			{ 179 },
		});
		skySpeechNames.put("中雪", new int[][] {
			{ 20 },
			{ 20 },
			{ 130 },
			{ 180 },
		});
		skySpeechNames.put("大雪", new int[][] {
			{ 21 },
			{ 21 },
			{ 131 },
			{ 181 },
		});
		skySpeechNames.put("暴雪", new int[][] {
			{ 22 },
			{ 22 },
			{ 132 },
			{ 182 },
		});
		// Snow ranges reuse the prefixes 68, 69 and 70 and the joining 52 from the rain ranges.
		skySpeechNames.put("小到中雪", new int[][] {
			{ 68, 52, 20 },
			{ 68, 52, 20 },
			{ 130 },
			{ 180 },
		});
		skySpeechNames.put("中到大雪", new int[][] {
			{ 69, 52, 21 },
			{ 69, 52, 21 },
			{ 131 },
			{ 181 },
		});
		skySpeechNames.put("大到暴雪", new int[][] {
			{ 70, 52, 22 },
			{ 70, 52, 22 },
			{ 132 },
			{ 182 },
		});
		skySpeechNames.put("阵雪", new int[][] {
			{ 23 },
			{ 103 },
			{ 133 },
			{ 183 },
		});
		skySpeechNames.put("沙尘暴", new int[][] {
			{ 24 },
			{ 104 },
			{ 134 },
			{ 184 },
		});
		skySpeechNames.put("强沙尘暴", new int[][] {
			{ 25 },
			{ 105 },
			{ 135 },
			{ 185 },
		});
		skySpeechNames.put("浮尘", new int[][] {
			{ 26 },
			{ 106 },
			{ 136 },
			{ 186 },
		});
		skySpeechNames.put("雾", new int[][] {
			{ 27 },
			{ 107 },
			{ 137 },
			{ 187 },
		});
		skySpeechNames.put("冰雹", new int[][] {
			{ 28 },
			{ 108 },
			{ 138 },
			{ 188 },
		});
		skySpeechNames.put("霾", new int[][] {
			{ 29 },
			{ 109 },
			{ 139 },
			{ 189 },
		});
		skySpeechNames.put("烟", new int[][] {
			{ 30 },
			{ 110 },
			{ 140 },
			{ 190 },
		});
		skySpeechNames.put("雷雨", new int[][] {
			{ 31 },
			{ 111 },
			{ 141 },
			{ 191 },
		});
		// The codes 32, 112, 142 and 192 that would precede this entry's codes appear in no table.
		skySpeechNames.put("雷阵雨并伴有冰雹", new int[][] {
			{ 33 },
			{ 113 },
			{ 143 },
			{ 193 },
		});
	}
}
