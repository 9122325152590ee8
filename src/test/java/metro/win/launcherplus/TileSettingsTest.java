/*
 * Drives the per-tile settings screen, opened either from a home tile or from an entry of the
 * folder that tile 4 opens. It covers binding an app, picking a swatch colour, and toggling or
 * sliding transparency. Each test builds MainActivity through start(), follows each started intent
 * with Device.started to build the next activity, and pauses and resumes the launcher so the home
 * page reloads what settings stored. Results are checked both on the shown tiles and in
 * Device.storedTiles(), whose entries carry PACK_NAME, COLOR and, for a folder tile, a folders
 * list.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import metro.win.launcherplus.otheractivity.BindAppActivity;
import metro.win.launcherplus.otheractivity.ChangeColor;
import metro.win.launcherplus.otheractivity.TileSettingsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TileSettingsTest {

    /**
     * The launcher's controller, set by start(). It is kept so each test can pause and resume the
     * home page after a settings activity finishes.
     */
    ActivityController<MainActivity> launcher;

    @Test
    public void bindAppToTileNarrowedBySearch() throws Exception {
        start();
        Drawable notesIcon = new ColorDrawable(Color.YELLOW);
        // The notes app is given a known icon drawable, so the bound tile can be checked to show
        // that exact object.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.example.notes", notesIcon);
        TileSettingsActivity settings = tileSettings(2);
        Device.withText(settings.getWindow().getDecorView(), "Bind App").performClick();
        BindAppActivity bind = Device.started(BindAppActivity.class).get();
        ExpandableListView list = bind.findViewById(R.id.allappslist);
        ((EditText) bind.findViewById(R.id.search_apps)).setText("no");
        // The filtered list may update later, so the test polls: it sleeps 10 ms and idles the
        // looper until typing "no" leaves exactly one group. If the count never becomes 1, the
        // loop does not end.
        while (list.getExpandableListAdapter().getGroupCount() != 1) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tapApp(list, "Notes");

        assertTrue(bind.isFinishing());
        // The binding reaches the home page only after a resume. The tile then shows the app's
        // label and icon and stores the package name.
        launcher.pause().resume();
        TileViewModel tile = LauncherState.tiles.get(2);
        assertEquals("Notes", tile.getTitleView().getText().toString());
        assertSame(notesIcon, ((ImageView) tile.getIconView()).getDrawable());
        assertEquals("com.example.notes", Device.storedTiles().get(2).get("PACK_NAME"));
    }

    @Test
    public void bindAppToFolderEntry() throws Exception {
        start();
        TileSettingsActivity settings = entrySettings(1).get();
        Device.withText(settings.getWindow().getDecorView(), "Bind App").performClick();
        BindAppActivity bind = Device.started(BindAppActivity.class).get();
        tapApp(bind.findViewById(R.id.allappslist), "Notes");

        launcher.pause().resume();
        // Clicking tile 4 opens its folder, which fills LauncherState.folderTiles. Entry 1's
        // binding is stored inside that tile's folders list, not as a top-level tile.
        LauncherState.tiles.get(4).getTileLayout().performClick();
        assertEquals("Notes", LauncherState.folderTiles.get(1).getTitleView().getText().toString());
        assertEquals("com.example.notes", folder(Device.storedTiles().get(4)).get(1).get("PACK_NAME"));
    }

    /** A tile or folder entry whose app is gone, with several installed apps of its name, lists those. */
    @Test
    public void severalAppsOfTheSameNameAreListed() throws Exception {
        // Two apps are installed for each of two names. Clicking tile 2, or folder entry 1,
        // outside edit mode then opens BindAppActivity with exactly two groups to choose from.
        Device.installApp("com.one.Phone", "Phone one");
        Device.installApp("com.two.Phone", "Phone two");
        Device.installApp("com.one.Gallery", "Gallery one");
        Device.installApp("com.two.Gallery", "Gallery two");
        start();
        LauncherState.tiles.get(2).getTileLayout().performClick();
        assertEquals(2, Device.started(BindAppActivity.class).get().<ExpandableListView>findViewById(R.id.allappslist)
                .getExpandableListAdapter().getGroupCount());

        LauncherState.tiles.get(4).getTileLayout().performClick();
        LauncherState.folderTiles.get(1).getTileLayout().performClick();
        BindAppActivity bind = Device.started(BindAppActivity.class).get();
        ExpandableListView list = bind.findViewById(R.id.allappslist);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        tapApp(list, "Gallery two");
        launcher.pause().resume();
        assertEquals("Gallery two", LauncherState.folderTiles.get(1).getTitleView().getText().toString());
        // The still-open panel's entry now opens the chosen app.
        LauncherState.folderTiles.get(1).getTileLayout().performClick();
        // After the choice, the entry's click starts an intent looked up by com.two.Gallery.Main
        // whose package is com.two.Gallery.
        assertEquals("com.two.Gallery", Device.started("com.two.Gallery.Main").getPackage());
    }

    @Test
    public void changeColorOfTile() throws Exception {
        start();
        TileSettingsActivity settings = tileSettings(2);
        Device.withText(settings.getWindow().getDecorView(), "Change Color").performClick();
        ChangeColor picker = Device.started(ChangeColor.class).get();
        // Swatch 2 gives the opaque colour 0xFFF50000 on screen. It is stored as the six-digit
        // "#F50000", without an alpha byte.
        Device.swatches(picker).get(2).performClick();

        assertTrue(picker.isFinishing());
        launcher.pause().resume();
        assertEquals(0xFFF50000, Device.shown(LauncherState.tiles.get(2)));
        assertEquals("#F50000", Device.storedTiles().get(2).get("COLOR"));
    }

    @Test
    public void eachSwatchGivesItsOwnColour() throws Exception {
        start();
        tileSettings(2);
        Set<String> colours = new HashSet<>();
        // For each of the 22 swatches, a fresh ChangeColor is built with
        // changeColorCallFromBackground set to 1, and the colour lands on tile 2. The stored
        // string must parse to the swatch's background colour, and the set must end up with 22
        // distinct strings.
        for (int i = 0; i < 22; i++) {
            ChangeColor picker = Robolectric.buildActivity(ChangeColor.class,
                    new Intent().putExtra("changeColorCallFromBackground", 1)).setup().get();
            ImageView swatch = Device.swatches(picker).get(i);
            swatch.performClick();
            String colour = LauncherState.tiles.get(2).getColor();
            assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), Color.parseColor(colour));
            colours.add(colour);
        }
        assertEquals(22, colours.size());
    }

    @Test
    public void transparencyOfTile() throws Exception {
        start();
        TileSettingsActivity settings = tileSettings(2);
        CheckBox transparency = Device.withText(settings.getWindow().getDecorView(), "Enable Transparency");
        // Turning transparency on adds alpha 0x64 in front of the colour, stored as "#641BA1E2"
        // and shown as the same ARGB value.
        transparency.performClick();
        launcher.pause().resume();
        assertEquals(0x641BA1E2, Device.shown(LauncherState.tiles.get(2)));
        assertEquals("#641BA1E2", Device.storedTiles().get(2).get("COLOR"));

        SeekBar slider = Device.views(settings.getWindow().getDecorView(), SeekBar.class).get(0);
        Device.drag(slider, 0.5f);
        launcher.pause().resume();
        assertTrue(slider.getProgress() < 100);
        // The slider's progress becomes the alpha byte: progress p gives p << 24 | 0x1BA1E2. For
        // example, 50 gives 0x321BA1E2, stored as "#321BA1E2". A drag to the middle must leave p
        // below 100.
        assertEquals(slider.getProgress() << 24 | 0x1BA1E2, Device.shown(LauncherState.tiles.get(2)));
        assertEquals(String.format("#%02X1BA1E2", slider.getProgress()), Device.storedTiles().get(2).get("COLOR"));

        transparency.performClick();
        launcher.pause().resume();
        // Turning transparency off restores full alpha on screen, 0xFF1BA1E2, and stores the
        // six-digit form "#1BA1E2".
        assertEquals(0xFF1BA1E2, Device.shown(LauncherState.tiles.get(2)));
        assertEquals("#1BA1E2", Device.storedTiles().get(2).get("COLOR"));
    }

    /** A tap on the slider's thumb that leaves it where it stands stores the colour of its alpha. */
    @Test
    public void transparencySliderTappedInPlace() throws Exception {
        start();
        View screen = tileSettings(2).getWindow().getDecorView();
        Device.withText(screen, "Enable Transparency").performClick();
        // The drag to 1f must give the same 0x64 alpha that enabling transparency stored.
        Device.drag(Device.views(screen, SeekBar.class).get(0), 1f);
        launcher.pause().resume();
        assertEquals(0x641BA1E2, Device.shown(LauncherState.tiles.get(2)));
        assertEquals("#641BA1E2", Device.storedTiles().get(2).get("COLOR"));
    }

    /** A recoloured folder entry keeps its own colour when its transparency is turned off again. */
    @Test
    public void colorAndTransparencyOfFolderEntry() throws Exception {
        start();
        // The folder entry is first recoloured with swatch 5, and the settings activity is resumed
        // so it reloads that colour. Enabling transparency then stores "#64229400", and disabling
        // it must give back "#229400", the entry's own colour.
        ActivityController<TileSettingsActivity> settings = entrySettings(0);
        View screen = settings.get().getWindow().getDecorView();
        Device.withText(screen, "Change Color").performClick();
        Device.swatches(Device.started(ChangeColor.class).get()).get(5).performClick();
        settings.pause().resume();
        CheckBox transparency = Device.withText(screen, "Enable Transparency");
        transparency.performClick();
        assertEquals("#64229400", folder(Device.storedTiles().get(4)).get(0).get("COLOR"));
        transparency.performClick();

        launcher.pause().resume();
        LauncherState.tiles.get(4).getTileLayout().performClick();
        assertEquals(0xFF229400, Device.shown(LauncherState.folderTiles.get(0)));
        assertEquals("#229400", folder(Device.storedTiles().get(4)).get(0).get("COLOR"));
    }

    /**
     * Installs the notes and maps apps, clears the static folder flag and builds MainActivity,
     * keeping its controller in launcher. Every test calls it before touching tiles.
     */
    private void start() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        // As in a new process, no folder is open.
        LauncherState.isFolderOpen = false;
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Long-presses tile index into edit mode and taps its settings overlay. */
    private TileSettingsActivity tileSettings(int index) {
        LauncherState.tiles.get(index).getTileLayout().performLongClick();
        LauncherState.tiles.get(index).getSettingButton().performClick();
        return Device.started(TileSettingsActivity.class).get();
    }

    /** Opens the default folder, long-presses its entry index and taps that entry's settings overlay. */
    private ActivityController<TileSettingsActivity> entrySettings(int index) {
        LauncherState.tiles.get(4).getTileLayout().performClick();
        LauncherState.folderTiles.get(index).getTileLayout().performLongClick();
        LauncherState.folderTiles.get(index).getSettingButton().performClick();
        return Device.started(TileSettingsActivity.class);
    }

    /**
     * Finds the adapter position of the group whose label equals label by a linear scan. It then
     * clicks the list row at that position and idles the looper so the click's handling runs. The
     * label must be in the list.
     */
    private static void tapApp(ExpandableListView list, String label) {
        int position = 0;
        while (!label.equals(((AppInfo) list.getExpandableListAdapter().getGroup(position)).getLabel())) {
            position++;
        }
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stored folders value is typed Object, so it is cast to the list of entry maps; this cast
     * is why the method needs the suppression.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> folder(Map<String, Object> tile) {
        return (List<Map<String, Object>>) tile.get("folders");
    }
}
