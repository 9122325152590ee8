/*
 * Applies one palette colour through the ChangeColor picker it holds, reading the static palette
 * anew on every click.
 */
package metro.win.launcherplus.otheractivity;

import android.view.View;

/**
 * Always applies palette entry 8 whatever view was clicked, so the palette must hold at least nine
 * colours.
 */
class ColorSwatch8ClickListener implements View.OnClickListener {

	final ChangeColor colorPicker;

	ColorSwatch8ClickListener(ChangeColor colorPicker){
		this.colorPicker = colorPicker;
	}

	@Override
	public void onClick(View v) {
		colorPicker.applyColor(ChangeColor.colorPalette.get(8) );
	}
}
