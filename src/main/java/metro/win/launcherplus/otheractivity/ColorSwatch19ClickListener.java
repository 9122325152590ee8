package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch19ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch19ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 19 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(19));
	}

}
