/*
 * Finishes the ChangeAllTileColor activity when its close control is tapped, holding only a
 * reference to that activity.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CloseAllTileColorListener implements View.OnClickListener {
	final ChangeAllTileColor activity;
	
	CloseAllTileColorListener(ChangeAllTileColor activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only closes the screen; nothing is saved here.
		activity.finish();
	}
}
