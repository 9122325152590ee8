/*
 * Holds one static language code and overrides an activity's configuration locale with it.
 * Activities that call applyLocaleOverride early enough take that language; LanguageSelectListener
 * updates the code.
 */
package metro.win.launcherplus.drawer;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Holds the language chosen on the language screen and applies it to the launcher's activities.
 */
public class LocaleUtils {

	/**
	 * Locale code such as "fr", read from "Language" in "CommonPrefs" at start; null or empty keeps
	 * the device language.
	 */
	public static String language;

	/**
	 * Must run before the activity gets its base context (its constructor), since an override
	 * configuration can no longer be applied once resources have been read.
	 */
	public static void applyLocaleOverride(ContextThemeWrapper activity) {
		if (language == null || language.length() == 0) {
			return;
		}
		Configuration configuration = new Configuration();
		// A Locale built from a language code alone carries no country.
		configuration.setLocale(new Locale(language));
		activity.applyOverrideConfiguration(configuration);
	}
}
