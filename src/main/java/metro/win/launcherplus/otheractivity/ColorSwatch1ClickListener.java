package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch1ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch1ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 1 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(1));
	}

}
