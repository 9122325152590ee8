/*
 * Opens the change-unit dialog. When a network is available it empties the dialog's first child,
 * fills it with a newly built unit panel and shows the dialog. When offline it shows a toast and
 * leaves the dialog hidden.
 */
package metro.win.launcherplus.weatheractivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class UnitClickListener implements View.OnClickListener {

    final WeatherActivity activity;
    final int width;

    UnitClickListener(WeatherActivity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onClick(View view) {
        if (LauncherUtils.isNetworkAvailable(WeatherActivity.context)) {
            RelativeLayout child;
            // The cast needs the dialog's first child to be a RelativeLayout. A fresh panel picks
            // up the currently stored unit each time it opens.
            child = (RelativeLayout) LauncherState.weatherDialogLayout.getChildAt(0);
            child.removeAllViews();
            child.addView(UnitPanel.buildUnitPanel(WeatherActivity.context, width, "FFFFFF", WeatherActivity.typeface));
            LauncherState.weatherDialogLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(WeatherActivity.context, "Connect To Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
