package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch21ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch21ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 21 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(21));
	}

}
