/*
 * Starts AddAppInFolder from the tile-grid fragment when the open folder's add control is tapped.
 */
package metro.win.launcherplus;

import android.content.Intent;
import android.view.View;

import metro.win.launcherplus.folder.AddAppInFolder;

/**
 * Opens the screen that adds apps to the open folder.
 */
class OpenAddAppInFolderListener implements View.OnClickListener {

    private final TileGridFragment fragment;

    OpenAddAppInFolderListener(TileGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on the application context held in MainActivity.appContext, but it
        // is started through the fragment.
        fragment.startActivity(new Intent(MainActivity.appContext, AddAppInFolder.class));
    }
}
