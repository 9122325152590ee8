/*
 * Lets the seek bar set the alpha of the all-tiles colour. While the bar is dragged, each progress
 * value becomes an #AARRGGBB string shown on both preview images. When dragging stops, that string
 * is given to every tile, the layout is saved and a repaint flag is raised. The color field
 * carries the last built string between the two callbacks.
 */
package metro.win.launcherplus.drawer;

import android.graphics.Color;
import android.widget.SeekBar;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class TransparencySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ChangeAllTileColor activity;
	/**
	 * This is the last progress seen; the color string below is built from it.
	 */
	int progress;
	String color;


	TransparencySeekBarListener(ChangeAllTileColor activity) {
		this.activity = activity;
		progress = 0;
		color = null;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// tileColor is either #RRGGBB or #AARRGGBB, and both branches keep only RRGGBB.
		String rgb = activity.tileColor.length() == 7? activity.tileColor.substring(1): activity.tileColor.substring(3);
		this.progress = progress; 
		// Progress becomes the alpha byte, for example 10 gives "#0A" followed by RRGGBB. This
		// keeps two hex digits only for values 0 to 255.
		color= Integer.toHexString(this.progress).toUpperCase();
		color = "#" + (color.length()==1? "0":"") + color + rgb;
		activity.previewImageTwo.setBackgroundColor(Color.parseColor(color));
		activity.previewImageOne.setBackgroundColor(Color.parseColor(color));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}



	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Every tile gets the colour of the slider's current progress once dragging stops, then
		// the layout is saved once and the home page is told to repaint the tiles.
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		for(int i = 0; i < LauncherState.tiles.size(); i++ ){
			LauncherState.tiles.get(i).setColor(color);
		}

		LauncherUtils.saveTileLayout(activity);
		LauncherState.refreshFlags.put(LauncherState.changeAllTileColorAction, true);
	}

}
