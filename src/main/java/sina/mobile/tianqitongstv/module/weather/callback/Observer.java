package sina.mobile.tianqitongstv.module.weather.callback;

/**
 * Observer handed to WarningHandler.handleQuery; callers pass null.
 */
public interface Observer {
}
