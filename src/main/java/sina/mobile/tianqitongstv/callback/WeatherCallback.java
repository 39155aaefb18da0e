package sina.mobile.tianqitongstv.callback;

import android.view.View;

/**
 * Receives numeric and text value changes, and invalid-data notices for a view.
 */
public interface WeatherCallback {
    void onValueChanged(int value);
    void onTextChanged(String value);
    void onWeatherDataInvalid(View view);
}
