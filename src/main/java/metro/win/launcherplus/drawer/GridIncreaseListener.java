/*
 * Grows the home grid by one cell per side on click, up to 10 x 10, and holds the setGridSize step
 * both size buttons share. The size lives in LauncherState.defaultTileSettings under GRID_SIZE and
 * is read fresh on every click.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class GridIncreaseListener implements View.OnClickListener {
	final GridSize activity;

	GridIncreaseListener(GridSize activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int gridSize = (Integer) LauncherState.defaultTileSettings.get("GRID_SIZE");
		// 10 cells a side is the largest grid.
		if (gridSize >= 10) {
			activity.warningText.setText("Grid size cannot be more than 10 X 10");
			activity.warningText.setVisibility(View.VISIBLE);
			return;
		}
		setGridSize(activity, gridSize + 1);
	}

	/**
	 * Stores the new size, tells the home page to rebuild, and shows it with its preview grid.
	 * GridDecreaseListener steps the other way through the same path.
	 */
	static void setGridSize(GridSize activity, int gridSize) {
		// A successful step hides any earlier limit warning.
		activity.warningText.setVisibility(View.GONE);
		LauncherState.defaultTileSettings.put("GRID_SIZE", gridSize);
		LauncherUtils.saveTileSettings(activity, LauncherState.defaultTileSettings);
		// Raised only after saving, so the new size is already stored when the flag is seen.
		LauncherState.refreshFlags.put(LauncherState.gridSizeChangedAction, true);
		// For example 7 gives "7 X 7".
		activity.gridSizeText.setText(gridSize + " X " + gridSize);
		// buildGrid only appends, so the old cells are removed first.
		activity.gridContainer.removeAllViews();
		activity.buildGrid(activity, activity.sizeLayout);
	}
}
