package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch15ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch15ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 15 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(15));
	}

}
