package sina.mobile.tianqitongstv.callback;

import android.view.View;

/**
 * Receives the weather background and publish time a view shows, and invalid-data notices.
 */
public interface WeatherCallback {
    void onBackgroundChanged(int backgroundResId);
    void onPublishTimeChanged(String publishTime);
    void onWeatherDataInvalid(View view);
}
