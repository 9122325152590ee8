/*
 * Keeps one app group expanded at a time: when a different group opens, the previously recorded
 * one is collapsed, then the new position is stored in MainActivity.expandedGroup.
 */
package metro.win.launcherplus;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final AllAppsFragment fragment;

    GroupExpandListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (MainActivity.expandedGroup != -1 && groupPosition != MainActivity.expandedGroup) {
            fragment.appList.collapseGroup(MainActivity.expandedGroup);
        }
        MainActivity.expandedGroup = groupPosition;
    }
}
