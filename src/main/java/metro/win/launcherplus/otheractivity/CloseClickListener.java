/*
 * Finishes the ChangeColor activity this listener was built with whenever its view is clicked.
 */
package metro.win.launcherplus.otheractivity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
final ChangeColor colorPicker;
	
	CloseClickListener(ChangeColor mActivity)
	{
		colorPicker=mActivity;
	}

	@Override
	public void onClick(View v) {
		colorPicker.finish();
	}

}
