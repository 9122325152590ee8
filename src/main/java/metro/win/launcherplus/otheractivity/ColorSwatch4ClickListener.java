package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch4ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch4ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 4 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(4));
	}

}
