/*
 * Finishes CropImageMessage without calling BackgroundPicture, unlike ApplyPicturePathListener,
 * which applies the path first.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CloseCropListener implements View.OnClickListener {
	final CropImageMessage activity;

	CloseCropListener(CropImageMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No: the background stays as it was.
		activity.finish();
	}
}
