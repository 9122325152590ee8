/*
 * Returns the City Panel to its entry stage once the user edits the city name after a lookup, so a
 * stale result or choice bar cannot linger.
 */
package metro.win.launcherplus.weatheractivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Listener for City Entry in City Panel
 */
class CityTextWatcher implements TextWatcher {

    public void afterTextChanged(Editable s){}

    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reset City Panel Stage
        if(CityPanel.checkView.getVisibility() != View.VISIBLE) {
            // A hidden check button marks the post-lookup stage; while it is visible, typing
            // changes nothing here.
            CityPanel.choiceBar.setVisibility(View.GONE);
            CityPanel.checkView.setVisibility(View.VISIBLE);
            CityPanel.actionRow.setVisibility(View.VISIBLE);
            CityPanel.clearView.setVisibility(View.GONE);
            CityPanel.questionView.setText("");
            CityPanel.resultView.setText("");
        }
    }
}
