package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch13ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch13ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 13 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(13));
	}

}
