package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch9ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch9ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 9 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(9));
	}

}
