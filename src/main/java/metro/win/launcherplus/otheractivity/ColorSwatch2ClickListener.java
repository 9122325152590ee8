package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch2ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch2ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 2 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(2));
	}

}
