/*
 * Launches the app whose package name was captured when the child row was bound, through
 * LauncherUtils.launchApp with the adapter's context and package manager.
 */
package metro.win.launcherplus;

import android.content.Context;
import android.view.View;

class OpenAppClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final String packageName;

    OpenAppClickListener(AppListAdapter adapter, String packageName) {
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        LauncherUtils.launchApp(context, context.getPackageManager(), packageName);
    }
}
