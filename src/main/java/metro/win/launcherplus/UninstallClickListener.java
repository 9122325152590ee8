/*
 * Opens the system uninstall screen for the captured package through a package: URI.
 */
package metro.win.launcherplus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UninstallClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final String packageName;

    UninstallClickListener(AppListAdapter adapter, String packageName) {
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent =
                new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        // The flag is set once the screen starts, whether or not the user confirms, so the next
        // resume rescans either way.
        adapter.context.startActivity(uninstallIntent);
        // The all-apps page reloads its list on its next resume.
        LauncherState.hasAppListChanged = true;
    }
}
