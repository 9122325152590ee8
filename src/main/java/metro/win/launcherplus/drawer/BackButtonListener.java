/*
 * Click listener that closes the BackgroundPicture activity it was built with, by calling its
 * finish method.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final BackgroundPicture activity;

	BackButtonListener(BackgroundPicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}
	
}
