package metro.win.launcherplus.otheractivity;

import android.view.View;

/**
 * Always applies palette entry 8 whatever view was clicked, so the palette must hold at least nine
 * colours.
 */
class ColorClickListener implements View.OnClickListener {

	final ChangeColor activity;

	ColorClickListener(ChangeColor context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.applyColor(ChangeColor.colorPalette.get(8) );
	}
}
