/*
 * Shows a screen with no title bar for typing a folder name, and FolderNameDoneListener on its
 * done button stores the name and closes the screen.
 */
package metro.win.launcherplus.folder;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import metro.win.launcherplus.R;

public class AddNameToFolder extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addnametofolder_dialog);
		Button addFolderNameDone =  (Button) findViewById(R.id.addFolderNameDone);
		addFolderNameDone.setOnClickListener(new FolderNameDoneListener(this));
	}
}
