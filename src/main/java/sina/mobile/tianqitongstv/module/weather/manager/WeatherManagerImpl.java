package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.cache.CacheClearListener;
import sina.mobile.tianqitongstv.module.cache.CacheManager;
import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceUtils;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceUtils2;
import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.module.time.TimeFormatter;
import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;
import sina.mobile.tianqitongstv.module.c.facade.PrefsFacade;
import sina.mobile.tianqitongstv.module.c.facade.StatsFacade;
import sina.mobile.tianqitongstv.module.stats.manager.LocationClient;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.weather.callback.BundleCallback;
import sina.mobile.tianqitongstv.module.weather.callback.BundleResultCallback;
import sina.mobile.tianqitongstv.module.weather.callback.DetailCallback;
import sina.mobile.tianqitongstv.module.weather.callback.DoneCallback;
import sina.mobile.tianqitongstv.module.weather.callback.ExtraCallback;
import sina.mobile.tianqitongstv.module.weather.callback.ForecastCallback;
import sina.mobile.tianqitongstv.module.weather.callback.Observer;
import sina.mobile.tianqitongstv.module.weather.callback.RefreshCallback;
import sina.mobile.tianqitongstv.module.weather.callback.SearchCallback;
import sina.mobile.tianqitongstv.module.weather.callback.StringCallback;
import sina.mobile.tianqitongstv.module.weather.callback.WarningResultCallback;
import sina.mobile.tianqitongstv.module.weather.callback2.LifecycleListener;
import sina.mobile.tianqitongstv.module.weather.data.CityForecast;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.LifeIndexCache;
import sina.mobile.tianqitongstv.module.weather.data.RecordList;
import sina.mobile.tianqitongstv.module.weather.data.RecordListCache;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.model.CityInfo;
import sina.mobile.tianqitongstv.module.weather.model.LocatedCity;
import sina.mobile.tianqitongstv.module.weather.model.ForecastHistory;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;
import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;
import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;
import sina.mobile.tianqitongstv.module.weather.provider2.ForecastDao;
import sina.mobile.tianqitongstv.module.weather.provider2.LifeIndexDao;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherDao;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherStore;
import sina.mobile.tianqitongstv.module.weather.task.CityCodeSaveTask;
import sina.mobile.tianqitongstv.module.weather.task.CurrentWeatherTask;
import sina.mobile.tianqitongstv.module.weather.task.DailyForecastTask;
import sina.mobile.tianqitongstv.module.weather.task.LocateCityTask;
import sina.mobile.tianqitongstv.module.weather.task.NotificationFetchTask;
import sina.mobile.tianqitongstv.module.weather.task.RefreshWeatherTask;
import sina.mobile.tianqitongstv.module.weather.task.StaleCityCleanupTask;
import sina.mobile.tianqitongstv.module.weather.task.WeatherCityTask;
import sina.mobile.tianqitongstv.module.weather.task.WeatherLoadTask;
import sina.mobile.tianqitongstv.module.weather.task.WeatherRefreshTask;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.LogUtil;
import sina.mobile.tianqitongstv.util.WeatherUtil;

/**
 * All loading runs on one background thread, so queued tasks execute strictly in submission order.
 */
public class WeatherManagerImpl
  implements WarningHandler
{
  private WeatherManagerImpl instance;
  private Context context;
  private ExecutorService executor = null;
  private WeatherCityTask cacheLoader = null;
  private WeatherLoadTask locator = null;
  private HashMap<String, WeatherReport> cityMap = new HashMap<>();

  WeatherManagerImpl(Context paramContext) {
    this.instance = this; this.context = paramContext;
  }

  private void ensureExecutor()
  {
    // The executor is recreated on demand, so submitting after a shutdown still works.
    if ((this.executor == null) || (this.executor.isShutdown()))
      this.executor = Executors.newSingleThreadExecutor(new ThreadFactory()
      {
        @Override
        public Thread newThread(Runnable paramRunnable)
        {
          Thread localThread = new Thread(paramRunnable);
          // 5 is Thread.NORM_PRIORITY.
          localThread.setPriority(5);
          localThread.setName("WeatherManagerImpl");
          return localThread;
        }
      });
  }

  private void execute(Runnable paramRunnable)
  {
    ensureExecutor();
    this.executor.submit(paramRunnable);
  }

  @Override
  public boolean handleFilter(final DoneCallback paramDoneCallback, final String paramString)
  {
    // Returns false and schedules nothing for an empty code or a missing callback.
    if ((TextUtils.isEmpty(paramString)) || (paramDoneCallback == null)) {
      return false;
    }
    // The four loads run in this order on the executor thread. onDone is called after all of them,
    // whether or not each one found data.
    execute(new Runnable()
    {
      @Override
      public void run() {
        WeatherManagerImpl.this.loadWeatherData(paramString);
        WeatherManagerImpl.this.loadDailyData(paramString);
        WeatherManagerImpl.this.loadIndexData(paramString);
        WeatherManagerImpl.this.loadHourlyData(paramString);
        paramDoneCallback.onDone();
      }
    });
    return true;
  }

  public boolean loadWeatherData(String paramString)
  {
    boolean bool = false;
    // The cache key is the name from the loaded detail, not the code passed in.
    WeatherDetail localWeatherDetail = WeatherStore.loadWeather(this.context, paramString);
    if (localWeatherDetail != null) {
      bool = true;
      WeatherCacheManager.getInstance().putCityWeather(localWeatherDetail.getCityCode(), new CityWeather(localWeatherDetail, true));
    }

    return bool;
  }

  public boolean loadHourlyData(String paramString)
  {
    boolean bool = false;
    CityInfo localCityInfo = WeatherDao.loadWeather(paramString, this.context);
    if (localCityInfo != null) {
      bool = true;
      CityForecast localCityForecast = new CityForecast(localCityInfo);
      // The key is the forecast's city name, not the code passed in.
      WeatherCacheManager.getInstance().putAirQuality(localCityForecast.getCityName(), localCityForecast);
    }
    return bool;
  }

  public boolean loadIndexData(String paramString)
  {
    PeriodGroup localPeriodGroup = LifeIndexDao.loadLifeIndex(this.context, paramString);
    boolean bool = false;
    if (localPeriodGroup != null) {
      bool = true;
      // Unlike the weather and hourly loads, this cache is keyed by the code passed in.
      LifeIndexCache.getInstance().put(paramString, localPeriodGroup);
    }
    return bool;
  }

  public boolean loadDailyData(String paramString)
  {
    boolean bool = true;
    // Returns false when the DAO has no forecasts, and nothing is cached then.
    WeatherDefaults[] arrayOfWeatherDefaults = ForecastDao.loadForecasts(this.context, paramString, true);
    if (arrayOfWeatherDefaults != null) {
      ForecastHistory localCurrentWeather2 = new ForecastHistory();
      localCurrentWeather2.setRecords(arrayOfWeatherDefaults);
      RecordListCache.getInstance().put(paramString, new RecordList(localCurrentWeather2.getRecords()));
    } else {
      bool = false;
    }
    return bool;
  }

  public boolean locateAndLoad() {
    // Returns true as soon as location is queued. The outcome arrives later in the callback, and a
    // failure is ignored.
    execute(new LocateCityTask(new DetailCallback()
    {
      @Override
      public void onSuccess(LocatedCity paramCoordinate1, LocatedCity paramCoordinate2)
      {
        // Both the new and the previous location are needed to fill the bundle.
        if ((paramCoordinate1 == null) || (paramCoordinate2 == null)) {
          return;
        }
        // An unchanged city is refreshed all the same
        if ((paramCoordinate1 != null) && (paramCoordinate2 != null) && (!TextUtils.isEmpty(paramCoordinate1.getCityCode())) && (paramCoordinate1.getCityCode().equalsIgnoreCase(paramCoordinate2.getCityCode())))
        {
        }

        Bundle localBundle = new Bundle();
        // The original code "AUTOLOCATE" makes a successful refresh store locate_citycode. The old
        // code lets a changed location clear the previous city.
        localBundle.putString("KEY_STR_REAL_CITY_CODE", paramCoordinate1.getCityCode());
        localBundle.putString("KEY_STR_OLD_LOCATE_CITY_CODE", paramCoordinate2.getCityCode());
        localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", "AUTOLOCATE");
        // The current city and the located city are switched before the refresh, not after it
        // succeeds.
        WeatherSettings.getInstance(WeatherManagerImpl.this.context).setCurrentCity(paramCoordinate1.getCityCode());
        WeatherSettings.getInstance(WeatherManagerImpl.this.context).setLocateCitycode(paramCoordinate1.getCityCode());
        WeatherManagerImpl.this.handleRequest(null, localBundle, AppContext.getAppContext());
      }

      @Override
      public void onFailure(Exception paramException)
      {
      }
    }
    , this.context));

    return true;
  }

  @Override
  public boolean handleQuery(Observer paramObserver, Context paramContext) {
    // "cached_citys" is a comma-separated list of codes. An "AUTOLOCATE" entry triggers a fresh
    // location instead of a refresh by code.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    String str = prefs.getString("cached_citys", "");
    String[] arrayOfString = StringArrayUtils.splitByChar(str, ',');
    // Each city is refreshed without a listener, and the method returns true whatever was
    // scheduled.
    int i = 0; for (int j = arrayOfString.length; i < j; i++) {
      String cityCode = arrayOfString[i];
      Bundle localBundle = new Bundle();
      if ("AUTOLOCATE".equals(cityCode)) {
        locateAndLoad();
      } else {
        localBundle.putString("KEY_STR_REAL_CITY_CODE", cityCode);
        localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", cityCode);
        handleRequest(null, localBundle, paramContext);
      }
    }
    return true;
  }

  public boolean loadSuperiorCity(Context paramContext) {
    boolean bool = false;
    String str1 = WeatherUtil.getCity(paramContext.getApplicationContext());
    String str2 = WeatherUtil.getArea(paramContext.getApplicationContext());

    LogUtil.info("WeatherManagerImpl", new StringBuilder().append("superior:").append(str1).append("city").append(str2).toString());
    // If either the city or the area is unknown, the fixed code "CHXX0008" is used as both the
    // located and the current city.
    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2))) {
      WeatherSettings.getInstance(paramContext).setLocateCitycode("CHXX0008");
      WeatherSettings.getInstance(paramContext).setCurrentCity("CHXX0008");
      Bundle localBundle = new Bundle();
      localBundle.putString("KEY_STR_REAL_CITY_CODE", "CHXX0008");
      localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", "CHXX0008");
      bool = handleRequest(null, localBundle, paramContext);
    } else {
      // The area is passed first and the city second. An empty lookup result schedules nothing,
      // and the method returns false.
      String str3 = CityLocator.getInstance(paramContext).getCityCodeByName(str2, str1);
      if (!TextUtils.isEmpty(str3)) {
        WeatherSettings.getInstance(paramContext).setLocateCitycode(str3);
        WeatherSettings.getInstance(paramContext).setCurrentCity(str3);
        Bundle localBundle = new Bundle();
        localBundle.putString("KEY_STR_REAL_CITY_CODE", str3);
        localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", str3);
        bool = handleRequest(null, localBundle, paramContext);
      }
    }return bool;
  }

  public boolean loadCityByBundle(RefreshCallback paramRefreshCallback, Bundle paramBundle) {
    boolean bool = false;
    // Returns false and schedules nothing without a real city code.
    if ((paramBundle != null) && (!TextUtils.isEmpty(paramBundle.getString("KEY_STR_REAL_CITY_CODE")))) {
      bool = true;
      execute(new DailyForecastTask(paramRefreshCallback, this.context, paramBundle));
    }
    return bool;
  }

  @Override
  public boolean handleRequest(final LifecycleListener paramLifecycleListener, Bundle paramBundle, final Context paramContext) {
    // Nothing is scheduled and nothing is recorded without a real city code.
    if ((paramBundle == null) || (TextUtils.isEmpty(paramBundle.getString("KEY_STR_REAL_CITY_CODE")))) {
      return false;
    }

    // The refresh time is recorded before the task runs, so it is updated even if the request
    // later fails. String.concat throws on null, so callers must also set
    // KEY_STR_ORIGINAL_CITY_CODE.
    PreferenceUtils.putLong(PreferenceManager.getDefaultSharedPreferences(paramContext), "spkey_homepage_refresh".concat(paramBundle.getString("KEY_STR_ORIGINAL_CITY_CODE")), System.currentTimeMillis());

    // The air report is fetched and stored beside each refresh, on its own thread.
    this.cacheLoader = new WeatherCityTask(null, this.context, paramBundle.getString("KEY_STR_REAL_CITY_CODE"));
    this.cacheLoader.start();

    execute(new RefreshWeatherTask(new BundleResultCallback()
    {
      @Override
      public void onSuccess(WeatherDetail paramWeatherDetail, final Bundle paramAnonymousBundle)
      {
        final String str1 = paramAnonymousBundle.getString("KEY_STR_REAL_CITY_CODE");
        final String str2 = paramAnonymousBundle.getString("KEY_STR_OLD_LOCATE_CITY_CODE");
        final String str3 = paramAnonymousBundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
        final boolean bool = paramAnonymousBundle.getBoolean("KEY_BOOL_ADD_CITY", false);
        paramAnonymousBundle.getString("KEY_STR_SERVER_DATE");

        long l1 = System.currentTimeMillis();
        TimeFormatter.formatMillis(l1);

        // The last successful update time is stored per real city code.
        WeatherSettings.getInstance(WeatherManagerImpl.this.context.getApplicationContext()).setLongValue(str1, l1);

        SharedPreferences localSharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context);
        String str6 = localSharedPreferences1.getString("cached_citys", "");
        String[] arrayOfString = StringArrayUtils.splitByChar(str6, ',');
        // An empty "cached_citys" list means this is the first city. All per-feature city
        // preferences then point at its original code, which can be "AUTOLOCATE". This check runs
        // before the add-city append below, so the first added city becomes the default
        // everywhere.
        int isFirst = arrayOfString.length == 0 ? 1 : 0;

        if (isFirst != 0) {
          SharedPreferences serverWeb = PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context);
          PreferenceUtils.putString(serverWeb, "tts_city", str3);
          PreferenceUtils.putString(serverWeb, "notification_city", str3);
          PreferenceUtils.putString(serverWeb, "main_city", str3);
          PreferenceUtils.putString(serverWeb, "user_share_weibo_city", str3);
          PreferenceUtils.putString(serverWeb, "widget_city", str3);
          PreferenceUtils.putString(serverWeb, "user_share_weibo_city", str3);
        }

        if (paramWeatherDetail != null) {
          // locate_citycode is only moved to the new code once weather for it has arrived. The
          // failure path below restores it.
          if ("AUTOLOCATE".equals(str3)) {
            PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context).edit().putString("locate_citycode", str1).commit();
          }

          WeatherCacheManager.getInstance().putCityWeather(str1, new CityWeather(paramWeatherDetail, true));
        }

        // Entries are stored with a trailing comma, so "A," becomes "A,B,". Duplicates are not
        // filtered: adding the same code twice stores it twice.
        if (bool) {
          String str10 = PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context).getString("cached_citys", "");
          str10 = str10 + str3 + ",";
          PreferenceUtils.putString(PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context), "cached_citys", str10);
        }

        // The located city moved to a different code, so every trace of the old located city is
        // removed. This happens only when fresh weather arrived. The cleanup task is run directly
        // on the current executor thread, not queued.
        if ((paramWeatherDetail != null) && (!TextUtils.isEmpty(str2)) && (!str2.equalsIgnoreCase(str1))) {
          ((WarningHandler)HandlerFactory.get(paramContext)).onDelete(str2);

          Bundle serverWeb2 = new Bundle();
          serverWeb2.putString("KEY_STR_REAL_CITY_CODE", str2);
          serverWeb2.putString("KEY_STR_ORIGINAL_CITY_CODE", "AUTOLOCATE");
          // The cleanup bundle marks the old code as auto-located, so the task treats it as the
          // former location entry.
          new StaleCityCleanupTask(serverWeb2, WeatherManagerImpl.this.context).run();
          ((WarningManager)ManagerFactory.get(paramContext)).delete(str2);
          ((CacheClearListener)CacheManager.getInstance(paramContext)).clearCache(AppUtils.resolveCityCode(paramContext, str2), true);
        }

        // Each follow-up load reports to its own listener method. Current weather uses onResume,
        // the life index uses onPause, alerts use onStart, the main refresh uses onCreate and
        // warnings use onDestroy. The variant with an argument signals failure.
        ExtraCallback callback1 = new ExtraCallback() {
          @Override
          public void onSuccess(ForecastHistory paramAnonymousCurrentWeather2, Bundle paramAnonymousBundle) {
            String str = paramAnonymousBundle.getString("KEY_STR_REAL_CITY_CODE");
            paramAnonymousBundle.getBoolean("KEY_BOOL_ADD_CITY", false);
            paramAnonymousBundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
            if ((paramAnonymousCurrentWeather2 != null) && (paramAnonymousCurrentWeather2.getRecords() != null)) {
              RecordListCache.getInstance().put(str, new RecordList(paramAnonymousCurrentWeather2.getRecords()));
            }

            if (paramLifecycleListener != null)
              paramLifecycleListener.onResume();
          }

          @Override
          public void onFailure(Exception paramAnonymousException, Bundle paramAnonymousBundle) {
            paramAnonymousBundle.getString("KEY_STR_REAL_CITY_CODE");
            paramAnonymousBundle.getBoolean("KEY_BOOL_ADD_CITY", false);
            paramAnonymousBundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
            if (paramLifecycleListener != null)
              paramLifecycleListener.onResume(null);
          }
        };  WeatherManagerImpl.this.loadWeatherWithCallback(callback1, paramAnonymousBundle);

        WeatherManagerImpl.this.notifyNotificationCity(null, str1);

        RefreshCallback callback2 = new RefreshCallback() {
          @Override
          public void onRefresh() {
            if (paramLifecycleListener != null)
              paramLifecycleListener.onPause(null);
          }

          @Override
          public void onLoaded(PeriodGroup paramAnonymousPeriodGroup, String paramAnonymousString)
          {
            if ((paramAnonymousPeriodGroup == null) || (TextUtils.isEmpty(paramAnonymousString))) {
              return;
            }
            LifeIndexCache.getInstance().put(paramAnonymousString, paramAnonymousPeriodGroup);

            if (paramLifecycleListener != null)
              paramLifecycleListener.onPause();
          }
        };  WeatherManagerImpl.this.loadCityByBundle(callback2, paramAnonymousBundle);

        ((WarningSubmitter)ServiceFactory.get(WeatherManagerImpl.this.context)).submit(str1, new SearchCallback()
        {
          @Override
          public void onSuccess(String paramAnonymousString, CityInfo paramAnonymousCityInfo)
          {
            CityForecast forecast = new CityForecast(paramAnonymousCityInfo);
            WeatherCacheManager.getInstance().putAirQuality(paramAnonymousString, forecast);

            if (paramLifecycleListener != null)
              paramLifecycleListener.onStart();
          }

          @Override
          public void onError(String paramAnonymousString)
          {
            if (paramLifecycleListener != null)
              paramLifecycleListener.onStart(null);
          }
        });

        // A missing timestamp or the placeholder time "1970-00-00 00:00" means the weather has no
        // real issue time. The stored warnings for that city are dropped in that case.
        if ((paramWeatherDetail != null) && ((paramWeatherDetail.getWarning() == null) || ("1970-00-00 00:00".equalsIgnoreCase(paramWeatherDetail.getWarning().getTime()))))
        {
          ((WarningManager)ManagerFactory.get(paramContext)).delete(AppUtils.resolveCityCode(paramContext, str1));
        }SharedPreferences localSharedPreferences2 = PreferenceUtils2.getPreferences(WeatherManagerImpl.this.context);
        long futureTime = 0L;
        long l4 = 0L;
        Calendar fc = null;
        long l5 = 0L;
        // Calendar fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        // Setting each stored time and the current time to 12:00:00.000 makes them equal only on
        // the same local calendar day. For example, 08:15 and 23:40 on one day both become noon of
        // that day.
        fc = Calendar.getInstance();
        // When "ua" is unset it reads as 0, which becomes noon of the epoch day and never matches
        // today. So the first successful refresh always sends the daily reports.
        futureTime = localSharedPreferences2.getLong("ua", 0L);
        fc.setTimeInMillis(futureTime);
        fc.set(11, 12);
        fc.set(12, 0);
        fc.set(13, 0);
        fc.set(14, 0);
        l5 = fc.getTimeInMillis();
        fc.setTimeInMillis(System.currentTimeMillis());
        fc.set(11, 12);
        fc.set(12, 0);
        fc.set(13, 0);
        fc.set(14, 0);
        l4 = fc.getTimeInMillis();
        // Calendar field 7 is DAY_OF_WEEK, read from today's normalized date.
        int dayOfWeek = fc.get(7);
        // Device statistics, once per calendar day
        if (l4 != l5) {
          final PrefsFacade facade = PrefsFacade.getInstance();
          String san = NetworkUtils.getNetworkType(WeatherManagerImpl.this.context);
          facade.setString("san", san);

          // "window" is Context.WINDOW_SERVICE.
          WindowManager wm = (WindowManager)WeatherManagerImpl.this.context.getSystemService("window");
          DisplayMetrics dm = new DisplayMetrics();
          wm.getDefaultDisplay().getMetrics(dm);

          // Stored as width by height in pixels, for example 1920 and 1080 give "1920x1080".
          String sdr = dm.widthPixels + "x" + dm.heightPixels;
          facade.setString("sdr", sdr);
          facade.flush();

          LocationClient logClient = (LocationClient)LogManagerProvider.getLogManager(WeatherManagerImpl.this.context);
          logClient.reportPreferences();
          logClient.uploadLogs();

          // The day is stored only after the reports are sent, so later refreshes on the same day
          // skip this block.
          localSharedPreferences2.edit().putLong("ua", l4).commit();
        }
        // "inst" uses the same noon-of-day comparison as "ua", so the stats sync runs at most once
        // per calendar day.
        long l7 = localSharedPreferences2.getLong("inst", 0L);
        long l1_ua = 0L;
        Calendar fc2 = null;
        fc2 = Calendar.getInstance();
        fc2.setTimeInMillis(l7);
        fc2.set(11, 12);
        fc2.set(12, 0);
        fc2.set(13, 0);
        fc2.set(14, 0);
        l1_ua = fc2.getTimeInMillis();

        if (l4 != l1_ua) {
          StatsFacade.getInstance().sync();
          localSharedPreferences2.edit().putLong("inst", l4).commit();

          fc2.setTimeInMillis(localSharedPreferences2.getLong("stat_pkgs_time", 0L));
          fc2.set(11, 12);
          fc2.set(12, 0);
          fc2.set(13, 0);
          fc2.set(14, 0);

          // Package statistics only on the weekday of the last upload
          if ((fc2.get(7) == dayOfWeek) && (NetworkUtils.isNetworkAvailable(WeatherManagerImpl.this.context))) {
            ((LocationClient)LogManagerProvider.getLogManager(WeatherManagerImpl.this.context)).clearLogs();
            // Storing today's date makes the weekday match again seven days later. The check
            // itself only runs on days when "inst" changed, and it also needs a network
            // connection.
            localSharedPreferences2.edit().putLong("stat_pkgs_time", l4).apply();
          }

        }

        if (paramLifecycleListener != null) {
          paramLifecycleListener.onCreate();
        }

        // The broadcast goes out after the weather cache has been filled.
        WeatherManagerImpl.this.context.sendBroadcast(new Intent("com.letv.action.update_weather"));

        WarningResultCallback warning = new WarningResultCallback() {
          @Override
          public void onSuccess(NewsReport paramAnonymousNewsReport) {
            if ((paramAnonymousNewsReport == null) || (TextUtils.isEmpty(paramAnonymousNewsReport.getTitle()))) {
              if (paramLifecycleListener != null) {
                paramLifecycleListener.onDestroy(null);
              }
              return;
            }

            WeatherCacheManager.getInstance().putAlert(paramAnonymousNewsReport.getTitle(), paramAnonymousNewsReport);

            if (paramLifecycleListener != null)
              paramLifecycleListener.onDestroy();
          }

          @Override
          public void onFailure(Exception paramAnonymousException, String paramAnonymousString)
          {
            if (paramLifecycleListener != null)
              paramLifecycleListener.onDestroy(null);
          }
        };
        // Warnings are asked for and stored under the real code, the one they are read back by.
        ((WarningManager)ManagerFactory.get(paramContext)).update(warning, str1);
      }

      @Override
      public void onFailure(Exception paramAnonymousException, Bundle paramAnonymousBundle)
      {
        if (paramAnonymousBundle != null) {
          String str1 = paramAnonymousBundle.getString("KEY_STR_OLD_LOCATE_CITY_CODE");
          String str2 = paramAnonymousBundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
          String str3 = paramAnonymousBundle.getString("KEY_STR_REAL_CITY_CODE");

          // An auto-locate refresh failed. The previous located code is restored, or the key is
          // removed if there was none.
          if ("AUTOLOCATE".equals(str2)) {
            if (TextUtils.isEmpty(str1))
              PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context).edit().remove("locate_citycode").commit();
            else {
              PreferenceUtils.putString(PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context), "locate_citycode", str1);
            }

          }

          // The listener hears about a failure only when the task returned a bundle.
          if (paramLifecycleListener != null)
            paramLifecycleListener.onCreate(paramAnonymousBundle);
        }
      }
    }, this.context, paramBundle));

    return true;
  }

  @Override
  public boolean handleParams(BundleCallback paramBundleCallback, Bundle paramBundle)
  {
    execute(new WeatherRefreshTask(paramBundleCallback, paramBundle, this.context));
    return true;
  }

  public boolean loadWeatherWithCallback(ExtraCallback paramExtraCallback, Bundle paramBundle) {
    boolean bool = false;
    // Same precondition as loadCityByBundle: a bundle with a real city code.
    if ((paramBundle != null) && (!TextUtils.isEmpty(paramBundle.getString("KEY_STR_REAL_CITY_CODE")))) {
      bool = true;
      execute(new CurrentWeatherTask(paramExtraCallback, this.context, paramBundle));
    }
    return bool;
  }

  @Override
  public void onDelete(String paramString) {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    // The city is removed from cityMap only after the save task succeeds, and failures are
    // ignored.
    execute(new CityCodeSaveTask(new StringCallback()
    {
      @Override
      public void onSuccess(String paramAnonymousString) {
        // The lock is the class object, so it is shared by all instances.
        synchronized (WeatherManagerImpl.class) {
          cityMap.remove(paramAnonymousString);
        }
      }

      @Override
      public void onFailure(Exception paramAnonymousException, String paramAnonymousString) {
      }
    }
    , this.context, paramString));
  }

  /**
   * The notification forecast is fetched only when the configured notification city resolves to
   * the given code, compared ignoring case. In every other case the callback gets onFailure with a
   * null exception.
   */
  public boolean notifyNotificationCity(ForecastCallback paramForecastCallback, String paramString) {
    boolean bool = false;

    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    String str1 = localSharedPreferences.getString("notification_city", "");
    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(paramString))) {
      if (paramForecastCallback != null) {
        paramForecastCallback.onFailure(null, paramString);
      }
    }
    else {
      String str2 = AppUtils.resolveCityCode(AppContext.getAppContext(), str1);
      if (!str2.equalsIgnoreCase(paramString))
      {
        if (paramForecastCallback != null)
          paramForecastCallback.onFailure(null, paramString);
      }
      else
      {
        bool = true;
        // This fetch runs on the shared daemon pool, not on this class's single thread. Returns
        // true only when it was queued.
        DaemonExecutorManager.getInstance().submitPool(new NotificationFetchTask(this.context, paramForecastCallback, paramString));
      }

    }

    return bool;
  }
}
