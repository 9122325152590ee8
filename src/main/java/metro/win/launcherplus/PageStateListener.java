/*
 * Watches the pager and, when page 0 becomes selected, drains the queue of pinned tile maps in
 * LauncherState into the grid. It does this through the fragment's handleAddAction; scroll
 * callbacks are ignored.
 */
package metro.win.launcherplus;

import androidx.viewpager.widget.ViewPager;

import java.util.Map;

/**
 * On the return to the tile page, adds the tiles that were pinned on the all-apps page.
 */
class PageStateListener implements ViewPager.OnPageChangeListener {

    private final TileGridFragment fragment;

    PageStateListener(TileGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Both conditions are needed: the flag alone does nothing until the user is back on page
        // 0, and selecting page 0 with the flag unset adds nothing.
        if (position == 0 && LauncherState.hasPendingRearrange) {
            for (Map<String, Object> map : LauncherState.pendingTiles) {
                fragment.handleAddAction(1, map);
            }
            // The list is cleared only after the loop, not while iterating, so each queued map is
            // added exactly once and the list is never modified mid-loop.
            LauncherState.pendingTiles.clear();
            LauncherState.hasPendingRearrange = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
