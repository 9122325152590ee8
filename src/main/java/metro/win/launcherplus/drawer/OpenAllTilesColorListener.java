/*
 * Opens ChangeColor from the all-tiles colour screen with mode 3. This differs from the 2 the
 * drawer passes and the 4 of the default colour button, so the picker can tell which caller it
 * serves.
 */
package metro.win.launcherplus.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import metro.win.launcherplus.otheractivity.ChangeColor;

class OpenAllTilesColorListener implements View.OnClickListener {
	
	final ChangeAllTileColor activity;


	OpenAllTilesColorListener(ChangeAllTileColor activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens ChangeColor with the value 3 stored under changeColorCallFromBackground in the
		// intent extras.
		Intent intent = new Intent(activity, ChangeColor.class);
		Bundle bundle = new Bundle();
		bundle.putInt("changeColorCallFromBackground", 3);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}
	
}
