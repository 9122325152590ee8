/*
 * Finishes the export screen on click, so no theme file gets written.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CloseExportListener implements View.OnClickListener {
	final ExportActivity activity;

	CloseExportListener(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is exported.
		activity.finish();
	}
}
