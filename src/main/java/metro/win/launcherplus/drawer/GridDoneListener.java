/*
 * Makes the grid screen's done button act exactly like Back, so both ways of leaving run the same
 * code.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class GridDoneListener implements View.OnClickListener {
	final GridSize activity;

	GridDoneListener(GridSize activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same as Back: close and rebuild the launcher with the new grid.
		activity.onBackPressed();
	}
}
