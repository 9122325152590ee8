package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch18ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch18ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 18 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(18));
	}

}
