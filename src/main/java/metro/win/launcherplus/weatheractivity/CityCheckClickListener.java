package metro.win.launcherplus.weatheractivity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Listener for City Check button in City Panel
 */
class CityCheckClickListener implements View.OnClickListener{
    final Context context;

    CityCheckClickListener(Context context){
        this.context = context;
    }

    public void onClick(View view){
        // Check if City Name is non-empty
        CityPanel.cityName = CityPanel.searchField.getText().toString();
        // Only a fully empty field is rejected. Text made only of spaces is still sent to the
        // lookup.
        if(!CityPanel.cityName.equals("")){
            // Spawn a CityWeatherTask to fetch data about the mentioned city
            CityPanel.checkView.setVisibility(TextView.GONE);
            // Check and action controls stay hidden until showCityResult or a reset shows them
            // again.
            CityPanel.actionRow.setVisibility(LinearLayout.GONE);
            new WeatherCache.CityWeatherTask(context,
                    WeatherActivity.preferences, false, true).execute(CityPanel.cityName);
        }
        else {
            // Nothing is fetched and the panel is left unchanged.
            Toast.makeText(context, "Enter City Name", Toast.LENGTH_SHORT).show();
        }
    }
}
