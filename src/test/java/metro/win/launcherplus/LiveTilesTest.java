/*
 * Robolectric tests of the home page's live tiles. Each test calls Device.useWeatherService,
 * builds MainActivity, and then finds tiles in the static LauncherState.tiles list by tile type to
 * read or drive the views inside them. The clock and contacts tests advance the main looper by
 * explicit durations and watch the tiles change, so the order and length of the idleFor calls are
 * part of what they check. Several tests pause ShadowChoreographer right after setup, so only
 * looper time, and not frame callbacks, moves the page on.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import metro.win.launcherplus.otheractivity.TileSettingsActivity;
import metro.win.launcherplus.tile.PhotoTiles;
import metro.win.launcherplus.tile.WeatherTile;
import metro.win.launcherplus.weatheractivity.WeatherActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTilesTest {

    // The photo tile's animators are static and start again on the next page resume, as they
    // would on a device; the next test starts without them.
    @After
    public void forgetPhotoTile() {
        PhotoTiles.flipAnimator4 = null;
    }

    /**
     * Returns the layout of the first tile in LauncherState.tiles whose getTileType equals type,
     * so MainActivity must be set up first. With no match it fails the test with an AssertionError
     * naming the type instead of returning null.
     */
    private static View tileOfType(int type) {
        for (TileViewModel tile : LauncherState.tiles) {
            if (tile.getTileType() == type) return tile.getTileLayout();
        }
        throw new AssertionError("no tile of type " + type);
    }

    @Test
    public void clockTilesShowTheTimeAndTick() throws Exception {
        Device.useWeatherService();
        Robolectric.buildActivity(MainActivity.class).setup();

        // The type 2 tile holds an AnalogClock as the first child of its TILE_TYPE_ANALOG_CLOCK
        // box. The type 3 tile's TILE_TYPE_DIGITAL_CLOCK box holds the time as child 0 and the
        // date as child 1.
        LinearLayout analog = tileOfType(2).findViewById(R.id.TILE_TYPE_ANALOG_CLOCK);
        assertTrue(analog.getChildAt(0) instanceof AnalogClock);
        LinearLayout digital = tileOfType(3).findViewById(R.id.TILE_TYPE_DIGITAL_CLOCK);
        TextView time = (TextView) digital.getChildAt(0);
        String before = time.getText().toString();
        assertEquals(new SimpleDateFormat("EEEE, MMM dd yyyy").format(new Date()), ((TextView) digital.getChildAt(1)).getText().toString());
        // The pattern accepts both 24-hour text such as 9:05:07 and 12-hour text with a suffix
        // such as 09:05:07 PM, so the test holds whichever clock format the device uses.
        assertTrue(before, before.matches("\\d{1,2}:\\d\\d:\\d\\d( [AP]M)?"));
        // The tile reads the wall clock: a real second passes before the next tick.
        Thread.sleep(1100);
        // One second of looper time runs the tile's pending tick, which redraws from the wall
        // clock, so the text must now differ from before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, time.getText().toString());
    }

    /**
     * Maps a cell number 1..9 onto the 3-by-3 grid of rows inside the TILE_TYPE_PEOPLE box: row
     * (cell - 1) / 3, column (cell - 1) % 3. For example cell 5 is row 1, column 1, and cell 9 is
     * row 2, column 2. It returns the ImageView's current Bitmap, which the flip test compares by
     * identity.
     */
    private static Bitmap photo(int cell) {
        LinearLayout grid = tileOfType(6).findViewById(R.id.TILE_TYPE_PEOPLE);
        ImageView view = (ImageView) ((LinearLayout) grid.getChildAt((cell - 1) / 3)).getChildAt((cell - 1) % 3);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void contactsTileAsksForPermissionsThenShowsFlippingContactPhotos() throws Exception {
        Device.useWeatherService();
        Device.addContacts(20);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowChoreographer.setPaused(true);
        // Setup asks for permissions with request code 3, and until the answer arrives the type 6
        // tile has no TILE_TYPE_PEOPLE grid at all.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(tileOfType(6).findViewById(R.id.TILE_TYPE_PEOPLE));

        String[] contacts = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // The permissions are granted on the shadow application before the result callback runs,
        // so any check made during the callback sees them granted.
        shadowOf(activity.getApplication()).grantPermissions(contacts);
        activity.onRequestPermissionsResult(3, contacts, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Both arrays have ten slots so indices 1..9 match the cell numbers; slot 0 stays unused.
        Bitmap[] shown = new Bitmap[10];
        boolean contactShown = false;
        for (int cell = 1; cell <= 9; cell++) {
            shown[cell] = photo(cell);
            // At least one of the nine cells must hold a Bitmap whose shadow description names the
            // contacts provider, which shows that photos came from the 20 added contacts and not
            // only from placeholders.
            contactShown |= shadowOf(shown[cell]).getDescription().contains("com.android.contacts");
        }
        assertTrue(contactShown);
        // The cells flip in the order of their staggered delays, 2 s apart, cell 4 last.
        int[] flipOrder = {2, 5, 1, 9, 7, 8, 3, 6, 4};
        int[] flippedAt = new int[10];
        // Looper time is stepped one second at a time, so each cell's first change is recorded to
        // the whole second. A cell counts as flipped once its Bitmap is no longer the object
        // captured before. Twenty-one seconds leave room for nine flips 2 s apart.
        for (int second = 1; second <= 21; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int cell = 1; cell <= 9; cell++) {
                if (flippedAt[cell] == 0 && photo(cell) != shown[cell]) flippedAt[cell] = second;
            }
        }
        // For each neighbouring pair in flipOrder, the earlier cell must have flipped, and at a
        // strictly earlier second than the next; two cells recorded at the same second fail the
        // check.
        for (int k = 1; k < 9; k++) {
            assertTrue(Arrays.toString(flippedAt), flippedAt[flipOrder[k - 1]] > 0 && flippedAt[flipOrder[k - 1]] < flippedAt[flipOrder[k]]);
        }
        // Cell 4's flip starts the next round with a new pick.
        Bitmap second = photo(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotSame(second, photo(2));
    }

    @Test
    public void contactsTileShowsPlainCellsWhenDenied() throws Exception {
        Device.useWeatherService();
        Device.addContacts(20);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowChoreographer.setPaused(true);

        // Denying both permissions still builds the grid. Every cell then shows a drawable loaded
        // from the app's own android.resource URI instead of a contact photo.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        for (int cell = 1; cell <= 9; cell++) {
            assertTrue(shadowOf(photo(cell)).getDescription().contains("android.resource://metro.win.launcherplus/"));
        }
    }

    @Test
    public void contactsTileStaysPlainWhenContactsCannotBeRead() throws Exception {
        Device.useWeatherService();
        // Here both permissions are granted before launch and no contacts are added, and the type
        // 6 tile must still have no TILE_TYPE_PEOPLE grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.buildActivity(MainActivity.class).setup();

        assertNull(tileOfType(6).findViewById(R.id.TILE_TYPE_PEOPLE));
    }

    @Test
    public void weatherTileShowsStoredWeatherTakesChangesAndOpensItsMenu() throws Exception {
        Device.useWeatherService();
        // The keys go into the same "metro.win.launcherplus" file that the launcher reads. Using
        // commit means they are written before MainActivity is built. The network-call time is
        // stamped with the current time in English 12-hour format.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("metro.win.launcherplus", Context.MODE_PRIVATE);
        prefs.edit().putString(LauncherState.tempCityKey, "Oslo").putString(LauncherState.tempConditionKey, "Snow")
                .putInt(LauncherState.tempCurrentKey, 10).putInt(LauncherState.tempMinKey, 5).putInt(LauncherState.tempMaxKey, 15)
                .putString(LauncherState.tempUnitKey, "F")
                .putString(LauncherState.tempLastNetworkCallTimeKey, new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date()))
                .commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowChoreographer.setPaused(true);

        assertEquals("Oslo", WeatherTile.footerText.getText().toString());
        assertEquals("Snow", WeatherTile.descriptionText.getText().toString());
        // Temperatures are stored in Celsius and the F unit converts them for display: 10 gives 10
        // * 9 / 5 + 32 = 50, shown as 50°F.
        assertEquals("50°F", WeatherTile.temperatureText.getText().toString());
        // The third forecast label must equal LauncherUtils.getDayName(3), and its temperature
        // must also carry the °F suffix.
        assertEquals(LauncherUtils.getDayName(3), WeatherTile.forecastLabel3.getText().toString());
        assertTrue(WeatherTile.forecastTemp3.getText().toString().endsWith("°F"));
        // The JSON's name, first weather main and main.temp are stored in prefs. The tile shows
        // them only after a pause and resume, where 20 becomes 20 * 9 / 5 + 32 = 68°F.
        WeatherActivity.updateWeatherFromJson(prefs, "{\"name\":\"Tokyo\",\"weather\":[{\"main\":\"Rain\"}],\"main\":{\"temp\":20}}");
        controller.pause().resume();
        assertEquals("Tokyo", WeatherTile.footerText.getText().toString());
        assertEquals("68°F", WeatherTile.temperatureText.getText().toString());

        TileViewModel weather = null;
        for (TileViewModel tile : LauncherState.tiles) if (tile.getTileType() == 4) weather = tile;
        // The long press puts the page in edit mode, which is when the setting button can be
        // clicked. That click opens a PopupMenu, fetched here as the latest one, and each menu
        // action starts a separate activity.
        weather.getTileLayout().performLongClick();
        weather.getSettingButton().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.weather_screen, 0);
        assertEquals(WeatherActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        menu.getMenu().performIdentifierAction(R.id.tile_settings, 0);
        assertEquals(TileSettingsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The tile settings entry also records the weather tile's position in
        // LauncherState.selectedTileIndex.
        assertEquals(LauncherState.tiles.indexOf(weather), LauncherState.selectedTileIndex);
    }

    @Test
    public void plusInEditModeAddsAContactsTileAfterAsking() throws Exception {
        Device.useWeatherService();
        Robolectric.buildActivity(MainActivity.class).setup();
        int before = LauncherState.tiles.size();
        TileGridFragment page = MainActivity.firstPage;

        // Long-pressing the first tile enters edit mode, which exposes the page's addButton. Each
        // click shows a dialog: its no view leaves the tile list unchanged, and its yes view adds
        // one tile.
        LauncherState.tiles.get(0).getTileLayout().performLongClick();
        page.addButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.no).performClick();
        assertEquals(before, LauncherState.tiles.size());
        page.addButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();

        assertEquals(before + 1, LauncherState.tiles.size());
        TileViewModel added = LauncherState.tiles.getLast();
        assertEquals(6, added.getTileType());
        // The new type 6 tile is appended last, at x 0 and y 8 * tileSize, with a column span of
        // 2. It becomes the selected tile, so its index equals the old list size.
        assertEquals(0, (int) added.getTileLayout().getX());
        assertEquals(8 * LauncherState.tileSize, (int) added.getTileLayout().getY());
        assertEquals(2, LauncherUtils.getColumnSpan(added.getTileLayout()));
        assertEquals(before, LauncherState.selectedTileIndex);
    }
}
