/*
 * Checks that starting MainActivity rebuilds the home page from LauncherState.tileDataList, with
 * one TileViewModel per stored entry in the same order. It also checks that the all-apps adapter
 * lists the installed apps with Camera first.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Test
    public void homePageBuildsStoredTilesAndAllAppsListsInstalledApps() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.camera", "Camera");
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(LauncherState.tileDataList.size(), LauncherState.tiles.size());
        for (int i = 0; i < LauncherState.tiles.size(); i++) {
            Map<String, Object> data = LauncherState.tileDataList.get(i);
            TileViewModel tile = LauncherState.tiles.get(i);
            assertEquals(data.get("TILE_TYPE"), tile.getTileType());
            // XCORD is stored as a column number, so the tile's pixel x is divided by tileSize
            // before comparing. WIDTH is compared with the column span of the tile's layout.
            assertEquals(data.get("XCORD"), (int) tile.getTileLayout().getX() / LauncherState.tileSize);
            assertEquals(data.get("WIDTH"), LauncherUtils.getColumnSpan(tile.getTileLayout()));
        }
        AppListAdapter apps = MainActivity.allAppsFragment.adapter;
        // The two apps and the launcher itself, by label.
        assertEquals(3, apps.getGroupCount());
        assertEquals("Camera", ((AppInfo) apps.getGroup(0)).getLabel());
    }
}
