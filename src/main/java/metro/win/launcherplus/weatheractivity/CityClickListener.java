/*
 * Opens the change-city dialog. When a network is available it empties the dialog's first child,
 * fills it with a newly built city panel and shows the dialog. When offline it shows a toast and
 * leaves the dialog as it is.
 */
package metro.win.launcherplus.weatheractivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class CityClickListener implements View.OnClickListener {

    final WeatherActivity activity;
    final int width;

    CityClickListener(WeatherActivity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onClick(View view) {
        if (LauncherUtils.isNetworkAvailable(WeatherActivity.context)) {
            RelativeLayout child;
            // The cast needs the dialog's first child to be a RelativeLayout. Each rebuild also
            // repoints CityPanel's static view fields at the new views.
            child = (RelativeLayout) LauncherState.weatherDialogLayout.getChildAt(0);
            child.removeAllViews();
            child.addView(CityPanel.buildCityPanel(WeatherActivity.context, width, "FFFFFF", WeatherActivity.typeface, WeatherActivity.preferences));
            LauncherState.weatherDialogLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(WeatherActivity.context, "Connect To Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
