package metro.win.launcherplus.drawer;

import android.view.View;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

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
		gridSize--;
		activity.warningText.setVisibility(View.GONE);
		LauncherState.defaultTileSettings.put("GRID_SIZE", gridSize);
		LauncherUtils.saveTile(activity, LauncherState.defaultTileSettings);
		LauncherState.refreshFlags.put(LauncherState.gridSizeChangedAction, true);
		activity.gridSizeText.setText(gridSize + " X " + gridSize);
		// buildGrid only appends, so the old cells are removed first.
		activity.gridContainer.removeAllViews();
		activity.buildGrid(activity, activity.sizeLayout);
	}
}
