/*
 * Reads the Language value from CommonPrefs into LocaleUtils.language when the process starts; the
 * value is null when no language is stored.
 */
package metro.win.launcherplus;

import android.app.Application;

import metro.win.launcherplus.drawer.LocaleUtils;

/**
 * Hands the stored language to the locale override before the first activity is constructed.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleUtils.language = getSharedPreferences("CommonPrefs", MODE_PRIVATE).getString("Language", null);
    }
}
