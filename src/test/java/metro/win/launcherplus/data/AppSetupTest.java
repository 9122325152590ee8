/*
 * Robolectric tests of AppSetup's storage round trips, each run from the state that seed builds:
 * storage prepared, defaults written, then restored into LauncherState's static maps and tile
 * list. The tests then check three things. Default creation must not repeat once the
 * IS_FIRST_TIME_INITIALIZATION setting has been updated. A saved layout with a folder must reload
 * equal to what was written. A saved tile setting and a chosen theme must come back through
 * loadDefaults and loadTiles. LauncherState is static and shared, so every assertion reads
 * whatever the last restore or load left there.
 */
package metro.win.launcherplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metro.win.launcherplus.LauncherState;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    private Context context;

    /**
     * The order matters to every test: storage is prepared before defaults are written, and
     * restoreState runs last to copy them into LauncherState, which the assertions read.
     */
    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        AppSetup setup = new AppSetup(context);
        setup.prepareStorage();
        setup.createDefaults();
        setup.restoreState();
    }

    @Test
    public void defaultsSeedOnceAndLoadIntoState() {
        assertEquals(6, LauncherState.defaultTileSettings.get("GRID_SIZE"));
        assertEquals("0", LauncherState.colorSettings.get("IS_FIRST_TIME_INITIALIZATION"));
        List<Integer> types = new ArrayList<>();
        for (Map<String, Object> tile : LauncherState.tileDataList) {
            types.add((Integer) tile.get("TILE_TYPE"));
            // A type-1 tile must arrive with a non-empty folders list; the casts throw
            // ClassCastException if TILE_TYPE or folders come back as other types.
            if ((Integer) tile.get("TILE_TYPE") == 1) {
                assertTrue(!((List<?>) tile.get("folders")).isEmpty());
            }
        }
        // containsAll checks only that each listed type is present, so extra types or repeated
        // types still pass.
        assertTrue(types.containsAll(java.util.Arrays.asList(0, 1, 2, 3, 4, 6)));
        int count = LauncherState.tileDataList.size();

        // With the flag updated to 1, a second createDefaults plus restoreState must not add
        // tiles, so the count taken above must match; the flag itself must read back as 1.
        AppSetup setup = new AppSetup(context);
        setup.updateColorSetting("IS_FIRST_TIME_INITIALIZATION", "1");
        setup.createDefaults();
        setup.restoreState();
        assertEquals(count, LauncherState.tileDataList.size());
        assertEquals("1", LauncherState.colorSettings.get("IS_FIRST_TIME_INITIALIZATION"));
    }

    @Test
    public void savedLayoutWithFolderReloadsEqual() {
        List<Map<String, Object>> layout = new ArrayList<>();
        layout.add(tile(0, 0, 0, "Notes", null));
        Map<String, Object> folder = tile(1, 2, 0, "Games", "f-1");
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> entry = tile(0, 1, 1, "Game" + i, "f-1");
            // Folder entries carry no TILE_TYPE but an INSIDE_APP_NO of 1 or 2 and the folder's
            // TILE_TYPE_ID f-1, so the reload must not add a TILE_TYPE key or the map comparison
            // below fails.
            entry.remove("TILE_TYPE");
            entry.put("INSIDE_APP_NO", i);
            entries.add(entry);
        }
        folder.put("folders", entries);
        layout.add(folder);
        AppSetup setup = new AppSetup(context);
        setup.open();
        setup.saveTiles(layout);
        setup.loadTiles();
        // Two rows are expected, one per top-level tile, with the folder's two entries not counted
        // separately.
        assertEquals(2, setup.getRowCount());
        setup.close();
        // Map equality needs every key and value type to match, so an XCORD read back as a Long or
        // a String instead of an Integer fails here.
        assertEquals(layout, LauncherState.tileDataList);
    }

    @Test
    public void savedSettingAndChosenThemeComeBack() {
        AppSetup setup = new AppSetup(context);
        LauncherState.defaultTileSettings.put("ALIGNMENT", 3);
        setup.saveTileSettings(LauncherState.defaultTileSettings);
        List<String> themes = setup.getThemeList();
        assertEquals("Theme 2", themes.get(1));
        // Theme names have the form "Theme N": substring(5) drops "Theme" and trim drops the
        // space, so "Theme 2" gives 2.
        setup.loadTheme(Integer.parseInt(themes.get(1).substring(5).trim()));
        setup.loadDefaults();
        setup.loadTiles();
        assertEquals(3, LauncherState.defaultTileSettings.get("ALIGNMENT"));
        assertEquals("back1", LauncherState.defaultTileSettings.get("THEME_BACKGROUND"));
        // Over a picture the tiles take the stored transparency.
        assertTrue(((String) LauncherState.tileDataList.get(0).get("COLOR")).startsWith("#26"));
    }

    /**
     * Every tile is 2 by 2 with the same colour and flags; PACK_NAME comes from the lower-cased
     * name ("Games" gives com.example.games), and TILE_TYPE_ID is put only for a non-null id, so a
     * null id leaves the key out rather than mapping it to null.
     */
    private static Map<String, Object> tile(int type, int x, int y, String name, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("TILE_TYPE", type);
        map.put("XCORD", x);
        map.put("YCORD", y);
        map.put("WIDTH", 2);
        map.put("HEIGHT", 2);
        map.put("COLOR", "#1BA1E2");
        map.put("ICON_NAME", name);
        map.put("PACK_NAME", "com.example." + name.toLowerCase());
        map.put("ICON_SIZE", 1);
        map.put("HAS_SETTING", 1);
        map.put("HAS_DELETE", 1);
        map.put("HAS_EXPAND", 0);
        if (id != null) {
            map.put("TILE_TYPE_ID", id);
        }
        return map;
    }
}
