package metro.win.launcherplus.otheractivity;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
final	BindAppActivity myActivity;
	
	GroupExpandListener(BindAppActivity mActivity)
	{
		myActivity=mActivity;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		
		// Keeps only one group open; -1 means no group was open yet.
		if((myActivity.selectedIndex!=-1)&&(groupPosition!=myActivity.selectedIndex))//collapse the previously expanded group
			myActivity.appsList.collapseGroup(myActivity.selectedIndex);
		myActivity.selectedIndex=groupPosition;
		// The activity closes right after the expansion is recorded.
		myActivity.finish();
	}

}
