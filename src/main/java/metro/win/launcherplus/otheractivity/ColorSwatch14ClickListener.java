package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch14ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch14ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 14 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(14));
	}

}
