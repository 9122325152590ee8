/*
 * Judges from a stored timestamp whether the weather is due to be fetched again, and fetches a
 * city's current weather as raw JSON text. CityWeatherTask builds the request from a stored or
 * default service address and reads the answer on a worker thread. Back on the main thread, it
 * passes the text to WeatherActivity's refresh handler, its city check handler, or both, as its
 * two flags say.
 */
package metro.win.launcherplus.weatheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import metro.win.launcherplus.LauncherState;

/**
 * Decides when the stored weather is stale and fetches the current weather of a city.
 */
public class WeatherCache {
    // Preference holding the current-weather service address, read by CityWeatherTask.
    public static final String serviceUrlKey = "WEATHER_SERVICE_URL";
    /**
     * Used when no address is stored under serviceUrlKey.
     */
    public static final String defaultServiceUrl = "https://api.openweathermap.org/data/2.5/weather";
    // Stored weather older than this is fetched again: 30 minutes.
    static final long refreshIntervalMillis = 30 * 60 * 1000;

    /**
     * True when the last network call is missing, unreadable or older than the refresh interval.
     * @param prefs : Shared Preferences Object
     */
    public static boolean needsRefresh(SharedPreferences prefs) {
        // A missing key gives null, which counts as stale, so the first run always fetches.
        String time = prefs.getString(LauncherState.tempLastNetworkCallTimeKey, null);
        if (time == null) return true;
        try {
            // Same format WeatherActivity.updateWeatherFromJson writes.
            Date last = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).parse(time);
            // For example, a call stored 31 minutes ago gives 1,860,000 ms, over the 1,800,000
            // limit, so true; exactly 30 minutes gives false.
            return System.currentTimeMillis() - last.getTime() > refreshIntervalMillis;
        } catch (ParseException e) {
            // An unparsable timestamp is treated as stale rather than blocking refreshes.
            return true;
        }
    }

    /**
     * Fetches the current weather of the city it is executed with. The JSON goes to
     * updateWeatherFromJson on refresh, or to showCityResult on a city check; a failed fetch
     * hands over "".
     */
    public static class CityWeatherTask extends AsyncTask<String, Void, String> {
        final Context context;
        final SharedPreferences prefs;
        final boolean refresh;
        final boolean checkCity;

        /**
         * refresh and checkCity are independent: both true sends the same JSON to both handlers,
         * and both false discards it.
         */
        public CityWeatherTask(Context context, SharedPreferences prefs, boolean refresh, boolean checkCity) {
            this.context = context;
            this.prefs = prefs;
            this.refresh = refresh;
            this.checkCity = checkCity;
        }

        @Override
        protected String doInBackground(String... cities) {
            HttpURLConnection connection = null;
            // Only cities[0] is used; executing with no city throws inside this try and ends as
            // "".
            try {
                // e.g. https://api.openweathermap.org/data/2.5/weather?q=New+York&units=metric
                String address = prefs.getString(serviceUrlKey, defaultServiceUrl)
                        + "?q=" + URLEncoder.encode(cities[0], "UTF-8") + "&units=metric";
                connection = (HttpURLConnection) new URL(address).openConnection();
                // An unknown city answers 404, handled like any other failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
                // The answer is read as UTF-8 and joined line by line, with line breaks dropped.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder json = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
                reader.close();
                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, from encoding to reading, ends as the same empty string as a
                // non-200 answer.
                return "";
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // onPostExecute runs on the main thread, so both handlers are called there.
            if (refresh) {
                WeatherActivity.updateWeatherFromJson(prefs, json);
            }
            if (checkCity) {
                WeatherActivity.showCityResult(context, json);
            }
        }
    }
}
