/*
 * Reacts to the transparency check box on the tile settings screen. Checking it enables the seek
 * bar at 100, builds an #AARRGGBB colour from the current tile colour with that alpha and stores
 * it. Unchecking it disables the bar and writes the stored colour back without its alpha. In both
 * branches the same folder test picks the folder item or the selected tile, the layout is saved
 * and that target's refresh flag is raised.
 */
package metro.win.launcherplus.otheractivity;

import android.graphics.Color;
import android.widget.CompoundButton;

import java.util.Map;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;
import metro.win.launcherplus.R;

class TransparencyToggleListener implements CompoundButton.OnCheckedChangeListener {

	final TileSettingsActivity activity;
	
	TransparencyToggleListener(TileSettingsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.transparencySeekBar.setEnabled(true);
			activity.transparencySeekBar.setProgress(100);
			activity.transparencyCheckBox.setText(activity.getResources().getString(R.string.disable_transparency));
			String opHex="";
			String onlyHex="";
			// Alpha is stripped as in OpacityChangeListener: 7 characters keep the six digits
			// after #, and anything else is taken as #AARRGGBB.
			if(activity.tileColor.length()==7){
				onlyHex = activity.tileColor.substring(1);
			}
			else{
				onlyHex = activity.tileColor.substring(3);
			}
			// same alpha as the seek bar at its initial progress of 100
			opHex = Integer.toHexString(100).toUpperCase();
			if(opHex.length()==1)
				opHex = "0"+opHex;
			// Integer.toHexString(100) is 64, so #123456 becomes #64123456.
			String hexColor = new StringBuilder().append("#").append(opHex).append(onlyHex).toString();
			activity.transparencyPreview.setBackgroundColor(Color.parseColor(hexColor));
			if(LauncherState.isFolderOpen && LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileType()!=-1){
			((Map) LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders()
			.get(LauncherState.editTileIndex)).put("COLOR", hexColor);
			LauncherUtils.saveTileLayout(activity);
			LauncherState.refreshFlags.put(LauncherState.folderTileColorChangeAction, true);
			}
			else{
			LauncherState.tiles.get(LauncherState.selectedTileIndex).setColor(hexColor);
			LauncherUtils.saveTileLayout(activity);
			LauncherState.refreshFlags.put(LauncherState.tileColorChangeAction, true);
			}
		}
		else{
			// Turning transparency off re-reads the colour from the folder item or the selected
			// tile. It drops any alpha and writes that opaque colour back to the same target as
			// above.
			activity.transparencyCheckBox.setText(activity.getResources().getString(R.string.enable_transparency));
			activity.transparencySeekBar.setEnabled(false);
			// The colour is read from the stored target rather than from activity.tileColor, so an
			// alpha saved by the seek bar is seen and removed.
			if(LauncherState.isFolderOpen && LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileType()!=-1)
			activity.tileColor=(String)LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders().get(LauncherState.editTileIndex).get("COLOR");
			else
			activity.tileColor= LauncherState.tiles.get(LauncherState.selectedTileIndex).getColor();
			// #64123456 keeps # plus everything after its alpha digits, giving #123456;
			// 7-character colours pass through unchanged.
			if(activity.tileColor.length()==9){
			activity.tileColor=activity.tileColor.substring(3);
			activity.tileColor = new StringBuilder().append("#").append(activity.tileColor).toString();
			}
			// activity.tileColor now holds the opaque colour, which OpacityChangeListener builds
			// on when the bar is next moved.
			activity.colorPreview.setBackgroundColor(Color.parseColor(activity.tileColor));
			activity.transparencyPreview.setBackgroundColor(Color.parseColor(activity.tileColor));
			if(LauncherState.isFolderOpen && LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileType()!=-1){
				((Map) LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders()
				.get(LauncherState.editTileIndex)).put("COLOR", activity.tileColor);
				LauncherUtils.saveTileLayout(activity);
				LauncherState.refreshFlags.put(LauncherState.folderTileColorChangeAction, true);
				}
				else{
			LauncherState.tiles.get(LauncherState.selectedTileIndex).setColor(activity.tileColor);
			LauncherUtils.saveTileLayout(activity);
			LauncherState.refreshFlags.put(LauncherState.tileColorChangeAction, true);
				}
		}
	}

}
