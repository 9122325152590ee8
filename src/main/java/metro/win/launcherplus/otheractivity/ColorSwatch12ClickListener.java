package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch12ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch12ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 12 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(12));
	}

}
