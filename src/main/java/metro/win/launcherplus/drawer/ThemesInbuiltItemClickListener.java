/*
 * Forwards each list item click to the static ThemesInbuilt.selectTheme with the stored activity
 * and the clicked position; the clicked view and row id are not used.
 */
package metro.win.launcherplus.drawer;

import android.view.View;
import android.widget.AdapterView;

class ThemesInbuiltItemClickListener implements AdapterView.OnItemClickListener
{
	final ThemesInbuilt themesInbuilt;
	
	ThemesInbuiltItemClickListener(ThemesInbuilt activity)
	{
	    this.themesInbuilt = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	    ThemesInbuilt.selectTheme(themesInbuilt, position);
	}
}
