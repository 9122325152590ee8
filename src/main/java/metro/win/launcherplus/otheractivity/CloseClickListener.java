package metro.win.launcherplus.otheractivity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
final ChangeColor myActivity;
	
	CloseClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}

	@Override
	public void onClick(View v) {
		// Only closes ChangeColor; this listener applies no color itself.
		myActivity.finish();
	}

}
