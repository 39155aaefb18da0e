/*
 * Converts notification JSON into LiveIndex objects and into a list of them for one city, held in
 * a CityWeather. parseNotification copies each present key into a LiveIndex field whose name
 * differs from the key. parseNotificationList reads the city fields, runs parseNotification over
 * every element of "list" and adds the city name before the brief for types 2 and 4. Both methods
 * log and return null on null input or a JSONException.
 */
package sina.mobile.tianqitongstv.module.weather.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.util.Logger;
import sina.mobile.tianqitongstv.module.weather.model.CityWeather;
import sina.mobile.tianqitongstv.module.weather.model.LiveIndex;

/**
 * 通知数据解析类，负责把通知json 解析为 LiveIndex
 */
public class NotificationParser {

    public NotificationParser() {
    }

    /**
     * 解析单条通知Json，失败时返回null
     * 
     * @param json
     * @return
     */
    public LiveIndex parseNotification(final JSONObject json) {
        // On null input the method logs and falls through to the final return null.
        if (json == null) {

            Logger.writeLog("NotificationDataParser", "parseJson",
                    "parseJson.json is null");

        } else {

            final LiveIndex data = new LiveIndex();
            try {

                // Keys map to fields with different names: id to title, type to level, title to
                // brief, contents to detail, icon to advice, uri to source, publish_time to tip,
                // end_time to unit and action_id to note.
                if (json.has("id")) {
                    final String id = json.getString("id");
                    data.setTitle(id);
                }

                if (json.has("type")) {
                    // type must be an int or a numeric string; otherwise getInt throws and the
                    // whole notification comes back as null.
                    final int type = json.getInt("type");
                    data.setLevel(type);
                }

                if (json.has("title")) {
                    final String title = json.getString("title");
                    data.setBrief(title);
                }

                if (json.has("contents")) {
                    final String contents = json.getString("contents");
                    data.setDetail(contents);
                }

                if (json.has("icon")) {
                    final String icon = json.getString("icon");
                    data.setAdvice(icon);
                }

                if (json.has("uri")) {
                    final String uri = json.getString("uri");
                    data.setSource(uri);
                }

                if (json.has("publish_time")) {
                    final String publishTime = json.getString("publish_time");
                    data.setTip(publishTime);
                }

                if (json.has("end_time")) {
                    final String endTime = json.getString("end_time");
                    data.setUnit(endTime);
                }

                if (json.has("action_id")) {
                    final String actionId = json.getString("action_id");
                    data.setNote(actionId);
                }

                // Absent keys leave their fields at the LiveIndex defaults; only a getter failure
                // gives null.
                return data;

            } catch (final JSONException e) {

                Logger.writeLog("NotificationDataParser", "parseJson",
                        "parseJson.JSONException" + e);

            }

        }
        return null;
    }

    /**
     * 解析Json文件 ， 注意这里返回的数据格式是列表数据 citycode，cityname，list[] 返回CityWeather
     * 对象
     * 
     * @param json
     * @return
     */
    public CityWeather parseNotificationList(final JSONObject json) {
        if (json == null) {

            Logger.writeLog("NotificationDataParser", "parseJson",
                    "parseJson.json is null");

        } else {

            final CityWeather mCity = new CityWeather();

            try {

                if (json.has("citycode")) {
                    final String cityCode = json.getString("citycode");
                    mCity.setCityCode(cityCode);
                }

                // The city name is stored before the list is walked because the prefix for types 2
                // and 4 reads it back from mCity.
                if (json.has("cityname")) {
                    final String cityName = json.getString("cityname");
                    mCity.setCityName(cityName);
                }

                if (json.has("list")) {

                    final JSONArray msgArray = json.getJSONArray("list");
                    if (msgArray != null) {
                        final int length = msgArray.length();
                        final List<LiveIndex> mList = new ArrayList<LiveIndex>();

                        for (int i = 0; i < length; i++) {

                            // getJSONObject throws when an element is not an object, which
                            // abandons the whole city and returns null. A null from
                            // parseNotification only skips that one element.
                            final JSONObject data = msgArray.getJSONObject(i);
                            if (data != null) {
                                final LiveIndex mNotification = parseNotification(data);
                                if (mNotification != null) {
                                    if (mNotification.getLevel() == 2
                                            || mNotification.getLevel() == 4) {
                                        // 类型 2、4 的通知在 brief 前加上城市名
                                        mNotification.setBrief(mCity.getCityName() + " "
                                                + mNotification.getBrief());
                                    }
                                    mList.add(mNotification);
                                }
                            }

                        }
                        // The list is stored only when "list" exists; an empty array gives an
                        // empty list.
                        mCity.setForecastItems(mList);
                    }

                }
                return mCity;
            } catch (final JSONException e) {

                Logger.writeLog("NotificationDataParser", "parseJson",
                        "parseJson.JSONException" + e);

            }

        }
        return null;
    }

}
