/*
 * Collapses the group previously recorded in BindAppActivity.expandedGroup when a different group
 * expands, records the new position, and then finishes the activity.
 */
package metro.win.launcherplus.otheractivity;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
final	BindAppActivity activity;
	
	GroupExpandListener(BindAppActivity mActivity)
	{
		activity=mActivity;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		
		// A value of -1 means no group is recorded yet; re-expanding the same group skips the
		// collapse.
		if((activity.expandedGroup!=-1)&&(groupPosition!=activity.expandedGroup))//collapse the previously expanded group
			activity.appsList.collapseGroup(activity.expandedGroup);
		activity.expandedGroup=groupPosition;
		activity.finish();
	}

}
