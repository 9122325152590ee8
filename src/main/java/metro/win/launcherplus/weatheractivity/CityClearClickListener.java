package metro.win.launcherplus.weatheractivity;

import android.view.View;

/**
 * Listener for City Clear button in City Panel
 */
class CityClearClickListener implements View.OnClickListener{
    public void onClick(View view){
        // Reset City Panel Stage
        CityPanel.searchField.setText("");
        // Swapping clear back to check makes the panel ready for a new search.
        CityPanel.clearView.setVisibility(View.GONE);
        CityPanel.checkView.setVisibility(View.VISIBLE);
        CityPanel.actionRow.setVisibility(View.VISIBLE);
    }
}
