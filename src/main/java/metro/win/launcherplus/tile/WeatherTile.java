/*
 * Builds the weather tile as a vertical stack. A bottom-aligned row holds an icon, the temperature
 * and a description. Below it, a row of three equal forecast columns each holds a label over a
 * temperature, and a footer line closes the stack. The text views are public static fields so
 * other classes can fill them in after the tile exists; here they get only styling, and the icon
 * gets a default cloud image. The context and the temperature unit preference are kept in statics
 * too, and the last step hands the preferences to TileGridFragment.loadWeatherPrefs.
 */
package metro.win.launcherplus.tile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.MainActivity;
import metro.win.launcherplus.R;
import metro.win.launcherplus.TileGridFragment;

public class WeatherTile {
    /**
     * Rebound on each weatherTile call, so only the most recent tile's views are reachable through
     * these fields.
     */
    public static TextView temperatureText;
    public static TextView descriptionText;
    public static TextView footerText;
    /**
     * Private, unlike the text views, so only this class reaches it; it starts as the cloud image.
     */
    private static ImageView weatherIcon;
    /**
     * Holds the unit preference read in weatherTile; empty until the first call.
     */
    private static String unit = "";

    // for the forecast at the bottom
    public static TextView forecastTemp1;
    public static TextView forecastTemp2;
    public static TextView forecastTemp3;

    public static TextView forecastLabel1;
    public static TextView forecastLabel2;
    public static TextView forecastLabel3;

    public static Context appContext;

    public static LinearLayout weatherTile(Context context, int margin, int width, int height) {
        appContext = context;

        // determine whether to display temperature in Fahrenheit or celsius
        SharedPreferences prefs = MainActivity.prefs;
        // Reads MainActivity's shared preferences, so MainActivity.prefs must be set before this
        // runs; an unset key gives "c".
        unit = prefs.getString(LauncherState.tempUnitKey, "c");

        // the base layout for weather tile
        LinearLayout mainLayout = new LinearLayout(context);
        // Inset by four margins per axis: width 300 and margin 10 give 260.
        RelativeLayout.LayoutParams tileGroupParams2 = new RelativeLayout.LayoutParams(width - (margin * 4), height - (margin * 4));
        tileGroupParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mainLayout.setLayoutParams(tileGroupParams2);
        mainLayout.setId(R.id.TILE_TYPE_WEATHER);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // create weather layout (icon, temperature, weather description)
        LinearLayout weatherLayout = new LinearLayout(context);
        LinearLayout.LayoutParams weatherLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        weatherLayout.setLayoutParams(weatherLayoutParam);
        weatherLayout.setOrientation(LinearLayout.HORIZONTAL);
        // BOTTOM gravity lines the icon and both texts up along the row's lower edge.
        weatherLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mainLayout.addView(weatherLayout);

        // weather icon
        weatherIcon = new ImageView(context);
        // 80 by 80 raw pixels, not dp, so the icon's size on screen varies with screen density.
        LinearLayout.LayoutParams weatherIconLayout = new LinearLayout.LayoutParams(80, 80);
        weatherIcon.setLayoutParams(weatherIconLayout);
        weatherIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        weatherIcon.setImageResource(R.mipmap.cloud);
        weatherLayout.addView(weatherIcon);

        // temperature text
        temperatureText = new TextView(context);
        // setTextSize takes sp, unlike the pixel sizes used for layout params.
        temperatureText.setTextSize(22);
        temperatureText.setTextColor(Color.WHITE);
        temperatureText.setGravity(Gravity.BOTTOM);
        weatherLayout.addView(temperatureText);

        // weather description text
        descriptionText = new TextView(context);
        LinearLayout.LayoutParams weatherTextLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        descriptionText.setLayoutParams(weatherTextLayout);
        descriptionText.setTextColor(Color.WHITE);
        descriptionText.setPadding(10, 0, 0, 10);
        descriptionText.setGravity(Gravity.BOTTOM);
        descriptionText.setTextSize(11);
        descriptionText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        weatherLayout.addView(descriptionText);

        // forecast layout
        LinearLayout forecastLayout = new LinearLayout(context);
        // Weight 1 in the vertical stack gives this row whatever height the other rows leave over.
        forecastLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        forecastLayout.setGravity(Gravity.CENTER);
        // Three children of zero width and weight 1 against a sum of 3 each get a third: a row 270
        // pixels wide gives 90 apiece.
        forecastLayout.setWeightSum(3.0f);
        mainLayout.addView(forecastLayout);

        LinearLayout forecastLabelLayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams forcastLabelParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        forcastLabelParams1.weight = 1;
        forecastLabelLayout1.setLayoutParams(forcastLabelParams1);
        forecastLabelLayout1.setOrientation(LinearLayout.VERTICAL);
        forecastLayout.addView(forecastLabelLayout1);

        forecastLabel1 = new TextView(context);
        forecastLabel1.setTextSize(9);
        forecastLabel1.setGravity(Gravity.CENTER);
        forecastLabel1.setTextColor(Color.WHITE);
        forecastLabelLayout1.addView(forecastLabel1);

        forecastTemp1 = new TextView(context);
        forecastTemp1.setGravity(Gravity.CENTER);
        forecastTemp1.setTextSize(9);
        forecastTemp1.setTextColor(Color.WHITE);
        forecastLabelLayout1.addView(forecastTemp1);

        // forecast for second line
        LinearLayout forecastLabelLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams forcastLabelParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        forecastLabelLayout2.setLayoutParams(forcastLabelParams2);
        // Setting weight after setLayoutParams still works, because the view keeps this same
        // params object and reads it when measured.
        forcastLabelParams2.weight = 1;
        forecastLabelLayout2.setOrientation(LinearLayout.VERTICAL);
        forecastLayout.addView(forecastLabelLayout2);

        forecastLabel2 = new TextView(context);
        forecastLabel2.setTextSize(9);
        forecastLabel2.setGravity(Gravity.CENTER);
        forecastLabel2.setTextColor(Color.WHITE);
        forecastLabelLayout2.addView(forecastLabel2);

        forecastTemp2 = new TextView(context);
        forecastTemp2.setGravity(Gravity.CENTER);
        forecastTemp2.setTextSize(9);
        forecastTemp2.setTextColor(Color.WHITE);
        forecastLabelLayout2.addView(forecastTemp2);

        // forecast for third line
        LinearLayout forecastLabelLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams forcastLabelParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        forecastLabelLayout3.setLayoutParams(forcastLabelParams3);
        forcastLabelParams3.weight = 1;
        forecastLabelLayout3.setOrientation(LinearLayout.VERTICAL);
        forecastLayout.addView(forecastLabelLayout3);

        forecastLabel3 = new TextView(context);
        forecastLabel3.setTextSize(9);
        forecastLabel3.setGravity(Gravity.CENTER);
        forecastLabel3.setTextColor(Color.WHITE);
        forecastLabelLayout3.addView(forecastLabel3);

        forecastTemp3 = new TextView(context);
        forecastTemp3.setGravity(Gravity.CENTER);
        forecastTemp3.setTextSize(9);
        forecastTemp3.setTextColor(Color.WHITE);
        forecastLabelLayout3.addView(forecastTemp3);

        // footer layout
        LinearLayout footerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(footerParams);
        // The margins apply for the same reason, though set after setLayoutParams.
        footerParams.setMargins(margin, margin, margin, margin);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(footerLayout);

        footerText = new TextView(context);
        footerText.setTextColor(Color.WHITE);
        footerText.setGravity(Gravity.LEFT);
        footerText.setPadding(8, 0, 0, 0);
        footerText.setTextSize(10);
        footerLayout.addView(footerText);

        // Runs after every static view above has been assigned for this tile.
        TileGridFragment.loadWeatherPrefs(prefs);
        return mainLayout;
    }
}
