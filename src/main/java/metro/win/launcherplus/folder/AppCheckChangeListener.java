/*
 * Keeps each app's selected flag in step with its row checkbox, using the position that
 * AppListAdapter.getView stores in the checkbox tag.
 */
package metro.win.launcherplus.folder;

import android.widget.CompoundButton;
import android.widget.Toast;

class AppCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final AppListAdapter adapter;
	
	AppCheckChangeListener(AppListAdapter adp) {
		adapter = adp;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int index = (Integer) buttonView.getTag();
		// A toast appears only when the flag actually changes, so a setChecked call during row
		// binding, which passes the stored value, shows nothing.
		if(isChecked){
			if(!adapter.apps.get(index).isSelected())
				Toast.makeText(adapter.context, "Added app : "+adapter.apps.get(index).getLabel(), Toast.LENGTH_SHORT).show();
		} else {
			if(adapter.apps.get(index).isSelected())
				Toast.makeText(adapter.context, "Removed app : "+adapter.apps.get(index).getLabel(), Toast.LENGTH_SHORT).show();
		}
		adapter.apps.get(index).setSelected(buttonView.isChecked());
	}
}
