package metro.win.launcherplus;

import android.app.AlertDialog;
import android.view.View;

/**
 * This is the listener class for the customized Alert Dialog. This will handle OK clicks
 */
class DialogOkListener implements View.OnClickListener  {

	// Alert Dialog and launcher variables
	final TileGridFragment launcher;
	final AlertDialog dialog;
	
	// Constructor
	DialogOkListener(TileGridFragment launcher, AlertDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
	
	// OK Click handler
    @Override
    public void onClick(View v) { 
    	// Reads selectedIndex at click time, not when the listener was made, and deletes before
    	// the dialog is dismissed.
    	launcher.removeTile(launcher.selectedIndex);
    	dialog.dismiss();
    }
}
