/*
 * Finishes the FeedBack activity on click; the listener holds nothing but the activity it closes.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CancelFeedBackListener implements View.OnClickListener {
	final FeedBack activity;

	CancelFeedBackListener(FeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancel: the message is dropped and nothing is sent.
		activity.finish();
	}
}
