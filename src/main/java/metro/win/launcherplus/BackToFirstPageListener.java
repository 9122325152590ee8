/*
 * Moves the pager back to page 0, the tile grid, when the back icon is tapped.
 */
package metro.win.launcherplus;

import android.view.View;

class BackToFirstPageListener implements View.OnClickListener {

    final AllAppsFragment fragment;

    BackToFirstPageListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity.pager.setCurrentItem(0);
    }
}
