/*
 * Normalises one WeatherDefaults entry into a day and night weather record. Icon codes are mapped
 * through WeatherIcons while the raw codes are kept, combined text and wind strings are split into
 * day and night parts, and the temperatures and date are copied. Equality and hashing cover all
 * twelve instance fields, so two records built from matching data behave as the same map key.
 * EMPTY, built from WeatherDefaults.DEFAULT, is one shared filler instance.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.tools.ObjectUtils;
import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.module.weather.icon.WeatherIcons;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;
import sina.mobile.tianqitongstv.util.WeatherUtil;

public class WeatherRecord {

	public static final WeatherRecord EMPTY = new WeatherRecord(WeatherDefaults.DEFAULT);

	// 类型，1表示夜晚
	private int type = 0;

	// 白天天气图标
	private int dayIcon = 48;

	// 夜晚天气图标
	private int nightIcon = 48;

	// 白天天气状况
	private String dayText = "N/A";

	// 夜晚天气状况
	private String nightText = "N/A";

	// 最低温度与最高温度
	private int lowTemp = -274;
	/**
	 * Timeline treats a high temperature of -274 as unset and lets a RecordList record replace
	 * this one.
	 */
	private int highTemp = -274;

	// 白天风向
	private String dayWind = "上下风";

	// 夜晚风向
	private String nightWind = "上下风";

	// 日期
	private String date = null;

	// 未经转换的原始值
	private int dayCode = -1;
	private int nightCode = -1;

	private static final int[] iconTable = { 18, 18, 18, 18, 17, 14, 14, 14, 13, 13, 13, 13, 16, 13, 13, 13, 16, 15,
			14, 8, 8, 9, 9, 7, 7, 6, 6, 5, 5, 4, 4, 2, 2, 2, 2, 15, 3, 12, 12, 11, 10, 17, 10, 17, 4, 16, 11, 12, 1,
			1 };

	/**
	 * wd must be non-null, and so must its wind direction string, since both are dereferenced
	 * before any check.
	 */
	public WeatherRecord(WeatherDefaults wd) {
		this.type = wd.getType();
		// dayIcon and nightIcon hold mapped icon codes; the unmapped codes are kept in dayCode
		// and nightCode.
		this.dayIcon = WeatherIcons.mapToIconCode(wd.getDayCode(), true);
		this.nightIcon = WeatherIcons.mapToIconCode(wd.getNightCode(), false);
		this.dayCode = wd.getDayCode();
		this.nightCode = wd.getNightCode();
		// 白天、夜晚天气状况
		String[] dayNightText = StringArrayUtils.splitByString(wd.getText(),
				WeatherUtil.getString(R.string.constants_zhuan));
		// The combined text is split on the R.string.constants_zhuan resource string. Exactly two
		// parts give separate day and night texts, and any other count uses the first part for
		// both.
		this.dayText = dayNightText[0];
		this.nightText = dayNightText.length == 2 ? dayNightText[1] : dayNightText[0];
		// 最低温度与最高温度
		this.lowTemp = wd.getLowTemp();
		this.highTemp = wd.getHighTemp();
		// 白天、夜晚风向
		String windDirection = wd.getWindDirection().trim();
		// Removing the phrase does not trim again, so "North gale force" leaves "North " with a
		// trailing space. A string that was only the phrase becomes empty and keeps the default
		// winds.
		if (windDirection.contains("gale force")) {
			windDirection = windDirection.replace("gale force", "");
		}
		// Only a non-empty string replaces the default 上下风 for both periods, and the split follows
		// the same two-part rule as the text.
		if (windDirection.length() != 0) {
			String[] dayNightWind = StringArrayUtils.splitByString(windDirection,
					WeatherUtil.getString(R.string.constants_zhuan));
			this.dayWind = dayNightWind[0];
			this.nightWind = dayNightWind.length == 2 ? dayNightWind[1] : dayNightWind[0];
		}
		// 日期
		this.date = wd.getDate();
	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields that equals compares, which keeps the two consistent.
		return ObjectUtils.hashAll(this.type, this.dayIcon, this.nightIcon, this.dayText, this.nightText,
				this.lowTemp, this.highTemp, this.dayWind, this.nightWind, this.date, this.dayCode, this.nightCode);
	}
	
	@Override
    public boolean equals(Object object) {
		// Starts true so that the same reference is equal without any field checks. A null or
		// non-WeatherRecord argument fails the instanceof test and gives false.
		boolean equalsFlag = true;
		if (this != object) {
			if (!(object instanceof WeatherRecord)) {
				equalsFlag = false;
			} else {
				WeatherRecord record = (WeatherRecord) object;
				boolean compareFlag = ObjectUtils.equalsNullSafe(this.type, record.type);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.dayIcon, record.dayIcon);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.nightIcon, record.nightIcon);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.dayText, record.dayText);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.nightText, record.nightText);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.lowTemp, record.lowTemp);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.highTemp, record.highTemp);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.dayWind, record.dayWind);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.nightWind, record.nightWind);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.date, record.date);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.dayCode, record.dayCode);
				compareFlag = compareFlag && ObjectUtils.equalsNullSafe(this.nightCode, record.nightCode);
				equalsFlag = compareFlag;
			}
		}
		return equalsFlag;
    }

	/**
	 * Returns the unmapped day code, while getDayIcon gives the mapped one.
	 */
	public int getDayCode() {
		return this.dayCode;
	}

	public int getNightCode() {
		return this.nightCode;
	}

	public String getDate() {
		return this.date;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * type takes part in hashCode and equals. Changing it while the record sits in a hash
	 * collection, or on the shared EMPTY, changes its identity.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getDayIcon() {
		return this.dayIcon;
	}

	public int getNightIcon() {
		return this.nightIcon;
	}

	public String getDayText() {
		return this.dayText;
	}

	public String getNightText() {
		return this.nightText;
	}

	public int getLowTemp() {
		return this.lowTemp;
	}

	public int getHighTemp() {
		return this.highTemp;
	}

	public String getDayWind() {
		return this.dayWind;
	}

	public String getNightWind() {
		return this.nightWind;
	}
}
