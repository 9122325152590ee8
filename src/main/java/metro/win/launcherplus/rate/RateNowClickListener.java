package metro.win.launcherplus.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import metro.win.launcherplus.LauncherUtils;

/**
 * Click listener of the "rate now" button; it owns no state beyond the dialog it closes and the
 * preferences it writes.
 */
class RateNowClickListener implements View.OnClickListener {
    final SharedPreferences preferences;
    final Context context;
    final Dialog dialog;

    // click listener of the "rate now" button of the rating dialog
    RateNowClickListener(Context context, SharedPreferences preferences, Dialog dialog) {
        this.context = context;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            // updateAppRater runs only if startActivity did not throw, e.g. when no app handles the
            // market scheme; the dialog is dismissed either way.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=metro.win.launcherplus")));
            LauncherUtils.updateAppRater(0, 3, preferences);
        }
        catch (Exception ex) {

        }
        dialog.dismiss();
    }
}
