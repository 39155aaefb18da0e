/*
 * Both outcomes carry the city code, which lets one listener match loaded or failed reports to
 * their city when several are requested.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;

/**
 * Result of loading a city's stored air report (AirReportLoadTask).
 */
public interface AirReportLoadCallback {

	void onSuccess(WeatherReport report, String cityCode);

	void onFailure(Exception e, String cityCode);
}
