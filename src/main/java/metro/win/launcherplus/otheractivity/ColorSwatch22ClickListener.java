package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch22ClickListener implements View.OnClickListener 
{
	final ChangeColor myActivity;
	
	ColorSwatch22ClickListener(ChangeColor mActivity)
	{
		myActivity=mActivity;
	}
	@Override
	public void onClick(View v) {
		// Sends colorPalette entry 22 to applyColor on the owning ChangeColor.
		myActivity.applyColor(myActivity.colorPalette.get(22));
	}

}
