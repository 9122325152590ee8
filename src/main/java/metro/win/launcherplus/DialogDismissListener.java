package metro.win.launcherplus;

import android.app.AlertDialog;
import android.view.View;

/**
 * This is the listener class for the customized Alert Dialog. This will handle Cancel clicks
 */
class DialogDismissListener implements View.OnClickListener  {
	
	// Alert Dialog and launcher variables
	final TileGridFragment launcher;
	final AlertDialog dialog;
	
	// Constructor
	DialogDismissListener(TileGridFragment launcher, AlertDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
	
	// Cancel Click handler
    @Override
    public void onClick(View v) { 
    	// Only dismisses the dialog. No folder is deleted, and selectedIndex is left as it is.
    	dialog.dismiss();
    }
}
