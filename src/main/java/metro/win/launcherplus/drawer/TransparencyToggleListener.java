/*
 * Turns transparency of all tiles on or off. It enables or disables the seek bar and swaps the
 * checkbox text. It then rewrites the screen's colour and every tile's colour with the new alpha,
 * saves the layout and raises the all-tiles repaint flag.
 */
package metro.win.launcherplus.drawer;

import android.graphics.Color;
import android.widget.CompoundButton;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;
import metro.win.launcherplus.R;

class TransparencyToggleListener implements CompoundButton.OnCheckedChangeListener {

	final ChangeAllTileColor activity;

	TransparencyToggleListener(ChangeAllTileColor activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// On: alpha 0x64 (decimal 100, the seek bar's start), so "#2BBBB8" and "#FF2BBBB8" both
		// become "#642BBBB8". Off: the alpha is dropped, giving "#2BBBB8".
		String alpha;
		if (isChecked) {
			activity.transparencySeekBar.setEnabled(true);
			// 100 matches the alpha 0x64 used below, keeping the slider and the colour in step.
			activity.transparencySeekBar.setProgress(100);
			activity.transparencyCheckBox.setText(activity.getResources().getString(R.string.disable_transparency));
			alpha = "#64";
		} else {
			activity.transparencySeekBar.setEnabled(false);
			activity.transparencyCheckBox.setText(activity.getResources().getString(R.string.enable_transparency));
			// A bare "#" leaves a six-digit colour, which parses as fully opaque.
			alpha = "#";
		}
		activity.tileColor = alpha + onlyHex(activity.tileColor);
		activity.previewImageOne.setBackgroundColor(Color.parseColor(activity.tileColor));
		activity.previewImageTwo.setBackgroundColor(Color.parseColor(activity.tileColor));
		// Each tile keeps its own colour and only gets the new alpha.
		for (int i = 0; i < LauncherState.tiles.size(); i++) {
			LauncherState.tiles.get(i).setColor(alpha + onlyHex(LauncherState.tiles.get(i).getColor()));
		}
		LauncherUtils.saveTileLayout(activity);
		LauncherState.refreshFlags.put(LauncherState.changeAllTileColorAction, true);
	}

	// RRGGBB of a #RRGGBB or #AARRGGBB colour
	private static String onlyHex(String color) {
		// Any length other than 7 is taken as #AARRGGBB and loses its first three characters.
		return color.length() == 7 ? color.substring(1) : color.substring(3);
	}

}
