package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch16ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch16ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 16 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(16));
	}

}
