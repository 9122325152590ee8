/*
 * Reads the name typed in AddNameToFolder and, when it is not empty, stores it in LauncherState
 * and sets the changeFolderNameAction refresh flag.
 */
package metro.win.launcherplus.folder;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.R;

class FolderNameDoneListener implements View.OnClickListener {
	
	final AddNameToFolder activity;
	
	FolderNameDoneListener(AddNameToFolder context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		TextView text = (TextView) activity.findViewById(R.id.addFolderNameText);
		String folderName = text.getText().toString();
		// An empty name only shows a toast and leaves newFolderName unchanged.
		if(!folderName.isEmpty() && folderName!=null){
			LauncherState.newFolderName = folderName;
			LauncherState.refreshFlags.put(LauncherState.changeFolderNameAction, true);
		} else {
			Toast.makeText(activity, "Folder name can not be empty",
					Toast.LENGTH_SHORT).show();
		}
		// The screen closes in both branches, so an empty name closes the dialog and the user does
		// not get to retry.
		activity.finish();
	}
}
