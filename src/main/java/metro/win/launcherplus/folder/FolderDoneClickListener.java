/*
 * Handles the done button of the app picker. It hands the selection to the rest of the launcher
 * only through static LauncherState fields.
 */
package metro.win.launcherplus.folder;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import metro.win.launcherplus.AppInfo;
import metro.win.launcherplus.LauncherState;

/**
 * Copies the ticked apps into LauncherState.appsToAddInFolder. It closes the screen only if at least one
 * app was ticked.
 */
class FolderDoneClickListener implements View.OnClickListener {
	
	final AddAppInFolder activity;
	
	FolderDoneClickListener(AddAppInFolder context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		// The list is replaced on every click, so a click with nothing ticked still leaves an
		// empty list in place of any earlier one.
		LauncherState.appsToAddInFolder = new ArrayList<AppInfo>();
		boolean isAppSelected = false;
		for(int i=0; i<activity.apps.size(); i++){
			if(activity.apps.get(i).isSelected()){
				LauncherState.appsToAddInFolder.add(activity.apps.get(i));
				isAppSelected = true;
			}
		}
		if(isAppSelected){
			// The refresh flag is set only on this path; the toast path leaves the screen open so
			// the user can tick apps.
			LauncherState.refreshFlags.put(LauncherState.appsAddedInFolderAction, true);
			activity.finish();
		} else {
			Toast.makeText(activity, "No app has added in folder",
					Toast.LENGTH_LONG).show();
		}
	}
}
