/*
 * Inflates a layout into itself and fills it with one forecast day's date, weather text,
 * temperature range, wind and icon from a WeatherRecord. The constructor inflates the children,
 * onFinishInflate looks them up, and bindDay then writes into them, so bindDay depends on that
 * lookup having run first. The day or night flag picks text, wind and icon together, and the
 * temperature unit is read from the stored settings on every bind.
 */
package sina.mobile.tianqitongstv.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.weather.data.WeatherRecord;
import sina.mobile.tianqitongstv.module.weather.icon.WeatherIcons;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.WeatherUtil;

/**
 * 自定义未来天气的布局
 */
public class DayInfoItem extends LinearLayout{
    private TextView dateView, tempView, weatherTextView, windView;
    private ImageView weatherImageView;
    private Context context;

    public DayInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater factory = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout adds the inflated children directly to it, which is what lets
        // onFinishInflate find them with findViewById.
        factory.inflate(R.layout.day_info_item, this, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        dateView          = (TextView) findViewById(R.id.dayInfo_date);
        tempView          = (TextView) findViewById(R.id.dayInfo_temp);
        weatherTextView   = (TextView) findViewById(R.id.dayInfo_weatherText);
        windView          = (TextView) findViewById(R.id.dayInfo_wind);
        weatherImageView  = (ImageView) findViewById(R.id.dayInfo_weatherImage);
    }

    public void bindDay(String date, WeatherRecord item, boolean isDay) {
        // A null record or empty date returns early and leaves whatever an earlier bind showed;
        // nothing is cleared.
        if (item == null || TextUtils.isEmpty(date)) {
            return;
        }

        dateView.setText(date);
        if (isDay) {
            weatherTextView.setText(item.getDayText());
        } else {
            weatherTextView.setText(item.getNightText());
        }

        // Unit 0 shows the stored values as Celsius, e.g. high 30 and low 20 become "30" + Celsius
        // unit + "/20" + Celsius unit; any other value converts both through celsiusToFahrenheit
        // first.
        if (WeatherSettings.getInstance(context).getTempUnit() == 0) {
            tempView.setText(item.getHighTemp()
                    + WeatherUtil.getString(R.string.temp_unit_cel)
                    + "/" + item.getLowTemp()
                    + WeatherUtil.getString(R.string.temp_unit_cel));
        } else {
            tempView.setText(WeatherUtil.celsiusToFahrenheit(item.getHighTemp())
                    + WeatherUtil.getString(R.string.temp_unit_fah)
                    + "/" + WeatherUtil.celsiusToFahrenheit(item.getLowTemp())
                    + WeatherUtil.getString(R.string.temp_unit_fah));
        }

        StringBuilder windText = new StringBuilder();
        if (isDay) {
            windText.append(item.getDayWind());
        } else {
            windText.append(item.getNightWind());
        }
        windView.setText(windText.toString());
        // The icon key follows the same isDay choice as the text and wind above.
        int resId = WeatherIcons.getIconResId( 	isDay ?
        		                                item.getDayIcon() : item.getNightIcon(), 
        		                                context);
        weatherImageView.setImageResource(resId);
    }
}
