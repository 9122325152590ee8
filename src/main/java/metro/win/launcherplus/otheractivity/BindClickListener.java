/*
 * Opens BindAppActivity from the tile settings screen. It passes flag 5 when a folder is open and
 * the edited folder tile's type is not -1, and flag 1 otherwise.
 */
package metro.win.launcherplus.otheractivity;

import android.content.Intent;
import android.view.View;

import metro.win.launcherplus.LauncherState;

class BindClickListener implements View.OnClickListener {

	final TileSettingsActivity activity;
	
	BindClickListener(TileSettingsActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		// Both flags list every launchable app and differ only in the adapter's last two
		// arguments.
		if(LauncherState.isFolderOpen && LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileType()!=-1){
			Intent i = new Intent(activity, BindAppActivity.class);
			i.putExtra("IS_DEFAULT_APP_FOUND", 5);
			activity.startActivity(i);
		} else {
			Intent j = new Intent(activity, BindAppActivity.class);
			j.putExtra("IS_DEFAULT_APP_FOUND", 1);
			activity.startActivity(j);
		}
	}
}
