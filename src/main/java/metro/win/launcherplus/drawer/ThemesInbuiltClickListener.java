/*
 * Click listener that keeps the ThemesInbuilt activity passed to its constructor in a final field.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class ThemesInbuiltClickListener implements View.OnClickListener
{
	final ThemesInbuilt themesInbuilt;
	
	ThemesInbuiltClickListener(ThemesInbuilt activity)
	{
	    this.themesInbuilt = activity;
	}
	
	@Override
	public void onClick(View view)
	{
	}
}
