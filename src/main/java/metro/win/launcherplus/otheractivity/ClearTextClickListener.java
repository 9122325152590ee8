package metro.win.launcherplus.otheractivity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener
{

	final BindAppActivity myActivity;
	
	ClearTextClickListener(BindAppActivity mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View view) {
		// Clears the search text in the BindAppActivity that owns this listener.
		myActivity.searchBox.setText("");
	}

	
}
