/*
 * Hands the typed feedback to a mail app as subject and body, then closes the feedback screen. A
 * blank message only shows a prompt and keeps the screen open.
 */
package metro.win.launcherplus.drawer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendFeedBackListener implements View.OnClickListener {
	final FeedBack activity;

	SendFeedBackListener(FeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a message of only spaces counts as empty.
		String message = activity.messageField.getText().toString().trim();
		if (message.length() == 0) {
			activity.showMessage("Please write your feedback");
			return;
		}
		// "mailto:" with no address lets the mail app ask for the recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		activity.startActivity(intent);
		activity.finish();
	}
}
