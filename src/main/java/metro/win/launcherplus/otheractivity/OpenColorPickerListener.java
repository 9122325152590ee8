/*
 * Opens ChangeColor with call mode 5 when an open folder's item at editTileIndex has a tile type
 * other than -1, and with mode 1 for the selected tile otherwise.
 */
package metro.win.launcherplus.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import metro.win.launcherplus.LauncherState;

class OpenColorPickerListener implements View.OnClickListener {

	final TileSettingsActivity activity;
	
	OpenColorPickerListener(TileSettingsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// The same folder test as the opacity and transparency listeners, so all three edit the
		// same target.
		if(LauncherState.isFolderOpen && 
				LauncherState.folderTiles.get(LauncherState.editTileIndex)
				.getTileType()!=-1){
			Intent i = new Intent(activity,ChangeColor.class);
			Bundle b = new Bundle();
			b.putInt("changeColorCallFromBackground", 5);
			i.putExtras(b);
			activity.startActivity(i);
		}
		else{
		Intent i = new Intent(activity,ChangeColor.class);
		Bundle b = new Bundle();
		b.putInt("changeColorCallFromBackground", 1);
		i.putExtras(b);
		activity.startActivity(i);
		}
	}

}
