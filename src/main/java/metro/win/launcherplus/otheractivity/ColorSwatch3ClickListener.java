package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch3ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch3ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 3 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(3));
	}

}
