/*
 * Finishes the text alignment screen when its close button is clicked; no tile settings or refresh
 * flags are touched here.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CloseTextAlignListener implements View.OnClickListener {
	final TextAlignment activity;

	CloseTextAlignListener(TextAlignment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The choice is already saved when a radio is checked, so closing is all that is left.
		activity.finish();
	}
}
