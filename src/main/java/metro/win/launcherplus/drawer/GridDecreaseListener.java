/*
 * Shrinks the home grid by one cell per side on click, or shows a warning instead when it is
 * already at the 4 x 4 minimum.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

import metro.win.launcherplus.LauncherState;

class GridDecreaseListener implements View.OnClickListener {
	final GridSize activity;

	GridDecreaseListener(GridSize activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int gridSize = (Integer) LauncherState.defaultTileSettings.get("GRID_SIZE");
		// Tiles are up to 4 cells wide, so the grid keeps at least 4 cells a side.
		if (gridSize <= 4) {
			activity.warningText.setText("Grid size cannot be less than 4 X 4");
			activity.warningText.setVisibility(View.VISIBLE);
			return;
		}
		// Goes through the same setGridSize as the increase button, so saving, flagging and
		// redrawing stay identical.
		GridIncreaseListener.setGridSize(activity, gridSize - 1);
	}
}
