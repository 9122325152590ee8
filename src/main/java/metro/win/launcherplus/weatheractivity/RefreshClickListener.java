/*
 * Handles the refresh button. When online it either starts a weather fetch for the stored city or,
 * if WeatherCache reports no refresh is needed, stamps the current time as the last refresh and
 * animates that row into view. When offline it shows a toast.
 */
package metro.win.launcherplus.weatheractivity;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class RefreshClickListener implements View.OnClickListener {

    final WeatherActivity activity;

    RefreshClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (LauncherUtils.isNetworkAvailable(WeatherActivity.context)) {
            if (WeatherCache.needsRefresh(WeatherActivity.preferences)) {
                // If no city has been stored yet, the fetch uses LauncherState.defaultCity.
                String cityName = WeatherActivity.preferences.getString(LauncherState.tempCityKey, LauncherState.defaultCity);
                new WeatherCache.CityWeatherTask(WeatherActivity.context, WeatherActivity.preferences, true, false).execute(cityName);
            } else {
                Date date = Calendar.getInstance().getTime();
                // The pattern puts the day first and uses a 12-hour clock with an AM/PM marker.
                // Locale.ENGLISH keeps the marker in English whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                String currentDateTimeString = sdf.format(date);
                // The stamp is stored before the label is set, so the stored value and the label
                // carry the same string.
                WeatherActivity.preferences.edit().putString(LauncherState.tempLastRefreshTimeKey, currentDateTimeString).apply();
                WeatherActivity.lastRefreshText.setText(currentDateTimeString);
                WeatherActivity.animateSwap(WeatherActivity.lastRefreshRow, WeatherActivity.conditionText, WeatherActivity.rangeText);
            }
        } else {
            Toast.makeText(WeatherActivity.context, "Connect To Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
