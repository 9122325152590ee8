/*
 * Passes entry 12 of the ChangeColor activity's colorPalette to that activity's applyColor
 * whenever the bound view is clicked.
 */
package metro.win.launcherplus.otheractivity;

import android.view.View;

class ColorSwatch12ClickListener implements View.OnClickListener 
{
	final ChangeColor colorPicker;
	
	ColorSwatch12ClickListener(ChangeColor mActivity)
	{
		colorPicker=mActivity;
	}
	@Override
	public void onClick(View v) {
		colorPicker.applyColor(colorPicker.colorPalette.get(12));
	}

}
