/*
 * Keeps the cropped picture's path from construction and, on click, passes it with the activity to
 * BackgroundPicture.applyBackground before finishing CropImageMessage.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class ApplyPicturePathListener implements View.OnClickListener {
	final CropImageMessage activity;
	final String path;

	ApplyPicturePathListener(CropImageMessage activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		// Yes: the cropped picture's path becomes the background.
		BackgroundPicture.applyBackground(path, activity);
		activity.finish();
	}
}
