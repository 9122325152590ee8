/*
 * Commits the city that the lookup found: on click it passes WeatherActivity.cityJson to
 * updateWeatherFromJson, which stores and shows that weather, then hides the shared weather dialog
 * overlay.
 */
package metro.win.launcherplus.weatheractivity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import metro.win.launcherplus.LauncherState;

/**
 * Confirms the found city, stores its weather and hides the dialog
 */
class CityConfirmClickListener implements View.OnClickListener{
    final SharedPreferences preferences;

    CityConfirmClickListener(SharedPreferences preferences){
        this.preferences = preferences;
    }

    public void onClick(View view){
        WeatherActivity.updateWeatherFromJson(preferences, WeatherActivity.cityJson);
        LauncherState.weatherDialogLayout.setVisibility(RelativeLayout.GONE);
    }
}
