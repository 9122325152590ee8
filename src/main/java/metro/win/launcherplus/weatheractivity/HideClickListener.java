/*
 * Closes the weather dialog on click by setting it GONE. It does this whatever panel the dialog
 * holds and with no network check.
 */
package metro.win.launcherplus.weatheractivity;

import android.view.View;

import metro.win.launcherplus.LauncherState;

class HideClickListener implements View.OnClickListener {

    final WeatherActivity activity;

    HideClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LauncherState.weatherDialogLayout.setVisibility(View.GONE);
    }
}
