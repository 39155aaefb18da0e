/*
 * Success and failure both receive the same Bundle, so whatever the caller put in it identifies
 * the request.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import android.os.Bundle;

/**
 * Result of clearing a city's data (CityDataClearTask); both forms hand back the request bundle.
 */
public interface CityDataClearCallback {

	void onSuccess(Bundle bundle);

	void onFailure(Exception e, Bundle bundle);
}
