/*
 * Starts AddNameToFolder from the tile-grid fragment when the open folder's name control is
 * tapped.
 */
package metro.win.launcherplus;

import android.content.Intent;
import android.view.View;

import metro.win.launcherplus.folder.AddNameToFolder;

/**
 * Opens the rename screen of the open folder.
 */
class OpenAddNameToFolderListener implements View.OnClickListener {

    private final TileGridFragment fragment;

    OpenAddNameToFolderListener(TileGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on MainActivity.appContext and started through the fragment, so the
        // tile page resumes when the rename screen closes.
        fragment.startActivity(new Intent(MainActivity.appContext, AddNameToFolder.class));
    }
}
