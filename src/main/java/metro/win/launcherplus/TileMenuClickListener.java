/*
 * Handles the weather tile's popup menu. The weather_screen item opens WeatherActivity; any other
 * item opens TileSettingsActivity, after storing the fragment's current selection in
 * LauncherState.
 */
package metro.win.launcherplus;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import metro.win.launcherplus.otheractivity.TileSettingsActivity;
import metro.win.launcherplus.weatheractivity.WeatherActivity;

/**
 * The weather tile's edit-mode menu: the weather screen, or the tile settings.
 */
class TileMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    private final TileGridFragment fragment;

    TileMenuClickListener(TileGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.weather_screen) {
            fragment.startActivity(new Intent(MainActivity.appContext, WeatherActivity.class));
        } else {
            // The selection goes through the shared static state before the settings screen
            // starts, and editTileIndex is reset to -1 at the same time.
            LauncherState.selectedTileIndex = fragment.selectedIndex;
            LauncherState.editTileIndex = -1;
            fragment.startActivity(new Intent(MainActivity.appContext, TileSettingsActivity.class));
        }
        // Returning true marks the click as handled for every item.
        return true;
    }
}
