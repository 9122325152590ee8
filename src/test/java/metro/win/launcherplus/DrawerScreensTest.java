/*
 * Walks every row of the launcher's side drawer and checks that the screen it opens changes both
 * the home page and what AppSetup stores. start() builds a fresh MainActivity and empties the
 * queue of started Intents. open() then taps a row by index and builds the screen that row
 * started. Assertions read LauncherState and MainActivity statics, which the launcher shares with
 * its screens, after launcher.pause().resume() lets the home page apply a setting. Row indices
 * follow the drawer order given in eachRowOpensItsScreenAndClosesTheDrawer, so reordering the
 * drawer shifts every test.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metro.win.launcherplus.drawer.ChangeAllTileColor;
import metro.win.launcherplus.drawer.BackgroundPicture;
import metro.win.launcherplus.drawer.Change_language;
import metro.win.launcherplus.drawer.ExportActivity;
import metro.win.launcherplus.drawer.FeedBack;
import metro.win.launcherplus.drawer.GridSize;
import metro.win.launcherplus.drawer.LocaleUtils;
import metro.win.launcherplus.drawer.TextAlignment;
import metro.win.launcherplus.drawer.ThemesInbuilt;
import metro.win.launcherplus.otheractivity.ChangeColor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerScreensTest {

    /**
     * Rebuilt by start() in each test.
     */
    ActivityController<MainActivity> launcher;

    /** The chosen language outlives the test in LocaleUtils; the next launcher starts in the device's. */
    @After
    public void keepTheDeviceLanguage() {
        // Without this, a French choice made in one test would decide the language of the next
        // test's launcher.
        LocaleUtils.language = null;
    }

    @Test
    public void eachRowOpensItsScreenAndClosesTheDrawer() throws Exception {
        start();
        // Array index equals drawer row: row 0 is ThemesInbuilt, and so on up to row 8, FeedBack.
        Class<?>[] screens = {ThemesInbuilt.class, BackgroundPicture.class, ChangeColor.class, ChangeAllTileColor.class,
                GridSize.class, TextAlignment.class, Change_language.class, ExportActivity.class, FeedBack.class};
        for (int row = 0; row < screens.length; row++) {
            // The previous round closed the drawer, so it is opened again at once, with no slide.
            MainActivity.drawerLayout.openDrawer(MainActivity.leftDrawer, false);
            open(row, (Class<? extends Activity>) screens[row]);
            // The drawer slides shut over the next frames.
            for (int frame = 0; frame < 20 && MainActivity.drawerLayout.isDrawerOpen(MainActivity.leftDrawer); frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                launcher.get().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            }
            assertFalse(MainActivity.drawerLayout.isDrawerOpen(MainActivity.leftDrawer));
        }
    }

    @Test
    public void themeAppliesToTheHomePage() throws Exception {
        start();
        ThemesInbuilt themes = open(0, ThemesInbuilt.class).get();
        ListView list = Device.views(themes.getWindow().getDecorView(), ListView.class).get(0);
        // The theme list has three entries; the tap picks the third.
        assertEquals(3, list.getCount());
        list.performItemClick(list.getChildAt(2), 2, 2);

        // Picking a theme finishes the screen straight away.
        assertTrue(themes.isFinishing());
        launcher.pause().resume();
        assertEquals("Theme has been changed", ShadowToast.getTextOfLatestToast());
        for (TileViewModel tile : LauncherState.tiles) {
            // Every tile shows the theme's fill colour, not only the visible ones.
            assertEquals(0x26E51400, Device.shown(tile));
        }
        assertEquals(Color.BLACK, MainActivity.firstPage.themeStrokeColor);
        assertEquals(R.mipmap.back2, shadowOf(TileGridFragment.rootLayout.getBackground()).getCreatedFromResId());
        assertEquals("back2", Device.storedSettings().get("THEME_BACKGROUND"));
        // The stored tile colour is the string form of the same ARGB value shown above.
        assertEquals("#26E51400", Device.storedTiles().get(0).get("COLOR"));

        themes = open(0, ThemesInbuilt.class).get();
        // The back arrow closes the theme screen without a choice.
        back(themes).performClick();
        assertTrue(themes.isFinishing());
    }

    @Test
    public void backgroundColor() throws Exception {
        start();
        // The twelfth swatch, counted in layout order.
        Device.swatches(open(2, ChangeColor.class).get()).get(11).performClick();

        launcher.pause().resume();
        // The stored "#0A37FF" has no alpha digits, so the colour is opaque: ARGB 0xFF0A37FF on
        // both the background and the tile stroke.
        assertEquals(0xFF0A37FF, ((ColorDrawable) TileGridFragment.rootLayout.getBackground()).getColor());
        assertEquals(0xFF0A37FF, MainActivity.firstPage.themeStrokeColor);
        assertEquals("#0A37FF", Device.storedSettings().get("THEME_BACKGROUND"));
    }

    @Test
    public void allTilesColor() throws Exception {
        start();
        ActivityController<ChangeAllTileColor> screen = open(3, ChangeAllTileColor.class);
        View root = screen.get().getWindow().getDecorView();
        // withText returns the first clickable view with that text, here the CheckBox.
        CheckBox transparency = Device.withText(root, "Enable Transparency");
        transparency.performClick();
        launcher.pause().resume();
        // Dragging to the full end below keeps "#641BA1E2", and 0x64 is 100. So the prefix is the
        // slider's progress in two hex digits; for example, progress 50 gives "#321BA1E2".
        assertAllTiles("#641BA1E2");

        SeekBar slider = Device.views(root, SeekBar.class).get(0);
        Device.drag(slider, 1f);
        launcher.pause().resume();
        assertAllTiles("#641BA1E2");
        Device.drag(slider, 0.5f);
        launcher.pause().resume();
        assertTrue(slider.getProgress() < 100);
        // %02X formats the slider's current progress the same way the tiles' alpha prefix is
        // built.
        assertAllTiles(String.format("#%02X1BA1E2", slider.getProgress()));

        transparency.performClick();
        launcher.pause().resume();
        // Turning transparency off drops the alpha digits, leaving the six-digit colour.
        assertAllTiles("#1BA1E2");

        // Two buttons read "Change Color": the first recolours all tiles, the second sets the
        // stored DEFAULT_COLOR.
        List<Button> changeColor = Device.views(root, Button.class);
        changeColor.removeIf(button -> !"Change Color".contentEquals(button.getText()));
        changeColor.get(0).performClick();
        Device.swatches(Device.started(ChangeColor.class).get()).get(2).performClick();
        launcher.pause().resume();
        // The third swatch is applied to every tile, overriding the earlier colour.
        assertAllTiles("#F50000");

        changeColor.get(1).performClick();
        Device.swatches(Device.started(ChangeColor.class).get()).get(5).performClick();
        screen.pause().resume();
        launcher.pause().resume();
        assertEquals("#229400", Device.storedSettings().get("DEFAULT_COLOR"));
        // Page 1 is the all-apps list, whose rows and new tiles use DEFAULT_COLOR.
        MainActivity.pager.setCurrentItem(1);
        AppListAdapter apps = MainActivity.allAppsFragment.adapter;
        View row = apps.getGroupView(0, false, null, null);
        assertEquals(0xFF229400, ((ColorDrawable) row.findViewById(R.id.allappsframe).getBackground()).getColor());
        int tiles = LauncherState.tiles.size();
        // Pinning the first app appends a tile at the end of LauncherState.tiles, in the default
        // colour.
        apps.getChildView(0, 0, true, null, null).findViewById(R.id.button_pin).performClick();
        assertEquals(tiles + 1, LauncherState.tiles.size());
        assertEquals(0xFF229400, Device.shown(LauncherState.tiles.getLast()));
    }

    @Test
    public void gridSize() throws Exception {
        start();
        GridSize screen = open(4, GridSize.class).get();
        // Layout order gives index 0 the back arrow, 1 the shrink arrow and 2 the grow arrow.
        List<ImageView> arrows = Device.views(screen.getWindow().getDecorView(), ImageView.class);
        // One tap grows the grid from 6 to 7.
        arrows.get(2).performClick();
        assertTrue(Device.texts(screen).contains("7 X 7"));
        assertEquals(7 * 7, cells(screen));
        for (int i = 0; i < 4; i++) {
            // Taps at 8, 9 and 10; the fourth is refused, so the grid stays at 10 and the limit
            // message shows.
            arrows.get(2).performClick();
        }
        assertTrue(Device.texts(screen).contains("10 X 10"));
        assertTrue(Device.texts(screen).contains("Grid size cannot be more than 10 X 10"));
        for (int i = 0; i < 7; i++) {
            // Six taps reach 4 and the seventh is refused with the lower-limit message. One grow
            // tap then leaves 5 x 5.
            arrows.get(1).performClick();
        }
        assertTrue(Device.texts(screen).contains("4 X 4"));
        assertTrue(Device.texts(screen).contains("Grid size cannot be less than 4 X 4"));
        arrows.get(2).performClick();
        assertEquals(5 * 5, cells(screen));

        arrows.get(0).performClick();
        assertTrue(screen.isFinishing());
        // Runs what the screen posted on finishing, which applies the grid size to the home page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, LauncherState.gridColumns);
        TileViewModel clock = LauncherState.tiles.get(0);
        // With 5 columns, each column is screenWidth / 5, so the clock tile spans two columns.
        assertEquals(2 * MainActivity.firstPage.screenWidth / 5, clock.getTileLayout().getLayoutParams().width);
        assertEquals(5, Device.storedSettings().get("GRID_SIZE"));
    }

    @Test
    public void textAlignment() throws Exception {
        start();
        TextAlignment screen = open(5, TextAlignment.class).get();
        View root = screen.getWindow().getDecorView();
        RadioButton left = Device.withText(root, "Left");
        RadioButton center = Device.withText(root, "Center");
        RadioButton right = Device.withText(root, "Right");
        // Left is the default alignment.
        assertTrue(left.isChecked());
        center.performClick();
        // The choices are exclusive, so checking Center clears the others.
        assertFalse(left.isChecked() || right.isChecked());
        launcher.pause().resume();
        // The mask drops the vertical bits of the gravity, so only the horizontal alignment is
        // compared.
        assertEquals(Gravity.CENTER_HORIZONTAL, LauncherState.tiles.get(2).getTitleView().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        right.performClick();
        assertFalse(left.isChecked() || center.isChecked());
        launcher.pause().resume();
        assertEquals(Gravity.RIGHT, LauncherState.tiles.get(2).getTitleView().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Right is stored as 3 under ALIGNMENT.
        assertEquals(3, Device.storedSettings().get("ALIGNMENT"));
    }

    @Test
    public void languageIsStoredAndShown() throws Exception {
        start();
        Change_language screen = open(6, Change_language.class).get();
        for (TextView name : Device.views(screen.getWindow().getDecorView(), TextView.class)) {
            if ("French".contentEquals(name.getText())) {
                ((View) name.getParent()).performClick();
            }
        }

        assertTrue(screen.isFinishing());
        assertEquals("fr", RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
                .getString("Language", null));
        // Runs pending main-looper work, after which the current launcher shows French text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Device.texts(MainActivity.activity).contains("Toutes les applications"));
    }

    /** A new process reads the stored language before the launcher is built, drawer rows included. */
    @Test
    public void aNewStartShowsTheStoredLanguage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit()
                .putString("Language", "fr").commit();
        // Calling the application's onCreate again, as a new process would, makes it read the
        // stored language before the launcher is built.
        RuntimeEnvironment.getApplication().onCreate();
        start();
        assertTrue(Device.texts(launcher.get()).contains("Toutes les applications"));
        ListView rows = launcher.get().findViewById(R.id.nav_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            labels.add((String) rows.getItemAtPosition(i));
        }
        // The labels come in the drawer's row order, matching the screens array above.
        assertEquals(List.of("Thèmes", "Image d'arrière-plan", "Couleur d'arrière-plan", "Couleur de toutes les vignettes",
                "Changer la taille de la grille", "Alignement du texte", "Changer de langue", "Exporter le thème", "Avis"), labels);
    }

    @Test
    public void exportTheme() throws Exception {
        start();
        ExportActivity screen = open(7, ExportActivity.class).get();
        View root = screen.getWindow().getDecorView();
        Button export = Device.withText(root, "Export Theme");
        // With no name entered, export only shows a toast.
        export.performClick();
        assertEquals("Enter a name for the theme", ShadowToast.getTextOfLatestToast());

        Device.views(root, EditText.class).get(0).setText("Evening");
        export.performClick();
        // The theme is written as UTF-8 JSON to a file named after the entered text, in the app's
        // external files directory.
        JSONObject theme = new JSONObject(new String(Files.readAllBytes(new File(screen.getExternalFilesDir(null), "Evening").toPath()), "UTF-8"));
        assertEquals(LauncherState.tiles.size(), theme.getJSONArray("tiles").length());
        // Nothing changed the background in this test, so the exported default "#000000" is
        // expected.
        assertEquals("#000000", theme.getJSONObject("defaultTileSettings").getString("THEME_BACKGROUND"));
    }

    @Test
    public void feedback() throws Exception {
        start();
        FeedBack screen = open(8, FeedBack.class).get();
        Device.withText(screen.getWindow().getDecorView(), "Submit").performClick();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        // An empty message keeps the screen open.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.message)).setText("Nice tiles");
        Device.withText(screen.getWindow().getDecorView(), "Submit").performClick();
        // start() drained the queue, so the next started Intent is the one from Submit.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Nice tiles", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(screen.isFinishing());

        screen = open(8, FeedBack.class).get();
        // Cancel and the back arrow each close the screen without sending.
        Device.withText(screen.getWindow().getDecorView(), "Cancel").performClick();
        assertTrue(screen.isFinishing());
        screen = open(8, FeedBack.class).get();
        back(screen).performClick();
        assertTrue(screen.isFinishing());
    }

    private void start() throws Exception {
        Device.useWeatherService();
        // As in a new process, no folder is open.
        LauncherState.isFolderOpen = false;
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops every Intent started while the launcher was set up, so open() sees only those from
        // its own tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Taps drawer row and shows the screen the row started. */
    private <T extends Activity> ActivityController<T> open(int row, Class<T> screen) {
        ListView rows = launcher.get().findViewById(R.id.nav_list);
        // getChildAt(row) assumes the list is not scrolled, so the child index equals the row's
        // position.
        rows.performItemClick(rows.getChildAt(row), row, row);
        return Device.started(screen);
    }

    /** The back arrow at the top left of a screen. */
    private static ImageView back(Activity screen) {
        // The first ImageView in layout order.
        return Device.views(screen.getWindow().getDecorView(), ImageView.class).get(0);
    }

    private static void assertAllTiles(String colour) {
        // storedTiles reloads LauncherState.tileDataList, so index i of the stored list must match
        // tile i on the home page.
        List<Map<String, Object>> stored = Device.storedTiles();
        for (int i = 0; i < LauncherState.tiles.size(); i++) {
            // Each tile is checked twice: its shown fill against the parsed colour, and its stored
            // string against the exact text, alpha digits included.
            assertEquals(Color.parseColor(colour), Device.shown(LauncherState.tiles.get(i)));
            assertEquals(colour, stored.get(i).get("COLOR"));
        }
    }

    /** The cells of the grid preview, each drawn with a border. */
    private static int cells(GridSize screen) {
        List<View> views = Device.views(screen.getWindow().getDecorView(), View.class);
        views.removeIf(view -> !(view.getBackground() instanceof GradientDrawable));
        // One view with a GradientDrawable background is not a cell, so it is subtracted.
        return views.size() - 1;
    }
}
