package metro.win.launcherplus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import metro.win.launcherplus.data.AppSetup;

/**
 * Utility methods for the launcher.
 */
public class LauncherUtils {

    /**
     * On API 21 and later, lays the content out behind the system bars, lets the window draw
     * the bar backgrounds and makes the navigation bar black.
     *
     * @param activity The activity context to be passed
     */
    public static void makeNavigationBarTransparent(Activity activity) {

        // SDK 21 is the first level with setNavigationBarColor and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Below it the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // OR keeps any flags already set. These let content extend under both bars while the
            // layout stays stable.
            windowParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // The translucent flags must be cleared, or the system ignores the navigation bar
            // colour set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * Gets the short English name of the day that lies the given number of days from today.
     *
     * @param offset The number of days to be added to todays date
     * @return The name of the day in text form
     */
    public static String getDayName(int offset) {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, offset);
        // Locale.ENGLISH keeps names like "Mon" whatever the device language. Calendar.add rolls
        // over months and years, so offset 7 gives today's weekday.
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(instance.getTime());
    }

    /**
     * Adds a random amount from 3 to 8.
     *
     * @param x The normal value
     * @return The raised value
     */
    public static int randomizeUp(int x) {
        // nextInt(6) yields 0 to 5, so y is 3 to 8; x = 10 gives 13 to 18. Near Integer.MAX_VALUE
        // the sum wraps to a negative.
        int y = 3 + new Random().nextInt(6);
        x += y;
        return x;
    }

    /**
     * Subtracts a random amount from 2 to 7.
     *
     * @param x The normal value
     * @return The lowered value
     */
    public static int randomizeDown(int x) {
        // y is 2 to 7; x = 10 gives 3 to 8, and small inputs can go below zero.
        int y = 2 + new Random().nextInt(6);
        x -= y;
        return x;
    }


    /**
     * Collects the data of every tile on the screen and stores it.
     */
    public static void saveTileLayout(Context context) {

        // Clearing first keeps list positions equal to tile indexes, so add(i, ...) below appends
        // in order.
        LauncherState.tileDataList.clear();

        for (int i = 0; i < LauncherState.tiles.size(); i++) {

            Map<String, Object> tileData = new HashMap<>();

            // WIDTH and HEIGHT are spans in tile units, not pixels.
            tileData.put("WIDTH", LauncherUtils.getColumnSpan(LauncherState.tiles.get(i).getTileLayout()));
            tileData.put("HEIGHT", LauncherUtils.getRowSpan(LauncherState.tiles.get(i).getTileLayout()));
            // The pixel position divided by tileSize gives a grid cell. The cast truncates, so x =
            // 250 with tileSize 100 saves 2.
            tileData.put("XCORD", (int) (LauncherState.tiles.get(i).getTileLayout().getX() / LauncherState.tileSize));
            tileData.put("YCORD", (int) (LauncherState.tiles.get(i).getTileLayout().getY() / LauncherState.tileSize));

            tileData.put("COLOR", LauncherState.tiles.get(i).getColor());
            tileData.put("ICON_NAME", LauncherState.tiles.get(i).getIconName());
            tileData.put("PACK_NAME", LauncherState.tiles.get(i).getPackageName());
            tileData.put("ICON_SIZE", LauncherState.tiles.get(i).getIconSize());

            tileData.put("TILE_TYPE", LauncherState.tiles.get(i).getTileType());
            tileData.put("TILE_TYPE_ID", LauncherState.tiles.get(i).getTileTypeId());

            //add flags
            tileData.put("HAS_SETTING", LauncherState.tiles.get(i).getSettingFlag());
            tileData.put("HAS_DELETE", LauncherState.tiles.get(i).getDeleteFlag());
            tileData.put("HAS_EXPAND", LauncherState.tiles.get(i).getExpandFlag());
            tileData.put("folders", LauncherState.tiles.get(i).getFolders());

            LauncherState.tileDataList.add(i, tileData);
        }

        // Storage is opened only after the whole list is built, and all tiles are written in one
        // call.
        AppSetup appSetup = new AppSetup(context);
        appSetup.open();

        appSetup.saveTiles(LauncherState.tileDataList);

        appSetup.close();

    }

    /**
     * Gets the app version code
     *
     * @param context The context from which this method was called
     * @return The version code in int
     */
    public static int getAppVersionCode(Context context) {

        // Stays 0 when the package lookup fails, so 0 means the code is unknown.
        int versionCode = 0;

        //get app version code
        try {
            // Looks up this fixed package name, not context.getPackageName().
            versionCode = context.getPackageManager().getPackageInfo("metro.win.launcherplus", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        return versionCode;

    }

    /**
     * Decides the network state
     *
     * @param c The context from which this method was called
     * @return Whether there is an active network
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that some network is active, not that it reaches the internet.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Gets the columns multiplier of a tile
     *
     * @param tile The tile from whose data has to be extracted
     * @return The number of columns
     */
    public static int getColumnSpan(RelativeLayout tile) {

        // Defaults to 1 when no tried multiple of tileSize equals the width exactly. Only spans 1
        // to gridColumns are tried; tileSize 100 and width 300 give 3.
        int columnSpan = 1;
        int tileWidth = tile.getLayoutParams().width;


        for (int i = 1; i <= LauncherState.gridColumns; i++) {
            if (LauncherState.tileSize * i == tileWidth) {
                columnSpan = i;
                break;
            }
        }

        return columnSpan;

    }

    /**
     * Generates a new UUID
     *
     * @return UUID in string
     */
    public static String generateUuid(Context context) {
        // Each call returns a new random version 4 UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }

    /**
     * Converts Celsius to Fahrenheit
     *
     * @param c Celsius
     * @return Fahrenheit
     */
    public static int celsiusToFahrenheit(int c) {
        // Integer arithmetic: multiplying before dividing keeps precision. 20 gives 68, 21 gives
        // 69 (69.8 truncated) and -40 gives -40.
        return (c * 9 / 5) + 32;
    }

    /**
     * Sets the text size in pixels and the typeface of a text view.
     *
     * @param t  The target text view of which the font has to be changed
     * @param s  The size of the new font
     * @param tf The new font typeface
     * @param f  The font type (normal, bold, italics, etc)
     */
    public static void setFont(TextView t, int s, Typeface tf, int f) {
        // COMPLEX_UNIT_PX means s is raw pixels, not scaled by density or the user's font size.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
        // Any exception while applying the given typeface falls back to a family created by name,
        // with the same style.
        try {
            if (tf != null) {
                t.setTypeface(tf, f);
            } else {
                t.setTypeface(Typeface.create("sans-serif", f));
            }
        } catch (Exception e) {
            t.setTypeface(Typeface.create("sans-serif", f));
        }
    }

    /**
     * Tries to launch the given app
     *
     * @param context The context from which this was called
     * @param pm      The package manager
     * @param appName The package name of the app
     * @return Whether the app was started
     */
    public static boolean launchApp(Context context, PackageManager pm, String appName) {
        boolean found = false;
        Intent launchAppIntent = pm.getLaunchIntentForPackage(appName);
        if (launchAppIntent != null) {
            try {
                // setFlags replaces any flags the launch intent carried. NEW_TASK is needed when
                // context is not an Activity.
                launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchAppIntent);
                found = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Application Not Found", Toast.LENGTH_LONG).show();
            }
        }

        // False both when the package has no launch intent and when starting it fails; the toast
        // shows only in the second case.
        return found;
    }

    /**
     * This method returns the package names of the installed apps that can be launched
     *
     * @param context The calling activity context
     * @return An arraylist of package names
     */
    public static ArrayList<String> getLaunchablePackageNames(Context context) {

        List<ApplicationInfo> packageList = context.getPackageManager().getInstalledApplications(0);

        // Replacing null with an empty list lets the loop below run zero times.
        if (packageList == null) packageList = new ArrayList<>();

        // Sized for every installed package, though only launchable ones are added.
        ArrayList<String> packageNames = new ArrayList<>(packageList.size());

        for (ApplicationInfo packageInfo : packageList) {

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);

            // Packages without a launch intent are left out of the result.
            if (launchIntent == null) {
                continue;
            }
            AppInfo app = new AppInfo(context, packageInfo);
            packageNames.add(app.getPackageName());
        }
        return packageNames;
    }

    /**
     * Adds a missing '#' to a color string; a six or eight character string that already
     * starts with '#' is replaced by red
     *
     * @param color The original color data, probably incomplete
     * @return The normalized color
     */
    public static String normalizeColor(String color) {
        // Strings of other lengths come back unchanged; "FF0000" becomes "#FF0000". A null color
        // throws NullPointerException.
        if (color.length() == 6 || color.length() == 8) {
            if (color.startsWith("#")) {
                color = "#FFFF0000";
            } else {
                color = "#" + color;
            }
        }
        return color;
    }

    /**
     * Gets the rows spanned of a particular tile
     *
     * @param tile The tile from which the rowspan is to be found
     * @return The number of rows
     */
    public static int getRowSpan(RelativeLayout tile) {

        int rowSpan = 1;
        // Only heights of exactly one or two tileSize are told apart; any other height yields 1.
        if (LauncherState.tileSize == tile.getLayoutParams().height) {
            rowSpan = 1;
        } else if (LauncherState.tileSize * 2 == tile.getLayoutParams().height) {
            rowSpan = 2;
        }

        return rowSpan;
    }

    public static void saveTileSettings(Context context, Map<String, Object> tileSettings) {

        // Opens storage for this one save and closes it right after.
        AppSetup appSetup = new AppSetup(context);
        appSetup.open();

        appSetup.saveTileSettings(tileSettings);

        appSetup.close();


    }

    public static void addFullSizeIconNames() {
        // Appends the nine fixed entries to fullSizeIconNames without clearing it first.
        LauncherState.fullSizeIconNames.add("subwaysurf");

        LauncherState.fullSizeIconNames.add("onenote");

        LauncherState.fullSizeIconNames.add("flipkart");
        LauncherState.fullSizeIconNames.add("officemobile");

        LauncherState.fullSizeIconNames.add("candycrushsoda");
        LauncherState.fullSizeIconNames.add("paytm");
        LauncherState.fullSizeIconNames.add("hillclimbracing");
        LauncherState.fullSizeIconNames.add("angrybirds");

        LauncherState.fullSizeIconNames.add("outlook");
    }

    /**
     * Updates the app rater preferences for the given state
     *
     * @param pos   The position to store for state 0
     * @param state The state
     * @param prefs The shared prefs
     */
    public static void updateAppRater(int pos, int state, SharedPreferences prefs) {
        // State 0 stores pos. States 1 and 4 set target 9, and state 2 sets 15, each resetting
        // running to 0. State 3 marks rating done; other values change nothing.
        if (state == 0) {
            prefs.edit().putInt(LauncherState.appRaterRunningIndexKey, pos).apply();

        } else if (state == 1) {
            // Each edit() starts its own editor, so the two writes in a branch are applied
            // separately, not as one commit.
            prefs.edit().putInt(LauncherState.appRaterTargetIndexKey, 9).apply();
            prefs.edit().putInt(LauncherState.appRaterRunningIndexKey, 0).apply();

        } else if (state == 2) {
            prefs.edit().putInt(LauncherState.appRaterTargetIndexKey, 15).apply();
            prefs.edit().putInt(LauncherState.appRaterRunningIndexKey, 0).apply();

        } else if (state == 3) {
            prefs.edit().putBoolean(LauncherState.ratingDoneKey, true).apply();

        }  else if (state == 4) {
            prefs.edit().putInt(LauncherState.appRaterTargetIndexKey, 9).apply();
            prefs.edit().putInt(LauncherState.appRaterRunningIndexKey, 0).apply();

        }
    }
}
