/*
 * Starts the colour picker on top of the all-tiles colour screen, which is not finished, so
 * leaving the picker returns there.
 */
package metro.win.launcherplus.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import metro.win.launcherplus.otheractivity.ChangeColor;

class OpenDefaultColorListener implements View.OnClickListener {
	
	final ChangeAllTileColor activity;


	OpenDefaultColorListener(ChangeAllTileColor activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Mode 4 changes the default tile colour.
		Intent intent = new Intent(activity, ChangeColor.class);
		Bundle bundle = new Bundle();
		// This is the same key the drawer uses for its mode 2.
		bundle.putInt("changeColorCallFromBackground", 4);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}
	
}
