package metro.win.launcherplus.rate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import metro.win.launcherplus.LauncherUtils;

class ReminderClickListener implements View.OnClickListener {
    final SharedPreferences preferences;
    final Dialog dialog;

    // click listener of the "remind me later" button of the rating dialog
    ReminderClickListener(SharedPreferences preferences, Dialog dialog) {
        this.preferences = preferences;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Records the preset with second argument 1, unlike 3 for rate now, then always dismisses
        // the dialog.
        LauncherUtils.updateAppRater(0, 1, preferences);
        dialog.dismiss();
    }
}
