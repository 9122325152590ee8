/*
 * Shows the saved weather for one city above a three-row settings panel, and applies new weather
 * data to that screen. onCreate reads city, condition, current, min and max temperatures, unit and
 * last refresh time from shared preferences, builds every view in code, and keeps the ones that
 * change in static fields. The static methods then work through those fields: showCityResult moves
 * the City Panel to its result stage and parks the found JSON in cityJson, updateWeatherFromJson
 * writes a weather JSON to preferences and redraws, and refreshDisplay redraws temperatures from
 * preferences alone. Stored temperatures are treated as Celsius and converted only when text is
 * built.
 */
package metro.win.launcherplus.weatheractivity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;
import metro.win.launcherplus.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends Activity {

    /**
     * Both point at the most recently created instance, set in onCreate; every view is built with
     * context, and onBackPressed finishes through activity.
     */
    public static Context context;
    public static Activity activity;

    public static LinearLayout locationRow;
    public static LinearLayout lastRefreshRow;
    public static LinearLayout unitRow;
    public static LinearLayout cityRow;

    /**
     * These views stay null until onCreate runs; updateWeatherFromJson and refreshDisplay check
     * them for null, so a call made while the screen does not exist skips the redraw.
     */
    public static TextView locationText;
    public static TextView tempText;
    public static TextView conditionText;
    public static TextView rangeText;
    public static TextView lastRefreshText;
    public static TextView unitText;
    public static TextView cityNameText;
    public static TextView lastRefreshLabel;

    /**
     * Assigned in onCreate; CityCheckClickListener hands it to the lookup task it starts.
     */
    static SharedPreferences preferences;
    /**
     * Created in onCreate and passed to LauncherUtils.setFont for every text view on this screen.
     */
    public static Typeface typeface;
    /**
     * Holds the last lookup JSON that showCityResult parsed successfully; CityConfirmClickListener
     * passes it to updateWeatherFromJson. It starts empty, which updateWeatherFromJson ignores
     * without writing anything.
     */
    static String cityJson = "";

    /**
     * Sets up the dialog overlay layout and hides it
     */
    private void setupDialog() {
        // The overlay is kept in LauncherState so that onBackPressed and CityConfirmClickListener
        // can hide it; it starts out GONE.
        LauncherState.weatherDialogLayout = (RelativeLayout)findViewById(R.id.weatherActivityDialogLayout);
        LauncherState.weatherDialogLayout.setOnClickListener(new HideClickListener(this));
        LauncherState.weatherDialogLayout.setVisibility(RelativeLayout.GONE);
    }

    @Override
    public void onBackPressed(){
        // A back press while the dialog is visible only hides it; only a press with no dialog
        // showing finishes the activity.
        if(LauncherState.weatherDialogLayout != null && LauncherState.weatherDialogLayout.getVisibility() == RelativeLayout.VISIBLE){
            LauncherState.weatherDialogLayout.setVisibility(RelativeLayout.GONE);
        }
        else {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weather);

        // Set before any view is built, because every view constructor below takes context.
        context = this;
        activity = this;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Most sizes below are fractions of the screen width; on a 1080 px wide screen, padding is
        // 1080 / 40 = 27 px.
        int padding = screenWidth / 40;
        // The same file and keys are written by updateWeatherFromJson, so this screen shows
        // whatever that method last stored.
        preferences = getSharedPreferences("metro.win.launcherplus",MODE_PRIVATE);

        setupDialog();

        //Get a few screen dimensions
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        //Get Font
        typeface = Typeface.create("sens-serif",Typeface.BOLD);

        //Set Status Bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on, hence the version check.
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }

        //Setup Weather Info
        String temperatureCity = preferences.getString(LauncherState.tempCityKey, LauncherState.defaultCity);
        // Each read falls back to a LauncherState default, so a first launch with empty
        // preferences still fills every field.
        String temperatureCondition = preferences.getString(LauncherState.tempConditionKey, LauncherState.defaultCondition);
        String temperatureUnit = preferences.getString(LauncherState.tempUnitKey, LauncherState.defaultUnit);
        int current = preferences.getInt(LauncherState.tempCurrentKey, LauncherState.defaultTempCurrent);

        // The background is forced to fill the screen, so the absolute Y positions set below are
        // measured from the screen top.
        RelativeLayout weatherBackGround = (RelativeLayout) findViewById(R.id.weatherBackground);
        RelativeLayout.LayoutParams weatherBackgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        weatherBackGround.setLayoutParams(weatherBackgroundParams);

        //Current Location Row
        locationRow = new LinearLayout(context);
        // Reused for the square location icon and for the condition and range heights; on a 1080
        // px wide screen it is 1080 / 14 = 77 px.
        int locationRowHeight = screenWidth / 14;
        LinearLayout.LayoutParams locationRowLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, locationRowHeight);
        locationRow.setLayoutParams(locationRowLayoutParams);
        locationRow.setGravity(Gravity.CENTER);
        locationRow.setOrientation(LinearLayout.HORIZONTAL);
        // Placed by absolute Y rather than by layout order: 3 * padding, 81 px on a 1080 px wide
        // screen.
        locationRow.setY(3 * padding);
        weatherBackGround.addView(locationRow);

        //Current Location Icon
        ImageView locationIcon = new ImageView(context);
        RelativeLayout.LayoutParams locationIconParams = new RelativeLayout.LayoutParams(locationRowHeight, locationRowHeight);
        locationIcon.setLayoutParams(locationIconParams);
        locationIcon.setImageResource(R.drawable.location);
        locationRow.addView(locationIcon);

        //Current Location Text
        locationText = new TextView(context);
        LinearLayout.LayoutParams locationTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        locationText.setLayoutParams(locationTextParams);
        locationText.setGravity(Gravity.CENTER);
        locationText.setText(temperatureCity);
        locationText.setTextColor(Color.WHITE);
        // Also used for the condition text; 1080 / 22 gives 49.
        int locationTextSize = screenWidth / 22;
        LauncherUtils.setFont(locationText, locationTextSize, typeface, Typeface.NORMAL);
        locationRow.addView(locationText);

        //Current Temperature
        tempText = new TextView(context);
        // The temperature block is one fifth of the screen height and starts at one sixth; on a
        // 1920 px tall screen it is 384 px tall at y = 320.
        int tempHeight = screenHeight / 5;
        RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tempHeight);
        tempText.setLayoutParams(currentParams);
        // Any unit other than C, in any letter case, goes through celsiusToFahrenheit, and the
        // stored unit string is appended as it is; with current 21 and unit C the text reads 21°C.
        if("C".equalsIgnoreCase(temperatureUnit)){
            tempText.setText(current + "°" + temperatureUnit);
        }
        else{
            int temperature = LauncherUtils.celsiusToFahrenheit(current);
            tempText.setText(temperature + "°" + temperatureUnit);
        }
        tempText.setGravity(Gravity.CENTER);
        tempText.setTextColor(Color.WHITE);
        tempText.setY(screenHeight / 6);
        LauncherUtils.setFont(tempText, screenWidth/4, typeface, Typeface.NORMAL);
        weatherBackGround.addView(tempText);

        //Current Condition
        conditionText = new TextView(context);
        LinearLayout.LayoutParams conditionParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, locationRowHeight);
        conditionText.setLayoutParams(conditionParams);
        conditionText.setText(temperatureCondition);
        conditionText.setGravity(Gravity.CENTER);
        conditionText.setTextColor(Color.WHITE);
        // Condition and range are stacked by absolute Y under the temperature: condition at height
        // / 6 + tempHeight, range one location-row height lower; on a 1920 x 1080 screen that is y
        // = 704 and y = 781.
        conditionText.setY(screenHeight / 6 + tempHeight);
        LauncherUtils.setFont(conditionText, locationTextSize, typeface, Typeface.NORMAL);
        weatherBackGround.addView(conditionText);

        //Min/Max Range
        int min = preferences.getInt(LauncherState.tempMinKey, LauncherState.defaultTempMin);
        int max = preferences.getInt(LauncherState.tempMaxKey, LauncherState.defaultTempMax);

        rangeText = new TextView(context);
        RelativeLayout.LayoutParams rangeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, locationRowHeight);
        rangeText.setLayoutParams(rangeParams);
        // Same unit rule as the temperature: with min 18, max 25 and unit C the text reads 18 -
        // 25°C, otherwise both ends are converted first.
        if("C".equalsIgnoreCase(temperatureUnit)) {
            rangeText.setText(min + " - " + max + "°" + temperatureUnit);
        }
        else{
            min = LauncherUtils.celsiusToFahrenheit(min);
            max = LauncherUtils.celsiusToFahrenheit(max);
            rangeText.setText(min + " - " + max + "°" + temperatureUnit);
        }
        rangeText.setGravity(Gravity.CENTER);
        rangeText.setTextColor(Color.WHITE);
        rangeText.setY(screenHeight / 6 + tempHeight + locationRowHeight);
        LauncherUtils.setFont(rangeText, screenWidth/24, typeface, Typeface.NORMAL);
        weatherBackGround.addView(rangeText);

        // The settings panel takes a third of the height and sits a height / 40 margin above the
        // bottom; on a 1920 px tall screen it is 640 px tall and starts at y = 1920 - 640 - 48 =
        // 1232.
        int panelHeight = screenHeight / 3;

        LinearLayout panel = new LinearLayout(context);
        LinearLayout.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, panelHeight);
        panel.setLayoutParams(panelLayoutParams);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setY(screenHeight - panelHeight - screenHeight / 40);
        panel.setGravity(Gravity.CENTER);
        weatherBackGround.addView(panel);

        //First Divider
        LinearLayout divider1 = new LinearLayout(context);
        // Dividers and rows lose two paddings on each side; on a 1080 px wide screen they are 972
        // px wide, and dividers are 1080 / 200 = 5 px thick.
        int dividerWidth = screenWidth - (4 * padding);
        int dividerHeight = screenWidth / 200;
        LinearLayout.LayoutParams divider1Params = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        divider1.setLayoutParams(divider1Params);
        divider1.setBackgroundColor(Color.parseColor("#80FFFFFF"));
        divider1.setGravity(Gravity.CENTER);
        panel.addView(divider1);

        // Each of the three rows gets a third of the panel minus one divider, so three rows and
        // three dividers fit the panel: 640 / 3 = 213, minus 5, leaves 208 px per row.
        int allRowsHeight = (panelHeight / 3) - dividerHeight;

        //Refresh Row
        LinearLayout internetRow = new LinearLayout(context);
        LinearLayout.LayoutParams internetRowParams = new LinearLayout.LayoutParams(dividerWidth, allRowsHeight);
        internetRow.setLayoutParams(internetRowParams);
        internetRow.setGravity(Gravity.CENTER);
        internetRow.setOrientation(LinearLayout.VERTICAL);
        panel.addView(internetRow);

        // Slides the row in from one own width to the right; all three rows use 100 ms with start
        // offsets of 50, 100 and 150 ms, so they arrive one after another.
        Animation internetRefreshAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,1.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f);
        internetRefreshAnimation.setDuration(100);
        internetRefreshAnimation.setStartOffset(50);
        internetRow.startAnimation(internetRefreshAnimation);

        // The listener sits on the whole row, so a tap on the title or on the time line under it
        // reaches it.
        internetRow.setOnClickListener(new RefreshClickListener(this));

        TextView refreshText = new TextView(context);
        // Title and status line split a row third, less 3 px, about 3 : 2; with a 213 px third
        // that is 630 / 5 = 126 px for the title and 420 / 5 = 84 px for the line below.
        int internetLabelHeight = (((panelHeight / 3) - 3)*3)/5;
        refreshText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, internetLabelHeight));
        refreshText.setText("Refresh");
        refreshText.setTextColor(Color.WHITE);
        refreshText.setPadding(20,0,0,0);
        refreshText.setGravity(Gravity.BOTTOM);
        // Shared by all three row titles; 1080 / 16 gives 67.
        int rowLabelTextSize = screenWidth/16;
        LauncherUtils.setFont(refreshText, rowLabelTextSize, typeface, Typeface.NORMAL);
        internetRow.addView(refreshText);

        lastRefreshRow = new LinearLayout(context);
        int refreshRowHeight = (((panelHeight / 3) - 3) * 2)/5;
        LinearLayout.LayoutParams lastRefreshRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshRowHeight);
        lastRefreshRow.setLayoutParams(lastRefreshRowParams);
        lastRefreshRow.setOrientation(LinearLayout.HORIZONTAL);
        internetRow.addView(lastRefreshRow);

        lastRefreshLabel = new TextView(context);
        LinearLayout.LayoutParams lastRefreshLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lastRefreshLabelParams.setMargins(25, 0, 0, 0);
        lastRefreshLabel.setLayoutParams(lastRefreshLabelParams);
        lastRefreshLabel.setText("LastRefresh");
        lastRefreshLabel.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshLabel.setGravity(Gravity.CENTER_VERTICAL);
        // Shared by the refresh time, city name and unit name lines; 1080 / 30 gives 36.
        int refreshRowTextSize = screenWidth/30;
        LauncherUtils.setFont(lastRefreshLabel, refreshRowTextSize, typeface, Typeface.NORMAL);
        lastRefreshRow.addView(lastRefreshLabel);

        // Shows the time string updateWeatherFromJson last stored under the refresh-time key, or
        // the LauncherState default before any update.
        String time = preferences.getString(LauncherState.tempLastRefreshTimeKey, LauncherState.defaultRefreshTime);
        lastRefreshText = new TextView(context);
        LinearLayout.LayoutParams lastRefreshTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lastRefreshTextParams.setMargins(10,0,0,0);
        lastRefreshText.setLayoutParams(lastRefreshTextParams);
        lastRefreshText.setText(time);
        lastRefreshText.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshText.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.setFont(lastRefreshText, refreshRowTextSize, typeface, Typeface.NORMAL);
        lastRefreshRow.addView(lastRefreshText);

        //Divider 2
        LinearLayout divider2 = new LinearLayout(context);
        LinearLayout.LayoutParams divider2Params = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        divider2.setLayoutParams(divider2Params);
        divider2.setBackgroundColor(Color.parseColor("#80FFFFFF"));
        divider2.setGravity(Gravity.CENTER);
        panel.addView(divider2);

        //Change City Row
        LinearLayout changeCityRow = new LinearLayout(context);
        LinearLayout.LayoutParams changeCityRowParams = new LinearLayout.LayoutParams(dividerWidth, allRowsHeight);
        changeCityRow.setLayoutParams(changeCityRowParams);
        changeCityRow.setGravity(Gravity.CENTER);
        panel.addView(changeCityRow);
        changeCityRow.setOrientation(LinearLayout.VERTICAL);

        Animation changeCityAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,1.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f);
        changeCityAnimation.setDuration(100);
        changeCityAnimation.setStartOffset(100);
        changeCityRow.startAnimation(changeCityAnimation);
        // The city and unit listeners both get this activity and the screen width.
        changeCityRow.setOnClickListener(new CityClickListener(this,screenWidth));

        TextView cityText = new TextView(context);
        cityText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, internetLabelHeight));
        cityText.setText("ChangeCity");
        cityText.setTextColor(Color.WHITE);
        cityText.setPadding(20, 0, 0, 0);
        cityText.setGravity(Gravity.BOTTOM);
        LauncherUtils.setFont(cityText, rowLabelTextSize, typeface, Typeface.NORMAL);
        changeCityRow.addView(cityText);

        WeatherActivity.cityRow = new LinearLayout(context);
        LinearLayout.LayoutParams cityRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshRowHeight);
        WeatherActivity.cityRow.setLayoutParams(cityRowParams);
        WeatherActivity.cityRow.setOrientation(LinearLayout.HORIZONTAL);
        changeCityRow.addView(WeatherActivity.cityRow);

        cityNameText = new TextView(context);
        LinearLayout.LayoutParams cityNameTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cityNameTextParams.setMargins(25, 0, 0, 0);
        cityNameText.setLayoutParams(cityNameTextParams);
        // Starts with the same stored city as the location row; updateWeatherFromJson later sets
        // both to the same name.
        cityNameText.setText(temperatureCity);
        cityNameText.setTextColor(Color.parseColor("#66FFFFFF"));
        cityNameText.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.setFont(cityNameText, refreshRowTextSize, typeface, Typeface.NORMAL);
        WeatherActivity.cityRow.addView(cityNameText);

        //Divider 3
        LinearLayout divider3 = new LinearLayout(context);
        LinearLayout.LayoutParams divider3Params = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        divider3.setLayoutParams(divider3Params);
        divider3.setBackgroundColor(Color.parseColor("#80FFFFFF"));
        divider3.setGravity(Gravity.CENTER);
        panel.addView(divider3);

        //Unit Row
        LinearLayout changeUnitRow = new LinearLayout(context);
        LinearLayout.LayoutParams changeUnitRowParams = new LinearLayout.LayoutParams(dividerWidth, allRowsHeight);
        changeUnitRow.setLayoutParams(changeUnitRowParams);
        changeUnitRow.setGravity(Gravity.CENTER);
        changeUnitRow.setOrientation(LinearLayout.VERTICAL);
        panel.addView(changeUnitRow);

        Animation unitAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,1.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f);
        unitAnimation.setDuration(100);
        unitAnimation.setStartOffset(150);
        changeUnitRow.startAnimation(unitAnimation);
        changeUnitRow.setOnClickListener(new UnitClickListener(this,screenWidth));

        TextView unitTextView = new TextView(context);
        unitTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, internetLabelHeight));
        unitTextView.setText("Temperature Unit");
        unitTextView.setTextColor(Color.WHITE);
        unitTextView.setEllipsize(TextUtils.TruncateAt.END);
        unitTextView.setMaxLines(1);
        unitTextView.setPadding(20, 0, 0, 0);
        unitTextView.setGravity(Gravity.BOTTOM);
        LauncherUtils.setFont(unitTextView, rowLabelTextSize, typeface, Typeface.NORMAL);
        changeUnitRow.addView(unitTextView);

        WeatherActivity.unitRow = new LinearLayout(context);
        LinearLayout.LayoutParams unitRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshRowHeight);
        WeatherActivity.unitRow.setLayoutParams(unitRowParams);
        WeatherActivity.unitRow.setOrientation(LinearLayout.HORIZONTAL);
        changeUnitRow.addView(WeatherActivity.unitRow);

        unitText = new TextView(context);
        LinearLayout.LayoutParams unitTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        unitTextParams.setMargins(25, 0, 0, 0);
        unitText.setLayoutParams(unitTextParams);
        // Only the exact string C selects the Celsius name; any other stored value shows
        // Fahrenheit.
        if("C".equals(preferences.getString(LauncherState.tempUnitKey, LauncherState.defaultUnit))){
            unitText.setText("Celcius");
        }else{
            unitText.setText("Fahrenheit");
        }
        unitText.setTextColor(Color.parseColor("#66FFFFFF"));
        unitText.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.setFont(unitText, refreshRowTextSize, typeface, Typeface.NORMAL);
        WeatherActivity.unitRow.addView(unitText);
        // Plays the same flip effect on the filled texts that every later update plays.
        animateSwap(tempText,conditionText,rangeText);
        LauncherUtils.makeNavigationBarTransparent(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shrinks and expands the temperature, range and condition horizontally
     * @param temperatureText : TextView for temperature
     * @param conditionText : TextView for weather condition
     * @param rangeText : TextView for temperature range
     */
    public static void animateSwap(View temperatureText, View conditionText, View rangeText){
        // Each view gets a pair of scaleX animators: a 100 ms shrink from full width to zero and a
        // 100 ms expand back. Only the shrink is started here; the expand animator is handed to
        // the listener attached to the shrink.
        ObjectAnimator animationShrinkTemperature = ObjectAnimator.ofFloat(temperatureText, "scaleX", 1f, 0f);
        ObjectAnimator animationExpandTemperature = ObjectAnimator.ofFloat(temperatureText, "scaleX", 0f, 1f);
        animationShrinkTemperature.setInterpolator(new DecelerateInterpolator());
        animationShrinkTemperature.setDuration(100);
        animationExpandTemperature.setDuration(100);
        animationExpandTemperature.setInterpolator(new AccelerateDecelerateInterpolator());
        animationShrinkTemperature.addListener(new ExpandTemperatureListener(animationExpandTemperature));
        animationShrinkTemperature.start();

        // The three pairs are started back to back without waiting on one another, so the three
        // views flip together.
        ObjectAnimator animationShrinkCondition = ObjectAnimator.ofFloat(conditionText, "scaleX", 1f, 0f);
        ObjectAnimator animationExpandCondition = ObjectAnimator.ofFloat(conditionText, "scaleX", 0f, 1f);
        animationShrinkCondition.setInterpolator(new DecelerateInterpolator());
        animationShrinkCondition.setDuration(100);
        animationExpandCondition.setDuration(100);
        animationExpandCondition.setInterpolator(new AccelerateDecelerateInterpolator());
        animationShrinkCondition.addListener(new ExpandConditionListener(animationExpandCondition));
        animationShrinkCondition.start();

        ObjectAnimator animationShrinkRange = ObjectAnimator.ofFloat(rangeText, "scaleX", 1f, 0f);
        ObjectAnimator animationExpandRange = ObjectAnimator.ofFloat(rangeText, "scaleX", 0f, 1f);
        animationShrinkRange.setInterpolator(new DecelerateInterpolator());
        animationShrinkRange.setDuration(100);
        animationExpandRange.setDuration(100);
        animationExpandRange.setInterpolator(new AccelerateDecelerateInterpolator());
        animationShrinkRange.addListener(new ExpandRangeListener(animationExpandRange));
        animationShrinkRange.start();
    }

    /**
     * Checks if the City Name exists and then displays the correct message
     * @param context : Calling Activity Context
     * @param json : JSON of the city
     */
    public static void showCityResult(Context context, String json){
        // An empty string means no city was found: the message shows, check hides, clear appears
        // and the action row stays, so the user can clear and retype; cityJson keeps its old
        // value.
        if(json.equals("")){
            CityPanel.resultView.setText("Unable To Find City");
            CityPanel.questionView.setText("");
            CityPanel.checkView.setVisibility(View.GONE);
            CityPanel.clearView.setVisibility(View.VISIBLE);
            CityPanel.actionRow.setVisibility(View.VISIBLE);
        }
        else{
            JSONObject mainJSONObject;
            try {
                mainJSONObject = new JSONObject(json);
                // A missing name field throws JSONException, which is only printed, so the panel
                // and cityJson stay as they were; for the name Oslo the result line reads - Oslo,.
                String cityName = "- " + mainJSONObject.get("name").toString() +",";
                CityPanel.resultView.setText(cityName);
                CityPanel.questionView.setText("Is this Correct");
                CityPanel.choiceBar.setVisibility(View.VISIBLE);
                CityPanel.checkView.setVisibility(View.GONE);
                CityPanel.actionRow.setVisibility(View.GONE);
                // Stored only after the panel has switched to the confirm stage, so a confirm
                // commits the city the user was just shown.
                cityJson = json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates weather info using a JSON and refreshes the display
     * @param preferences : Shared Preferences Object
     * @param json : JSON containing the weather info
     */
    public static void updateWeatherFromJson(SharedPreferences preferences, String json){
        JSONObject jsonObject;
        JSONObject data;

        // An empty JSON, such as the initial cityJson, is ignored with no preference writes and no
        // redraw.
        if(!json.equals("")){
            try {
                jsonObject = new JSONObject(json);
                String name = jsonObject.get("name").toString();
                // The condition is the main field of the first entry in the weather array; a
                // missing key or empty array throws before any write, so preferences are either
                // fully updated or untouched.
                String condition = ((JSONObject) jsonObject.getJSONArray("weather").get(0)).get("main").toString();
                data = (JSONObject) jsonObject.get("main");
                // getInt truncates a fractional temperature, so 21.7 is stored as 21.
                int tempCurrent = data.getInt("temp");
                // Min and max are not read from the JSON; both are derived from the current value
                // by LauncherUtils.
                int tempMin = LauncherUtils.randomizeDown(tempCurrent);
                int tempMax = LauncherUtils.randomizeUp(tempCurrent);

                Date date = Calendar.getInstance().getTime();
                // Day-first timestamp on a 12-hour clock with an AM/PM marker; Locale.ENGLISH
                // keeps the marker text the same whatever the device language.
                String time = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(date.getTime());

                // Each key goes through its own edit, applied asynchronously; the same time string
                // is written to both the network-call and refresh-time keys, and weatherChangedKey
                // is set to true.
                preferences.edit().putString(LauncherState.tempCityKey,name).apply();
                preferences.edit().putString(LauncherState.tempConditionKey,condition).apply();
                preferences.edit().putInt(LauncherState.tempCurrentKey, tempCurrent).apply();
                preferences.edit().putInt(LauncherState.tempMinKey, tempMin).apply();
                preferences.edit().putInt(LauncherState.tempMaxKey, tempMax).apply();
                preferences.edit().putString(LauncherState.tempLastNetworkCallTimeKey, time).apply();
                preferences.edit().putString(LauncherState.tempLastRefreshTimeKey, time).apply();
                preferences.edit().putBoolean(LauncherState.weatherChangedKey,true).apply();

                // The redraw runs only when all six views exist, that is after onCreate; otherwise
                // the data waits in preferences for the next onCreate to read.
                if(lastRefreshText != null && tempText != null && conditionText != null && rangeText != null && locationText != null && cityNameText != null) {

                    String temperatureUnit = preferences.getString(LauncherState.tempUnitKey, LauncherState.defaultUnit);

                    // Here only F, in any letter case, triggers conversion, and the unit string is
                    // appended as stored.
                    if ("F".equalsIgnoreCase(temperatureUnit)) {
                        tempCurrent = LauncherUtils.celsiusToFahrenheit(tempCurrent);
                        tempMin = LauncherUtils.celsiusToFahrenheit(tempMin);
                        tempMax = LauncherUtils.celsiusToFahrenheit(tempMax);
                    }

                    String temperatureText = tempCurrent + "°" + temperatureUnit;
                    tempText.setText(temperatureText);
                    locationText.setText(name);
                    cityNameText.setText(name);
                    conditionText.setText(condition);
                    String rangeString = tempMin + " - " + tempMax + "°" + temperatureUnit;
                    rangeText.setText(rangeString);
                    // apply updates the in-memory preferences at once, so this reads back the time
                    // written just above.
                    lastRefreshText.setText(preferences.getString(LauncherState.tempLastRefreshTimeKey, LauncherState.defaultRefreshTime));
                    animateSwap(tempText,conditionText,rangeText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the UI with new weather data in the Shared Preferences
     * @param preferences : Shared Preferences Object
     */
    public static void refreshDisplay(SharedPreferences preferences){
        // Works from preferences alone, with no JSON, so it can redraw after the unit or stored
        // temperatures change.
        String temperatureUnit = preferences.getString(LauncherState.tempUnitKey, LauncherState.defaultUnit);
        int temperatureCurrent = preferences.getInt(LauncherState.tempCurrentKey, LauncherState.defaultTempCurrent);
        int min = preferences.getInt(LauncherState.tempMinKey, LauncherState.defaultTempMin);
        int max = preferences.getInt(LauncherState.tempMaxKey, LauncherState.defaultTempMax);
        // Only temperature and range texts are replaced; city, condition and refresh time stay as
        // they are. With stored 21, 18 and 25 and unit C the texts become 21°C and 18 - 25°C.
        if(tempText != null && rangeText != null) {
            if ("C".equalsIgnoreCase(temperatureUnit)) {
                String temperature = temperatureCurrent + "°" + temperatureUnit;
                tempText.setText(temperature);
                String temperatureRange = min + " - " + max + "°" + temperatureUnit;
                rangeText.setText(temperatureRange);
            } else {
                // Any unit other than C converts all three stored values before formatting.
                String temperature = LauncherUtils.celsiusToFahrenheit(temperatureCurrent) + "°" + temperatureUnit;
                tempText.setText(temperature);
                String temperatureRange = LauncherUtils.celsiusToFahrenheit(min) + " - " + LauncherUtils.celsiusToFahrenheit(max) + "°" + temperatureUnit;
                rangeText.setText(temperatureRange);
            }
            // The condition view is flipped with the others although its text is left unchanged.
            animateSwap(tempText,conditionText,rangeText);
        }
    }
}
