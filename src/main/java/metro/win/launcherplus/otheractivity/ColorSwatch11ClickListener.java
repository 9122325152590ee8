package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch11ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch11ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 11 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(11));
	}

}
