/*
 * Writes and removes rows of the warning table through the content resolver, keyed by city code.
 */
package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import sina.mobile.tianqitongstv.module.core.provider.WeatherContract;
import sina.mobile.tianqitongstv.module.weather.model.Warning;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;

public class WarningStore {
	/**
	 * Returns 0 without touching the provider when the context is null or the city code is empty;
	 * otherwise returns the provider's count of deleted rows.
	 */
	public static int deleteByCityCode(Context context, String cityCode) {
		int count = 0;
		if (context == null || TextUtils.isEmpty(cityCode)) {
			return count;
		}
		StringBuffer selection = new StringBuffer().append("city_code").append(" = ?");
		count = context.getContentResolver().delete(WeatherContract.WarningTable.CONTENT_URI, selection.toString(),
				new String[] { cityCode });
		return count;
	}

	/**
	 * Each non-null item becomes a row that also carries the report's title, subtitle, source and
	 * link, stored as city_code, address, website and root_url. Null items are skipped and saved
	 * counts only the filled slots. For example, three items with the middle one null give saved =
	 * 2, and copyOf trims the array to those two so bulkInsert gets no null entries. Items are
	 * cast to Warning, so any other item type throws ClassCastException.
	 */
	public static int saveWarnings(Context context, NewsReport warningAlertInfo) {
		int count = 0;
		if (context == null || warningAlertInfo == null || warningAlertInfo.getItems() == null
				|| warningAlertInfo.getItems().size() == 0) {
			return count;
		}
		final int warningAlertSize = warningAlertInfo.getItems().size();
		ContentValues[] warningAlertArray = new ContentValues[warningAlertSize];
		Warning warningItem = null;
		int saved = 0;
		for (int i = 0; i < warningAlertSize; i++) {
			warningItem = (Warning) warningAlertInfo.getItems().get(i);
			if (warningItem != null) {
				ContentValues values = new ContentValues();
				values.put("city_code", warningAlertInfo.getTitle());

				values.put("address", warningAlertInfo.getSubtitle());
				values.put("website", warningAlertInfo.getSource());
				values.put("root_url", warningAlertInfo.getLink());

				values.put("level", warningItem.getLevel());
				values.put("type", warningItem.getType());
				values.put("pubdate", warningItem.getPubDate());
				values.put("text", warningItem.getText());
				values.put("url", warningItem.getUrl());
				warningAlertArray[saved++] = values;
			}
		}
		if (saved == 0) {
			count = 0;
		} else {
			count = context.getContentResolver().bulkInsert(WeatherContract.WarningTable.CONTENT_URI,
					Arrays.copyOf(warningAlertArray, saved));
		}
		return count;
	}

}
