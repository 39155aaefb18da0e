/*
 * Both outcomes hand back the city code, so one callback object can serve deletes for several
 * cities.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

/**
 * Result of deleting a city's stored air report (AirReportDeleteTask).
 */
public interface AirReportDeleteCallback {

	void onSuccess(String cityCode);

	void onFailure(Exception e, String cityCode);
}
