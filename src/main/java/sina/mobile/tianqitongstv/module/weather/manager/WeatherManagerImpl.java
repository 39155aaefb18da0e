/*
 * Loads weather data for cities into shared in-memory caches and refreshes it from the network,
 * running its work one task at a time on a private background thread. loadStoredWeather fills the
 * caches from local stores for one code: current detail, daily forecasts, life index and air
 * quality. Every city-selection path builds a Bundle with KEY_STR_REAL_CITY_CODE and
 * KEY_STR_ORIGINAL_CITY_CODE and hands it to requestWeather; these paths are locateAndLoad,
 * refreshCachedCities and loadSystemCity. On success, requestWeather updates preferences and
 * caches and chains further requests for forecast history, notifications, life index, air quality
 * and warnings, plus daily statistics. It reports each step through LifecycleListener. The
 * comma-separated "cached_citys" preference is the shared list of cities, read on refresh and
 * appended to when a city is added.
 */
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
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceFiles;
import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.module.time.TimeFormatter;
import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;
import sina.mobile.tianqitongstv.module.c.facade.PrefsFacade;
import sina.mobile.tianqitongstv.module.c.facade.StatsFacade;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.weather.callback.CityDataClearCallback;
import sina.mobile.tianqitongstv.module.weather.callback.RefreshWeatherCallback;
import sina.mobile.tianqitongstv.module.weather.callback.LocateCityCallback;
import sina.mobile.tianqitongstv.module.weather.callback.DoneCallback;
import sina.mobile.tianqitongstv.module.weather.callback.ForecastHistoryCallback;
import sina.mobile.tianqitongstv.module.weather.callback.NotificationFetchCallback;
import sina.mobile.tianqitongstv.module.weather.callback.Observer;
import sina.mobile.tianqitongstv.module.weather.callback.LifeIndexCallback;
import sina.mobile.tianqitongstv.module.weather.callback.AirQualityCallback;
import sina.mobile.tianqitongstv.module.weather.callback.AirReportDeleteCallback;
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
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityIndexDao;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherStore;
import sina.mobile.tianqitongstv.module.weather.task.AirReportDeleteTask;
import sina.mobile.tianqitongstv.module.weather.task.ForecastHistoryTask;
import sina.mobile.tianqitongstv.module.weather.task.LifeIndexTask;
import sina.mobile.tianqitongstv.module.weather.task.LocateCityTask;
import sina.mobile.tianqitongstv.module.weather.task.NotificationFetchTask;
import sina.mobile.tianqitongstv.module.weather.task.RefreshWeatherTask;
import sina.mobile.tianqitongstv.module.weather.task.StaleCityCleanupTask;
import sina.mobile.tianqitongstv.module.weather.task.AirReportTask;
import sina.mobile.tianqitongstv.module.weather.task.AirReportLoadTask;
import sina.mobile.tianqitongstv.module.weather.task.CityDataClearTask;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.LogUtil;
import sina.mobile.tianqitongstv.util.WeatherUtil;

public class WeatherManagerImpl
  implements WeatherManager
{
  private WeatherManagerImpl instance;
  private Context context;
  /**
   * Created lazily by ensureExecutor as a single-thread executor, so everything passed to execute
   * runs one task at a time in submission order.
   */
  private ExecutorService executor = null;
  /**
   * Replaced on every requestWeather call; it holds only the most recently started AirReportTask,
   * and the previous one is dropped without being stopped.
   */
  private AirReportTask cacheLoader = null;
  private AirReportLoadTask airReportLoader = null;
  /**
   * Keyed by city code; entries are removed under the WeatherManagerImpl.class lock when an air
   * report delete succeeds.
   */
  private HashMap<String, WeatherReport> cityMap = new HashMap<>();

  WeatherManagerImpl(Context paramContext) {
    this.instance = this; this.context = paramContext;
  }

  private void ensureExecutor()
  {
    // A shut-down executor would reject new submissions, so one is rebuilt in that case as well as
    // on first use.
    if ((this.executor == null) || (this.executor.isShutdown()))
      this.executor = Executors.newSingleThreadExecutor(new ThreadFactory()
      {
        @Override
        public Thread newThread(Runnable paramRunnable)
        {
          Thread localThread = new Thread(paramRunnable);
          // The threads run at normal priority and carry the class name, which makes them easy to
          // identify in thread dumps.
          localThread.setPriority(Thread.NORM_PRIORITY);
          localThread.setName("WeatherManagerImpl");
          return localThread;
        }
      });
  }

  private void execute(Runnable paramRunnable)
  {
    ensureExecutor();
    // The returned Future is discarded, so an exception thrown by a task is captured there and
    // never reported.
    this.executor.submit(paramRunnable);
  }

  @Override
  public boolean loadStoredWeather(final DoneCallback paramDoneCallback, final String paramString)
  {
    // An empty city code or a missing callback is rejected before anything is queued; a true
    // result means only that the work was queued, not that any data was found.
    if ((TextUtils.isEmpty(paramString)) || (paramDoneCallback == null)) {
      return false;
    }
    execute(new Runnable()
    {
      @Override
      public void run() {
        // The four loaders run in sequence on the worker thread and their results are ignored, so
        // onDone is called on that thread even if nothing was stored.
        WeatherManagerImpl.this.loadWeatherData(paramString);
        WeatherManagerImpl.this.loadDailyData(paramString);
        WeatherManagerImpl.this.loadIndexData(paramString);
        WeatherManagerImpl.this.loadAirQualityData(paramString);
        paramDoneCallback.onDone();
      }
    });
    return true;
  }

  public boolean loadWeatherData(String paramString)
  {
    boolean bool = false;
    // The loader returns null when nothing is stored for the code; the cache entry is keyed by the
    // detail's own city code rather than by the argument.
    WeatherDetail localWeatherDetail = WeatherStore.loadWeather(this.context, paramString);
    if (localWeatherDetail != null) {
      bool = true;
      WeatherCacheManager.getInstance().putCityWeather(localWeatherDetail.getCityCode(), new CityWeather(localWeatherDetail, true));
    }

    return bool;
  }

  public boolean loadAirQualityData(String paramString)
  {
    boolean bool = false;
    // This DAO takes the code before the context, unlike the others; the result is cached under
    // the value returned by getCityName, not under the requested code.
    CityInfo localCityInfo = AirQualityIndexDao.loadAirQualityIndex(paramString, this.context);
    if (localCityInfo != null) {
      bool = true;
      CityForecast localCityForecast = new CityForecast(localCityInfo);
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
      // Cached under the requested code, the same key that requestWeather's life index callback
      // uses when it receives a code from the callback.
      LifeIndexCache.getInstance().put(paramString, localPeriodGroup);
    }
    return bool;
  }

  public boolean loadDailyData(String paramString)
  {
    boolean bool = true;
    // A null array is the only case that returns false; an empty array is still wrapped and cached
    // under the requested code.
    WeatherDefaults[] arrayOfWeatherDefaults = ForecastDao.loadForecasts(this.context, paramString, true);
    if (arrayOfWeatherDefaults != null) {
      ForecastHistory localForecastHistory = new ForecastHistory();
      localForecastHistory.setRecords(arrayOfWeatherDefaults);
      RecordListCache.getInstance().put(paramString, new RecordList(localForecastHistory.getRecords()));
    } else {
      bool = false;
    }
    return bool;
  }

  /**
   * A located city is made both the current and the located city, and weather is then requested
   * with the original code "AUTOLOCATE". Location failures are ignored, and the method returns
   * true once the task is queued.
   */
  public boolean locateAndLoad() {
    execute(new LocateCityTask(new LocateCityCallback()
    {
      @Override
      public void onSuccess(LocatedCity located, LocatedCity saved)
      {
        // When either the newly located or the saved city is missing, nothing changes.
        if ((located == null) || (saved == null)) {
          return;
        }
        // An unchanged city is refreshed all the same
        if ((located != null) && (saved != null) && (!TextUtils.isEmpty(located.getCityCode())) && (located.getCityCode().equalsIgnoreCase(saved.getCityCode())))
        {
        }

        Bundle localBundle = new Bundle();
        localBundle.putString("KEY_STR_REAL_CITY_CODE", located.getCityCode());
        // The old located code lets requestWeather's success path clean up the former city when
        // the two codes differ.
        localBundle.putString("KEY_STR_OLD_LOCATE_CITY_CODE", saved.getCityCode());
        localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", "AUTOLOCATE");
        WeatherSettings.getInstance(WeatherManagerImpl.this.context).setCurrentCity(located.getCityCode());
        WeatherSettings.getInstance(WeatherManagerImpl.this.context).setLocateCitycode(located.getCityCode());
        // The application context from AppContext is used here, so preference writes in
        // requestWeather go through it rather than through this.context.
        WeatherManagerImpl.this.requestWeather(null, localBundle, AppContext.getAppContext());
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
  public boolean refreshCachedCities(Observer paramObserver, Context paramContext) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    // The list holds original codes, each followed by a comma, for example "101,AUTOLOCATE,". An
    // empty token yields an empty real code, which requestWeather rejects.
    String str = prefs.getString("cached_citys", "");
    String[] arrayOfString = StringArrayUtils.splitByChar(str, ',');
    int i = 0; for (int j = arrayOfString.length; i < j; i++) {
      String cityCode = arrayOfString[i];
      Bundle localBundle = new Bundle();
      // The auto-located entry triggers a fresh location instead of a direct request, because its
      // real code changes over time.
      if ("AUTOLOCATE".equals(cityCode)) {
        locateAndLoad();
      } else {
        localBundle.putString("KEY_STR_REAL_CITY_CODE", cityCode);
        localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", cityCode);
        // Each request starts its own AirReportTask thread and queues a refresh on the shared
        // executor, so the refreshes run in list order; the method itself always returns true.
        requestWeather(null, localBundle, paramContext);
      }
    }
    return true;
  }

  public boolean loadSystemCity(Context paramContext) {
    boolean bool = false;
    // The city and area names come from the system through WeatherUtil and are turned into a code
    // by CityLocator.
    String city = WeatherUtil.getCity(paramContext.getApplicationContext());
    String area = WeatherUtil.getArea(paramContext.getApplicationContext());

    LogUtil.info("WeatherManagerImpl", new StringBuilder().append("superior:").append(city).append("city").append(area).toString());
    // If either name is missing, the fixed code "CHXX0008" is used for both the current and the
    // located city.
    if ((TextUtils.isEmpty(city)) || (TextUtils.isEmpty(area))) {
      WeatherSettings.getInstance(paramContext).setLocateCitycode("CHXX0008");
      WeatherSettings.getInstance(paramContext).setCurrentCity("CHXX0008");
      Bundle localBundle = new Bundle();
      localBundle.putString("KEY_STR_REAL_CITY_CODE", "CHXX0008");
      localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", "CHXX0008");
      bool = requestWeather(null, localBundle, paramContext);
    } else {
      String cityCode = CityLocator.getInstance(paramContext).getCityCodeByName(area, city);
      // If both names are present but the lookup finds no code, nothing is requested and the
      // method returns false.
      if (!TextUtils.isEmpty(cityCode)) {
        WeatherSettings.getInstance(paramContext).setLocateCitycode(cityCode);
        WeatherSettings.getInstance(paramContext).setCurrentCity(cityCode);
        Bundle localBundle = new Bundle();
        localBundle.putString("KEY_STR_REAL_CITY_CODE", cityCode);
        localBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", cityCode);
        // requestWeather returns true whenever the real code is non-empty, so this result in
        // practice reflects whether a code was found.
        bool = requestWeather(null, localBundle, paramContext);
      }
    }return bool;
  }

  public boolean requestLifeIndex(LifeIndexCallback paramCallback, Bundle paramBundle) {
    boolean bool = false;
    // A LifeIndexTask is queued only for a bundle with a real city code; otherwise the method
    // returns false and the callback is never called.
    if ((paramBundle != null) && (!TextUtils.isEmpty(paramBundle.getString("KEY_STR_REAL_CITY_CODE")))) {
      bool = true;
      execute(new LifeIndexTask(paramCallback, this.context, paramBundle));
    }
    return bool;
  }

  @Override
  public boolean requestWeather(final LifecycleListener paramLifecycleListener, Bundle paramBundle, final Context paramContext) {
    // Only the real code is checked here, but callers must also supply KEY_STR_ORIGINAL_CITY_CODE,
    // because the next line concatenates it and String.concat throws on null.
    if ((paramBundle == null) || (TextUtils.isEmpty(paramBundle.getString("KEY_STR_REAL_CITY_CODE")))) {
      return false;
    }

    // Stores the refresh time per original code, for example under "spkey_homepage_refresh"
    // followed by "AUTOLOCATE" for the located city.
    PreferenceUtils.putLong(PreferenceManager.getDefaultSharedPreferences(paramContext), "spkey_homepage_refresh".concat(paramBundle.getString("KEY_STR_ORIGINAL_CITY_CODE")), System.currentTimeMillis());

    // The air report is fetched and stored beside each refresh, on its own thread.
    this.cacheLoader = new AirReportTask(null, this.context, paramBundle.getString("KEY_STR_REAL_CITY_CODE"));
    this.cacheLoader.start();

    // The task gets the request bundle and hands it back to both callbacks, so the codes read
    // there belong to this request.
    execute(new RefreshWeatherTask(new RefreshWeatherCallback()
    {
      @Override
      public void onSuccess(WeatherDetail paramWeatherDetail, final Bundle paramAnonymousBundle)
      {
        final String realCityCode = paramAnonymousBundle.getString("KEY_STR_REAL_CITY_CODE");
        final String oldLocateCityCode = paramAnonymousBundle.getString("KEY_STR_OLD_LOCATE_CITY_CODE");
        final String originalCityCode = paramAnonymousBundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
        final boolean addCity = paramAnonymousBundle.getBoolean("KEY_BOOL_ADD_CITY", false);
        paramAnonymousBundle.getString("KEY_STR_SERVER_DATE");

        long l1 = System.currentTimeMillis();
        TimeFormatter.formatMillis(l1);

        // The refresh time is also stored under the real code through WeatherSettings.
        WeatherSettings.getInstance(WeatherManagerImpl.this.context.getApplicationContext()).setLongValue(realCityCode, l1);

        SharedPreferences localSharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context);
        String str6 = localSharedPreferences1.getString("cached_citys", "");
        String[] arrayOfString = StringArrayUtils.splitByChar(str6, ',');
        // isFirst is set when the stored list yields no entries, meaning no city has been added
        // yet; the original code then becomes the city for TTS, notifications, the main screen,
        // sharing and the widget.
        int isFirst = arrayOfString.length == 0 ? 1 : 0;

        if (isFirst != 0) {
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context);
          PreferenceUtils.putString(prefs, "tts_city", originalCityCode);
          PreferenceUtils.putString(prefs, "notification_city", originalCityCode);
          PreferenceUtils.putString(prefs, "main_city", originalCityCode);
          PreferenceUtils.putString(prefs, "user_share_weibo_city", originalCityCode);
          PreferenceUtils.putString(prefs, "widget_city", originalCityCode);
          PreferenceUtils.putString(prefs, "user_share_weibo_city", originalCityCode);
        }

        if (paramWeatherDetail != null) {
          // For an auto-located request, the resolved real code is persisted synchronously as
          // "locate_citycode".
          if ("AUTOLOCATE".equals(originalCityCode)) {
            PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context).edit().putString("locate_citycode", realCityCode).commit();
          }

          // Only a non-null detail updates the cache; with a null detail all the later steps still
          // run.
          WeatherCacheManager.getInstance().putCityWeather(realCityCode, new CityWeather(paramWeatherDetail, true));
        }

        if (addCity) {
          String cachedCitys = PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context).getString("cached_citys", "");
          // The original code is appended with a trailing comma without checking for duplicates,
          // for example "101," becomes "101,202,".
          cachedCitys = cachedCitys + originalCityCode + ",";
          PreferenceUtils.putString(PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context), "cached_citys", cachedCitys);
        }

        // The former located city is cleaned up only when new detail arrived and the located code
        // really changed. Its air report, stored data, warnings and cache entry for its resolved
        // code are all removed.
        if ((paramWeatherDetail != null) && (!TextUtils.isEmpty(oldLocateCityCode)) && (!oldLocateCityCode.equalsIgnoreCase(realCityCode))) {
          ((WeatherManager)WeatherManagerFactory.get(paramContext)).deleteAirReport(oldLocateCityCode);

          Bundle cleanupBundle = new Bundle();
          cleanupBundle.putString("KEY_STR_REAL_CITY_CODE", oldLocateCityCode);
          cleanupBundle.putString("KEY_STR_ORIGINAL_CITY_CODE", "AUTOLOCATE");
          // Calling run() directly performs the cleanup on the current thread, so it finishes
          // before the chained requests below are issued.
          new StaleCityCleanupTask(cleanupBundle, WeatherManagerImpl.this.context).run();
          ((WarningManager)WarningManagerFactory.get(paramContext)).delete(oldLocateCityCode);
          ((CacheClearListener)CacheManager.getInstance(paramContext)).clearCache(AppUtils.resolveCityCode(paramContext, oldLocateCityCode), true);
        }

        // The listener methods act as step signals: onResume for forecast history, onPause for
        // life index, onStart for air quality, onCreate for the main refresh and onDestroy for
        // warnings. Each has an overload that takes null or a bundle to signal failure.
        ForecastHistoryCallback historyCallback = new ForecastHistoryCallback() {
          @Override
          public void onSuccess(ForecastHistory paramAnonymousForecastHistory, Bundle paramAnonymousBundle) {
            String str = paramAnonymousBundle.getString("KEY_STR_REAL_CITY_CODE");
            paramAnonymousBundle.getBoolean("KEY_BOOL_ADD_CITY", false);
            paramAnonymousBundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
            if ((paramAnonymousForecastHistory != null) && (paramAnonymousForecastHistory.getRecords() != null)) {
              // Records are cached under the real code, the same key that loadDailyData uses.
              RecordListCache.getInstance().put(str, new RecordList(paramAnonymousForecastHistory.getRecords()));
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
        };  WeatherManagerImpl.this.requestForecastHistory(historyCallback, paramAnonymousBundle);

        // There is no callback; requestNotifications fetches only if the real code matches the
        // stored notification city.
        WeatherManagerImpl.this.requestNotifications(null, realCityCode);

        LifeIndexCallback lifeIndexCallback = new LifeIndexCallback() {
          @Override
          public void onFailure() {
            if (paramLifecycleListener != null)
              paramLifecycleListener.onPause(null);
          }

          @Override
          public void onLoaded(PeriodGroup paramAnonymousPeriodGroup, String paramAnonymousString)
          {
            // An empty result neither touches the cache nor signals the listener.
            if ((paramAnonymousPeriodGroup == null) || (TextUtils.isEmpty(paramAnonymousString))) {
              return;
            }
            LifeIndexCache.getInstance().put(paramAnonymousString, paramAnonymousPeriodGroup);

            if (paramLifecycleListener != null)
              paramLifecycleListener.onPause();
          }
        };  WeatherManagerImpl.this.requestLifeIndex(lifeIndexCallback, paramAnonymousBundle);

        ((AirQualityManager)AirQualityManagerFactory.get(WeatherManagerImpl.this.context)).submit(realCityCode, new AirQualityCallback()
        {
          @Override
          public void onSuccess(String paramAnonymousString, CityInfo paramAnonymousCityInfo)
          {
            CityForecast forecast = new CityForecast(paramAnonymousCityInfo);
            // The air quality entry is cached under the code supplied by the callback, not under
            // realCityCode.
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

        // A missing warning, or a warning whose time equals the literal "1970-00-00 00:00", is
        // treated as no warning, and stored warnings for the resolved code are deleted.
        if ((paramWeatherDetail != null) && ((paramWeatherDetail.getWarning() == null) || ("1970-00-00 00:00".equalsIgnoreCase(paramWeatherDetail.getWarning().getTime()))))
        {
          ((WarningManager)WarningManagerFactory.get(paramContext)).delete(AppUtils.resolveCityCode(paramContext, realCityCode));
        }SharedPreferences localSharedPreferences2 = PreferenceFiles.getTimesPreferences(WeatherManagerImpl.this.context);
        // This preferences file keeps the day stamps "ua", "inst" and "stat_pkgs_time", each set
        // to noon of the day it was written.
        long lastReportTime = 0L;
        long today = 0L;
        Calendar fc = null;
        long lastReportDay = 0L;
        // Setting each stored time and the current time to 12:00:00.000 makes them equal only on
        // the same local calendar day. For example, 08:15 and 23:40 on one day both become noon of
        // that day.
        fc = Calendar.getInstance();
        // With no stored value the default 0 normalises to noon of the epoch day, which never
        // equals today, so the first refresh always reports.
        lastReportTime = localSharedPreferences2.getLong("ua", 0L);
        fc.setTimeInMillis(lastReportTime);
        fc.set(Calendar.HOUR_OF_DAY, 12);
        fc.set(Calendar.MINUTE, 0);
        fc.set(Calendar.SECOND, 0);
        fc.set(Calendar.MILLISECOND, 0);
        lastReportDay = fc.getTimeInMillis();
        fc.setTimeInMillis(System.currentTimeMillis());
        fc.set(Calendar.HOUR_OF_DAY, 12);
        fc.set(Calendar.MINUTE, 0);
        fc.set(Calendar.SECOND, 0);
        fc.set(Calendar.MILLISECOND, 0);
        today = fc.getTimeInMillis();
        // The weekday of today is kept for the package statistics check below.
        int dayOfWeek = fc.get(Calendar.DAY_OF_WEEK);
        // Device statistics, once per calendar day
        if (today != lastReportDay) {
          final PrefsFacade facade = PrefsFacade.getInstance();
          String san = NetworkUtils.getNetworkType(WeatherManagerImpl.this.context);
          // The network type and the screen size, for example "1920x1080", are stored under "san"
          // and "sdr" and flushed before the log manager reports and uploads.
          facade.setString("san", san);

          WindowManager wm = (WindowManager)WeatherManagerImpl.this.context.getSystemService(Context.WINDOW_SERVICE);
          DisplayMetrics dm = new DisplayMetrics();
          wm.getDefaultDisplay().getMetrics(dm);

          String sdr = dm.widthPixels + "x" + dm.heightPixels;
          facade.setString("sdr", sdr);
          facade.flush();

          StatsManager logClient = (StatsManager)LogManagerProvider.getLogManager(WeatherManagerImpl.this.context);
          logClient.reportPreferences();
          logClient.uploadLogs();

          // The stamp is written only after reporting, so if reporting throws, the stamp is not
          // written and the next successful refresh tries again that day.
          localSharedPreferences2.edit().putLong("ua", today).commit();
        }
        // "inst" is a separate daily stamp, so the StatsFacade sync runs at most once per calendar
        // day, independently of "ua".
        long lastSyncTime = localSharedPreferences2.getLong("inst", 0L);
        long lastSyncDay = 0L;
        Calendar fc2 = null;
        fc2 = Calendar.getInstance();
        fc2.setTimeInMillis(lastSyncTime);
        fc2.set(Calendar.HOUR_OF_DAY, 12);
        fc2.set(Calendar.MINUTE, 0);
        fc2.set(Calendar.SECOND, 0);
        fc2.set(Calendar.MILLISECOND, 0);
        lastSyncDay = fc2.getTimeInMillis();

        if (today != lastSyncDay) {
          StatsFacade.getInstance().sync();
          localSharedPreferences2.edit().putLong("inst", today).commit();

          // Noon of the last package upload is read and its weekday is compared with today's. For
          // example, an upload on a Monday repeats on a later Monday when the network is up, and
          // only on a day when "inst" changes.
          fc2.setTimeInMillis(localSharedPreferences2.getLong("stat_pkgs_time", 0L));
          fc2.set(Calendar.HOUR_OF_DAY, 12);
          fc2.set(Calendar.MINUTE, 0);
          fc2.set(Calendar.SECOND, 0);
          fc2.set(Calendar.MILLISECOND, 0);

          // Package statistics only on the weekday of the last upload
          if ((fc2.get(Calendar.DAY_OF_WEEK) == dayOfWeek) && (NetworkUtils.isNetworkAvailable(WeatherManagerImpl.this.context))) {
            ((StatsManager)LogManagerProvider.getLogManager(WeatherManagerImpl.this.context)).reportPackages();
            // Unlike the other stamps, this one is written asynchronously with apply.
            localSharedPreferences2.edit().putLong("stat_pkgs_time", today).apply();
          }

        }

        if (paramLifecycleListener != null) {
          // Signals that the main refresh is done, after the statistics work but before warnings
          // are requested.
          paramLifecycleListener.onCreate();
        }

        // Announces the update to any receiver of this action after every successful refresh,
        // whether or not detail was returned.
        WeatherManagerImpl.this.context.sendBroadcast(new Intent("com.letv.action.update_weather"));

        WarningResultCallback warning = new WarningResultCallback() {
          @Override
          public void onSuccess(NewsReport paramAnonymousNewsReport) {
            // A missing report or an empty title counts as no warning; the listener gets
            // onDestroy(null) and nothing is cached.
            if ((paramAnonymousNewsReport == null) || (TextUtils.isEmpty(paramAnonymousNewsReport.getTitle()))) {
              if (paramLifecycleListener != null) {
                paramLifecycleListener.onDestroy(null);
              }
              return;
            }

            // Alerts are cached keyed by their title.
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
        ((WarningManager)WarningManagerFactory.get(paramContext)).update(warning, realCityCode);
      }

      @Override
      public void onFailure(Exception paramAnonymousException, Bundle paramAnonymousBundle)
      {
        // With a null bundle the listener is not notified at all.
        if (paramAnonymousBundle != null) {
          String oldLocateCityCode = paramAnonymousBundle.getString("KEY_STR_OLD_LOCATE_CITY_CODE");
          String originalCityCode = paramAnonymousBundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
          String realCityCode = paramAnonymousBundle.getString("KEY_STR_REAL_CITY_CODE");

          // For an auto-located request, "locate_citycode" is reset to the previous located code,
          // or removed when there was none.
          if ("AUTOLOCATE".equals(originalCityCode)) {
            if (TextUtils.isEmpty(oldLocateCityCode))
              PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context).edit().remove("locate_citycode").commit();
            else {
              PreferenceUtils.putString(PreferenceManager.getDefaultSharedPreferences(WeatherManagerImpl.this.context), "locate_citycode", oldLocateCityCode);
            }

          }

          if (paramLifecycleListener != null)
            paramLifecycleListener.onCreate(paramAnonymousBundle);
        }
      }
    }, this.context, paramBundle));

    return true;
  }

  @Override
  public boolean clearCityData(CityDataClearCallback paramCallback, Bundle paramBundle)
  {
    // The bundle is not checked here; the task is queued and true is always returned.
    execute(new CityDataClearTask(paramCallback, paramBundle, this.context));
    return true;
  }

  public boolean requestForecastHistory(ForecastHistoryCallback paramCallback, Bundle paramBundle) {
    boolean bool = false;
    // Same precondition as requestLifeIndex: a bundle with a real city code.
    if ((paramBundle != null) && (!TextUtils.isEmpty(paramBundle.getString("KEY_STR_REAL_CITY_CODE")))) {
      bool = true;
      // Queued on the same single-thread executor as the other tasks, behind any work already
      // waiting.
      execute(new ForecastHistoryTask(paramCallback, this.context, paramBundle));
    }
    return bool;
  }

  @Override
  public void deleteAirReport(String paramString) {
    // An empty code is ignored and no task is queued.
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    execute(new AirReportDeleteTask(new AirReportDeleteCallback()
    {
      @Override
      public void onSuccess(String paramAnonymousString) {
        // HashMap is not thread-safe, and this removal runs from the task's callback, so it takes
        // the class lock.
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
   * Fetches only when the "notification_city" preference is set and resolves, ignoring case, to
   * the requested code. Otherwise a non-null callback gets onFailure(null, code). Returns true
   * only when a fetch was queued.
   */
  public boolean requestNotifications(NotificationFetchCallback paramCallback, String paramString) {
    boolean bool = false;

    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    String notificationCity = localSharedPreferences.getString("notification_city", "");
    if ((TextUtils.isEmpty(notificationCity)) || (TextUtils.isEmpty(paramString))) {
      if (paramCallback != null) {
        paramCallback.onFailure(null, paramString);
      }
    }
    else {
      // The stored value is resolved through AppUtils before comparing, so an entry such as
      // "AUTOLOCATE" can match the real code it stands for.
      String notificationCityCode = AppUtils.resolveCityCode(AppContext.getAppContext(), notificationCity);
      if (!notificationCityCode.equalsIgnoreCase(paramString))
      {
        if (paramCallback != null)
          paramCallback.onFailure(null, paramString);
      }
      else
      {
        bool = true;
        // The fetch goes to DaemonExecutorManager's pool rather than this class's executor, so it
        // can run alongside the queued weather tasks.
        DaemonExecutorManager.getInstance().submitPool(new NotificationFetchTask(this.context, paramCallback, paramString));
      }

    }

    return bool;
  }
}
