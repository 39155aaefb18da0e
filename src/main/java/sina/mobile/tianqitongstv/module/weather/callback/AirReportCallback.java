/*
 * Success receives only the report. Failure gets the exception and the city code, so the caller
 * can tell which city failed.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;

/**
 * Result of the air report request (AirReportTask).
 */
public interface AirReportCallback {

	void onSuccess(WeatherReport report);

	void onFailure(Exception e, String cityCode);
}
