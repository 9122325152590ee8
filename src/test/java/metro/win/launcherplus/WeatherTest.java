/*
 * Tests the weather screen and its link to the home weather tile. The launcher starts and waits
 * until its first fetch is stored in MainActivity.prefs, and the screen is opened from the weather
 * tile's edit-mode popup menu. Rows of WeatherActivity open a panel in
 * LauncherState.weatherDialogLayout, where the city is checked through CityPanel or the unit is
 * chosen. Changes show on the screen at once and on the tile only after the launcher resumes.
 * Device.await waits on conditions that lookups and fetches satisfy later.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import metro.win.launcherplus.tile.WeatherTile;
import metro.win.launcherplus.weatheractivity.CityPanel;
import metro.win.launcherplus.weatheractivity.WeatherActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherTest {

    /**
     * home stays null until startLauncher runs, which lets openWeatherScreen start the launcher
     * only once per test.
     */
    private ActivityController<MainActivity> home;
    private SharedPreferences prefs;

    /** Starts the launcher and lets its start-up fetch of London (Clouds, 15 °C) land. */
    private void startLauncher() throws Exception {
        Device.useWeatherService();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        prefs = MainActivity.prefs;
        // The start-up fetch counts as landed once the last-network-call time key is stored.
        Device.await(() -> prefs.contains(LauncherState.tempLastNetworkCallTimeKey));
    }

    /** Opens the weather screen from the weather tile's edit-mode menu. */
    private WeatherActivity openWeatherScreen() throws Exception {
        if (home == null) startLauncher();
        TileViewModel weather = null;
        for (TileViewModel tile : LauncherState.tiles) if (tile.getTileType() == 4) weather = tile;
        weather.getTileLayout().performLongClick();
        weather.getSettingButton().performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.weather_screen, 0);
        // The menu action only sends an intent, so the screen is built here from that intent.
        return Robolectric.buildActivity(WeatherActivity.class, Device.started(WeatherActivity.class.getName())).setup().get();
    }

    /** Taps the screen's row that holds the given line. */
    private static void tapRow(View line) {
        ((View) line.getParent()).performClick();
    }

    /**
     * Types the name into the panel's first EditText and presses check.
     */
    private static void checkCity(String name) throws Exception {
        Device.views(LauncherState.weatherDialogLayout, EditText.class).get(0).setText(name);
        CityPanel.checkView.performClick();
        // The lookup answers with Clear (unknown) or with Yes / No (found).
        Device.await(() -> CityPanel.clearView.getVisibility() == View.VISIBLE || CityPanel.choiceBar.getVisibility() == View.VISIBLE);
    }

    @Test
    public void screenShowsStoredWeather() throws Exception {
        startLauncher();
        // These values overwrite the start-up fetch before the screen opens, so the screen shows
        // them. The range is shown as min - max with the unit, and the refresh time is shown as
        // stored.
        prefs.edit().putString(LauncherState.tempCityKey, "Paris").putString(LauncherState.tempConditionKey, "Clear")
                .putInt(LauncherState.tempCurrentKey, 18).putInt(LauncherState.tempMinKey, 12).putInt(LauncherState.tempMaxKey, 25)
                .putString(LauncherState.tempLastRefreshTimeKey, "01-01-2020 10:00:00 AM").commit();
        openWeatherScreen();
        assertEquals("Paris", WeatherActivity.locationText.getText().toString());
        assertEquals("18°C", WeatherActivity.tempText.getText().toString());
        assertEquals("Clear", WeatherActivity.conditionText.getText().toString());
        assertEquals("12 - 25°C", WeatherActivity.rangeText.getText().toString());
        assertEquals("01-01-2020 10:00:00 AM", WeatherActivity.lastRefreshText.getText().toString());
        assertEquals("Celcius", WeatherActivity.unitText.getText().toString());
    }

    @Test
    public void changeCityChecksTheNameAndStoresTheConfirmedCity() throws Exception {
        openWeatherScreen();
        tapRow(WeatherActivity.cityRow);
        CityPanel.checkView.performClick();
        // Checking with an empty name only shows a toast.
        assertEquals("Enter City Name", ShadowToast.getTextOfLatestToast());

        checkCity("Atlantis");
        // An unknown name shows the failure text, and Clear brings the check view back.
        assertEquals("Unable To Find City", CityPanel.resultView.getText().toString());
        CityPanel.clearView.performClick();
        assertEquals(View.VISIBLE, CityPanel.checkView.getVisibility());

        checkCity("paris");
        // A found city is shown as "- Paris," even for lowercase input. The second choice-bar text
        // returns to the check view with an empty result.
        assertEquals("- Paris,", CityPanel.resultView.getText().toString());
        Device.views(CityPanel.choiceBar, TextView.class).get(1).performClick();
        assertEquals(View.VISIBLE, CityPanel.checkView.getVisibility());
        assertEquals("", CityPanel.resultView.getText().toString());

        checkCity("tokyo");
        // The first choice hides the panel and stores the city, and the screen shows the fetched
        // 21°C at once. The tile follows only after the launcher resumes.
        Device.views(CityPanel.choiceBar, TextView.class).get(0).performClick();
        assertEquals(View.GONE, LauncherState.weatherDialogLayout.getVisibility());
        assertEquals("Tokyo", prefs.getString(LauncherState.tempCityKey, null));
        assertEquals("Tokyo", WeatherActivity.locationText.getText().toString());
        assertEquals("21°C", WeatherActivity.tempText.getText().toString());
        home.pause().resume();
        assertEquals("Tokyo", WeatherTile.footerText.getText().toString());
        assertEquals("21°C", WeatherTile.temperatureText.getText().toString());
    }

    @Test
    public void refreshFetchesOnlyWhenDue() throws Exception {
        WeatherActivity screen = openWeatherScreen();
        // Just fetched: only the refresh time is stamped.
        prefs.edit().putString(LauncherState.tempCityKey, "Sydney").putString(LauncherState.tempLastRefreshTimeKey, "-").commit();
        tapRow(WeatherActivity.lastRefreshRow);
        assertFalse("-".equals(prefs.getString(LauncherState.tempLastRefreshTimeKey, "-")));
        assertEquals(prefs.getString(LauncherState.tempLastRefreshTimeKey, null), WeatherActivity.lastRefreshText.getText().toString());

        // An hour later the stored city is fetched.
        prefs.edit().putString(LauncherState.tempLastNetworkCallTimeKey, "01-01-2020 10:00:00 AM").commit();
        tapRow(WeatherActivity.lastRefreshRow);
        Device.await(() -> prefs.getInt(LauncherState.tempCurrentKey, 0) == 24);
        assertEquals("24°C", WeatherActivity.tempText.getText().toString());
        assertEquals("Clear", WeatherActivity.conditionText.getText().toString());

        // With no active network, the refresh only shows a toast.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapRow(WeatherActivity.lastRefreshRow);
        assertEquals("Connect To Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unitConvertsWhatIsShownAndKeepsCelsiusStored() throws Exception {
        openWeatherScreen();
        tapRow(WeatherActivity.unitRow);
        // Radio button 1 picks Fahrenheit: 15 is shown as 15 * 9 / 5 + 32 = 59°F, while
        // tempCurrentKey still holds 15. Radio button 0 switches back to Celsius.
        Device.views(LauncherState.weatherDialogLayout, RadioButton.class).get(1).performClick();
        assertEquals("59°F", WeatherActivity.tempText.getText().toString());
        assertEquals("Fahrenheit", WeatherActivity.unitText.getText().toString());
        assertEquals(15, prefs.getInt(LauncherState.tempCurrentKey, 0));
        home.pause().resume();
        assertEquals("59°F", WeatherTile.temperatureText.getText().toString());

        tapRow(WeatherActivity.unitRow);
        Device.views(LauncherState.weatherDialogLayout, RadioButton.class).get(0).performClick();
        assertEquals("15°C", WeatherActivity.tempText.getText().toString());
        assertEquals("Celcius", WeatherActivity.unitText.getText().toString());
    }

    @Test
    public void backAndOutsideTapHideThePanelThenBackCloses() throws Exception {
        WeatherActivity screen = openWeatherScreen();
        tapRow(WeatherActivity.unitRow);
        // Back with the panel open hides the panel but keeps the screen, and a tap on the panel's
        // own layout also hides it. Only back with the panel already hidden finishes the activity.
        screen.onBackPressed();
        assertEquals(View.GONE, LauncherState.weatherDialogLayout.getVisibility());
        assertFalse(screen.isFinishing());
        tapRow(WeatherActivity.cityRow);
        assertEquals(View.VISIBLE, LauncherState.weatherDialogLayout.getVisibility());
        LauncherState.weatherDialogLayout.performClick();
        assertEquals(View.GONE, LauncherState.weatherDialogLayout.getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
