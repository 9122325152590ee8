/*
 * Maps a drawer row position directly to the intent that navAdapter holds for that position and
 * starts it.
 */
package metro.win.launcherplus;

import android.view.View;
import android.widget.AdapterView;

/**
 * Starts the screen of the tapped drawer row and closes the drawer.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(activity.navAdapter.getIntent(position));
        // Both the drawer layout and the left drawer are static fields on MainActivity, so no
        // instance is needed to close the drawer.
        MainActivity.drawerLayout.closeDrawer(MainActivity.leftDrawer);
    }
}
