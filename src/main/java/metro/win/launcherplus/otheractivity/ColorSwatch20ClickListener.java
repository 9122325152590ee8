package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch20ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch20ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 20 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(20));
	}

}
