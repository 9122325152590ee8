/*
 * Turns the transparency seek bar's position into an #AARRGGBB colour built on the settings
 * screen's current tile colour, and previews it on both preview views while the bar moves. On
 * release it stores that colour in the folder item or the selected tile and saves the layout.
 */
package metro.win.launcherplus.otheractivity;

import android.graphics.Color;
import android.widget.SeekBar;

import java.util.Map;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {

	final TileSettingsActivity activity;
	int progress;
	/**
	 * Last colour built by onProgressChanged; it is null until the first call, which is why
	 * onStopTrackingTouch rebuilds it before use.
	 */
	String hexColor;
	
	OpacityChangeListener(TileSettingsActivity activity) {
		this.activity=activity;
		progress = 0;
		hexColor=null;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress2,
			boolean fromUser) {
		String onlyHex;
		// Strips any existing alpha: #123456 gives 123456, and any other length is taken as
		// #AARRGGBB and loses its first three characters.
		if(activity.tileColor.length()==7){
			onlyHex = activity.tileColor.substring(1);
		}
		else{
			onlyHex = activity.tileColor.substring(3);
		}
		progress = progress2;
		// the progress value itself is used as the alpha byte
		String prog = Integer.toHexString(progress).toUpperCase();
		// Pads a single hex digit so the alpha is two characters: progress 5 gives 05, and
		// progress 100 gives 64, making #64123456.
		if(prog.length()==1)
			prog = "0"+prog;
		hexColor = new StringBuilder().append("#").append(prog).append(onlyHex).toString();
		activity.transparencyPreview.setBackgroundColor(Color.parseColor(hexColor));
		activity.colorPreview.setBackgroundColor(Color.parseColor(hexColor));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Builds the colour from the slider's current progress, as onProgressChanged does, then
		// stores it in the folder item or the selected tile and raises that target's refresh flag.
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		// A folder item is the target only while a folder is open and the item at editTileIndex
		// has a tile type other than -1.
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
		
	}
