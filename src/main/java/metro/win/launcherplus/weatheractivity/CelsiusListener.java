/*
 * Handles a state change on the Celsius radio button. When a network is available it sets the
 * shared unit from this button, relabels the unit text, stores the unit and a changed flag in the
 * weather preferences, redraws the display and closes the dialog. When offline it shows a toast
 * and closes the dialog without touching the unit.
 */
package metro.win.launcherplus.weatheractivity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class CelsiusListener implements CompoundButton.OnCheckedChangeListener {

    final Context context;

    CelsiusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (LauncherUtils.isNetworkAvailable(context)) {
            // Checked means Celsius and unchecked means Fahrenheit, so an event on this button
            // leaves the right unit whichever way it went.
            if (compoundButton.isChecked()) {
                UnitPanel.unit = "C";
            } else {
                UnitPanel.unit = "F";
            }
            WeatherActivity.unitText.setText("C".equals(UnitPanel.unit) ? "Celcius" : "Fahrenheit");
            // Both keys are written before refreshDisplay is given the preferences, and apply()
            // updates the in-memory values at once.
            WeatherActivity.preferences.edit().putString(LauncherState.tempUnitKey, UnitPanel.unit).apply();
            WeatherActivity.preferences.edit().putBoolean(LauncherState.weatherChangedKey, true).apply();
            WeatherActivity.refreshDisplay(WeatherActivity.preferences);
            LauncherState.weatherDialogLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(context, "Connect To Internet", Toast.LENGTH_SHORT).show();
            LauncherState.weatherDialogLayout.setVisibility(View.GONE);
        }
    }
}
