/*
 * Turns a JSON array of life-index entries into a PeriodGroup. For each entry it reads the numeric
 * "id" and the "detail" string array, and stores a LifeIndexItem in the slot for that id. Ids 1
 * and 2 go to periods 1 and 2, id 3 to period 5, id 5 to period 4, id 6 to period 3 and id 7 to
 * period 6. Other ids are ignored, and a later entry with the same id replaces an earlier one. Any
 * JSONException discards the whole group and returns null.
 */
package sina.mobile.tianqitongstv.module.weather.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.weather.model.LifeIndexItem;
import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;

/**
 * 生活指数详情
 */
public final class LifeIndexParser {

    public static PeriodGroup parseLifeIndex(final JSONArray json) {
        if (json == null) {
            return null;
        }
        final PeriodGroup group = new PeriodGroup();
        try {
            for (int i = 0; i < json.length(); i++) {
                final JSONObject ob = json.getJSONObject(i);
                if (!ob.has("detail")) {
                    continue;
                }

                // "detail" is fetched before the id check, so a non-array detail makes the whole
                // call return null, even on an entry without an id.
                final JSONArray details = ob.getJSONArray("detail");

                if (!ob.has("id")) {
                    continue;
                }

                switch (ob.getInt("id")) {
                case 1:
                    // This continue moves to the next array entry rather than leaving the switch,
                    // so entries with fewer than three detail strings are skipped.
                    if (details.length() < 3) {
                        continue;
                    }
                    // For ids 1 to 6, item 0 of the detail array is not used; item 1 is the brief
                    // and item 2 the detail.
                    final String period1Brief = details.getString(1);
                    final String period1Detail = details.getString(2);
                    group.setPeriod1(new LifeIndexItem(period1Brief, period1Detail));
                    break;

                case 2:
                    if (details.length() < 3) {
                        continue;
                    }
                    final String period2Brief = details.getString(1);
                    final String period2Detail = details.getString(2);
                    group.setPeriod2(new LifeIndexItem(period2Brief, period2Detail));
                    break;

                case 3:
                    if (details.length() < 3) {
                        continue;
                    }
                    final String period3Brief = details.getString(1);
                    final String period3Detail = details.getString(2);
                    group.setPeriod5(new LifeIndexItem(period3Brief, period3Detail));
                    break;

                case 5:
                    if (details.length() < 3) {
                        continue;
                    }
                    final String period5Brief = details.getString(1);
                    final String period5Detail = details.getString(2);
                    group.setPeriod4(new LifeIndexItem(period5Brief, period5Detail));
                    break;

                case 6:
                    if (details.length() < 3) {
                        continue;
                    }
                    final String period4Brief = details.getString(1);
                    final String period4Detail = details.getString(2);
                    group.setPeriod3(new LifeIndexItem(period4Brief, period4Detail));
                    break;

                // 日出日落
                case 7:
                    if (details.length() < 3) {
                        continue;
                    }
                    // Unlike the other ids, this one reads items 0 and 1 but still requires at
                    // least three items. The title comes from a string resource, item 0 becomes
                    // the second constructor argument and item 1 the value.
                    final String period6Brief = details.getString(0);
                    final String period6Detail = details.getString(1);

                    final LifeIndexItem item = new LifeIndexItem(AppContext.getAppContext().getString(
                            R.string.rise_and_set), period6Brief);
                    item.setValue(period6Detail);
                    group.setPeriod6(item);
                    break;
                default:
                    break;
                }
            }

        } catch (final JSONException e) {
            return null;

        }
        return group;
    }

}
