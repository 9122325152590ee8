package metro.win.launcherplus.folder;

import android.view.View;
import android.widget.AdapterView;

/**
 * Receives row clicks in the add-to-folder list. Ticking is handled by the checkbox instead.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener{
	final AddAppInFolder folder;

	FolderItemClickListener(AddAppInFolder context) {
		folder = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
