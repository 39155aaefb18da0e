/*
 * Fetches the notification list for one city, passes the parsed result to the callback, then shows
 * a pop-up through TQTService for each qualifying entry not shown before. Shown entry titles are
 * kept as a comma-joined list in default preferences under notification_data_ids. That list is
 * read before the loop and written back after it, so repeated runs skip entries already shown. Any
 * request, transport or parse failure ends in onFailure with the city code.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.token.TokenStore;
import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.module.util.RequestSigner;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceUtils;
import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.weather.callback.NotificationFetchCallback;
import sina.mobile.tianqitongstv.module.weather.model.CityWeather;
import sina.mobile.tianqitongstv.module.weather.model.LiveIndex;
import sina.mobile.tianqitongstv.module.weather.parser.NotificationParser;
import sina.mobile.tianqitongstv.service.TQTService;
import sina.mobile.tianqitongstv.transaction.task.CookieSyncTask;

/**
 * Get schedule notification</br>
 */
public class NotificationFetchTask implements Runnable {

	private Context context = null;
	private NotificationFetchCallback listener = null;
	private String cityCode = null;

	public NotificationFetchTask(Context context, NotificationFetchCallback listener, String cityCode) {
		this.context = context;
		this.listener = listener;
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		// A null context or empty city code fails at once, with a null error.
		if (context == null || TextUtils.isEmpty(cityCode)) {
			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("citycode", cityCode));
		// Signing is applied to params before they are formatted into the query string below.
		RequestSigner.signWithTimestamp(params);
		Bundle b = null;
		// Failures while building the URI or the request bundle go to onFailure with the exception
		// and stop the task.
		try {
			URI uri = URIUtils.createURI("http",
					"forecast.weather-service.example/app/notification",
					-1,
					"list.php",
					URLEncodedUtils.format(params, "UTF-8"),
					null);
			b = HttpHelper.buildRequestBundle(uri.toURL().toString(), null, -1, false, false, null);
		} catch (Exception e1) {
			if (null != listener) {
				listener.onFailure(e1, cityCode);
			}
			return;
		}
		DownloadInfo di = HttpHelper.sendRequest(b, context);
		// Only status 0 with non-null data counts as success; every other outcome, including a
		// null result, ends in onFailure(null, cityCode) in the branches below.
		if (di != null && di.status == 0 && di.data != null) {
			byte[] bin = null;
			bin = di.data;
			try {
				String json = new String(bin, "utf8");
				NotificationParser fp = new NotificationParser();
				CityWeather wcw = fp.parseNotificationList(new JSONObject(json));
				if (null != listener) {
					listener.onSuccess(wcw, cityCode);
				}
				
				if (wcw != null && wcw.getForecastItems() != null && wcw.getForecastItems().size() > 0) {
					ArrayList<LiveIndex> idxs = wcw.getForecastItems();
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
					// Previously shown titles seed toSave, so both old entries and duplicates
					// within this response are skipped.
					String[] ids = StringArrayUtils.splitByString(sp.getString("notification_data_ids", ""), ",");
					ArrayList<String> toSave = new ArrayList<String>();
					if (ids != null && ids.length > 0) {
						for (int i = 0; i < ids.length; i++) {
							toSave.add(ids[i]);
						}
					}

					for (int i = 0; i < idxs.size(); i++) {
						LiveIndex idx = idxs.get(i);
						if (null != idx) {
							// flag is true when the unit, read as epoch seconds, is before now; a
							// unit of 1303275600, for example, is long past and marks the entry
							// expired. A non-numeric unit leaves flag true.
							boolean flag = true;
							try {
								//compare the date
								flag = Long.valueOf(idx.getUnit()).longValue() < (System.currentTimeMillis()/1000);
							} catch (NumberFormatException e) {
							}
							// only entries without a date or not yet expired, not shown before, and of other levels
							if ((TextUtils.isEmpty(idx.getUnit()) || !flag)
									&& !toSave.contains(idx.getTitle())
									&& idx.getLevel() != -1
									&& idx.getLevel() != 1
									&& idx.getLevel() != 3
									&& idx.getLevel() != 5) {
								// Recording the title here marks it as shown for future runs and
								// blocks a second entry with the same title later in this list.
								toSave.add(idx.getTitle());

								Uri un = null;

								String cn = sina.mobile.tianqitongstv.module.locate.utility.CityLocator.getInstance(context).getCityNameByCode(cityCode);
								// The tip is in epoch seconds, and appending "000" converts it to
								// milliseconds. For example, "1303275600" becomes 1303275600000.
								// It is formatted in GMT+8; a missing or non-numeric tip leaves it out.
								String startTime = "";
								try {
									startTime = DateUtils.formatChineseDateTime(Long.valueOf(idx.getTip() + "000"), "GMT+8");
								} catch (NumberFormatException e) {
								}

								String content = idx.getBrief();
								Intent intent = new Intent("sina.mobile.tianqitongstv.intent_pop_notification");
								intent.setClass(context, TQTService.class);
								// The message is the city name, then the start time, then the
								// literal 发布, then the entry brief, and it is delivered by
								// starting TQTService with the pop-notification action.
								intent.putExtra("content", cn + startTime + "发布" + content);
								context.startService(intent);
								
								// When the source contains weibo.com or weibo.cn
								// (case-insensitive) and the stored token is still valid, a cookie
								// sync is queued on the daemon pool; any error there is ignored so
								// the remaining pop-ups still run.
								if (idx != null && !TextUtils.isEmpty(idx.getSource()) && (idx.getSource().toLowerCase().contains("weibo.com") || idx.getSource().toLowerCase().contains("weibo.cn"))) {
									try {
										if (!TokenStore.getInstance().isTokenInvalid(AppContext.getAppContext()))
											DaemonExecutorManager.getInstance().submitPool(new CookieSyncTask(AppContext.getAppContext(), 
													TokenStore.getInstance().getAccessToken(AppContext.getAppContext())));
									} catch (Throwable ex) {
									}
								}
							}
						}
					}
					// The list written back holds every earlier title plus those shown in this
					// run.
					PreferenceUtils.saveStringList(sp, "notification_data_ids", toSave);
				}
			} catch (UnsupportedEncodingException e) {
				if (null != listener) {
					listener.onFailure(e, cityCode);
				}
				return;
			} catch (JSONException e) {
				if (null != listener) {
					listener.onFailure(e, cityCode);
				}
				return;
			}
		} else if (null != di && di.status == 4) {
			// Statuses 4, 2, 11, and 1, 3, 5, 6 each have their own branch, but all end the same
			// way as the final else.
			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		} else if (null != di && di.status == 2) {
			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		} else if (null != di && di.status == 11) {
			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		} else if (null != di && (di.status == 1
				|| di.status == 6
				|| di.status == 3
				|| di.status == 5)) {
 			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		} else {
			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		}
	}

}
