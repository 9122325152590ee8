/*
 * Receives row clicks in the app picker and does nothing with them, so apps are chosen only
 * through each row's checkbox.
 */
package metro.win.launcherplus.folder;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener{
	final AddAppInFolder activity;

	FolderItemClickListener(AddAppInFolder context) {
		activity = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
