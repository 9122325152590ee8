/*
 * Empties the BindAppActivity's searchBox text whenever the view this listener is attached to is
 * clicked.
 */
package metro.win.launcherplus.otheractivity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener
{

	final BindAppActivity activity;
	
	ClearTextClickListener(BindAppActivity mActivity)
	{
		activity=mActivity;
	}
	@Override
	public void onClick(View view) {
		activity.searchBox.setText("");
	}

	
}
