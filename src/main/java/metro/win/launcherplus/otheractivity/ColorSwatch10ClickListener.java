package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch10ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch10ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 10 to applyColor on the owning ChangeColor.
		myActivity. applyColor(myActivity.colorPalette.get(10));
	}

}
