/*
 * Closes the tile settings screen when the view is clicked, without setting any result.
 */
package metro.win.launcherplus.otheractivity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final TileSettingsActivity activity;
	
	FinishClickListener(TileSettingsActivity context) {
		activity = context;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
