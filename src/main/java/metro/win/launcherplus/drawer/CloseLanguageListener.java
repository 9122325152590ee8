/*
 * Finishes the language screen on click, without saving a language or recreating the launcher.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CloseLanguageListener implements View.OnClickListener {
	final Change_language activity;

	CloseLanguageListener(Change_language activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Leaves the language unchanged.
		activity.finish();
	}
}
