package metro.win.launcherplus.weatheractivity;

import android.view.View;

/**
 * Rejects the found city in the City Panel
 */
class CityRejectClickListener implements View.OnClickListener{
    public void onClick(View view){
        // Reset city dialog stage
        CityPanel.searchField.setText("");
        // Hiding the choices and showing check again lets the user search for another name.
        CityPanel.choiceBar.setVisibility(View.GONE);
        CityPanel.checkView.setVisibility(View.VISIBLE);
        CityPanel.actionRow.setVisibility(View.VISIBLE);
        CityPanel.questionView.setText("");
        CityPanel.resultView.setText("");

    }
}
