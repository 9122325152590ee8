package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch17ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch17ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 17 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(17));
	}

}
