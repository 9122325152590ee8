/*
 * Finishes the feedback screen on click without starting any mail intent for the typed message.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CloseFeedBackListener implements View.OnClickListener {
	final FeedBack activity;

	CloseFeedBackListener(FeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is sent.
		activity.finish();
	}
}
