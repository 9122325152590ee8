/*
 * Toggles the left navigation drawer from the all-apps settings icon: closes it if open, otherwise
 * opens it. It uses the static drawer handles MainActivity sets in onCreate.
 */
package metro.win.launcherplus;

import android.view.View;

class DrawerToggleListener implements View.OnClickListener {

    final AllAppsFragment fragment;

    DrawerToggleListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.drawerLayout.isDrawerOpen(MainActivity.leftDrawer)) {
            MainActivity.drawerLayout.closeDrawer(MainActivity.leftDrawer);
        } else {
            MainActivity.drawerLayout.openDrawer(MainActivity.leftDrawer);
        }
    }
}
