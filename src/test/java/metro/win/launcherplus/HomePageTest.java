/*
 * Checks the home page's tile behaviour through Robolectric. It covers launching or binding apps
 * on tap, edit mode and its effect on paging, dropping tiles onto grid cells and keeping them
 * across restarts, the resize cycle and confirmed deletion. Helpers find tiles by icon name in
 * LauncherState.tiles and LauncherState.tileDataList rather than by index, so lookups survive
 * reordering. Drags are built with Robolectric's DragEventBuilder and sent straight to the page's
 * onDrag with the tile as local state.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Map;

import metro.win.launcherplus.otheractivity.BindAppActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePageTest {

    /**
     * Returns the first tile with this exact name, or null, so callers then fail with a
     * NullPointerException.
     */
    private static TileViewModel tile(String name) {
        for (TileViewModel tile : LauncherState.tiles) {
            if (tile.getIconName().equals(name)) return tile;
        }
        return null;
    }

    /**
     * Searches the stored tile data and returns null once a tile has been deleted, which the
     * delete test checks. An entry with no ICON_NAME would throw here.
     */
    private static Map<String, Object> stored(String name) {
        for (Map<String, Object> data : LauncherState.tileDataList) {
            if (data.get("ICON_NAME").equals(name)) return data;
        }
        return null;
    }

    /** Cell and size of a stored tile as "x,y WxH". */
    private static String place(String name) {
        Map<String, Object> data = stored(name);
        // Builds text such as "2,6 2x2", so one assertion can compare both position and span.
        return data.get("XCORD") + "," + data.get("YCORD") + " " + data.get("WIDTH") + "x" + data.get("HEIGHT");
    }

    private static void event(TileGridFragment page, View view, int action, int x, int y) {
        page.onDrag(page.tileLayer, DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(view).build());
    }

    /** Picks the tile up 10 px inside its top-left corner and moves the pointer to x, y. */
    private static void dragTo(TileGridFragment page, View view, int x, int y) {
        // Grabbing 10 px inside the corner and reporting that point first fixes the grab offset.
        // The final move then puts the tile's corner at x−10, y−10.
        int grabX = (int) view.getX() + 10;
        int grabY = (int) view.getY() + 10;
        event(page, view, DragEvent.ACTION_DRAG_STARTED, grabX, grabY);
        event(page, view, DragEvent.ACTION_DRAG_LOCATION, grabX, grabY);
        event(page, view, DragEvent.ACTION_DRAG_LOCATION, x, y);
    }

    private static void drop(TileGridFragment page, View view, int x, int y) {
        event(page, view, DragEvent.ACTION_DROP, x, y);
        event(page, view, DragEvent.ACTION_DRAG_ENDED, x, y);
    }

    @Test
    public void tappingAnAppTileStartsItsAppOrOffersTheMatchingApps() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.android.dialer", "Phone");
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();

        tile("Phone").getTileLayout().performClick();
        assertEquals("com.android.dialer", app.getNextStartedActivity().getComponent().getPackageName());
        // Messages' package is not installed and no installed package has "Messages" in its name.
        tile("Messages").getTileLayout().performClick();
        Intent bind = app.getNextStartedActivity();
        assertEquals(BindAppActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(0, bind.getIntExtra("IS_DEFAULT_APP_FOUND", -1));
        Device.installApp("com.example.Messages", "Chat");
        tile("Messages").getTileLayout().performClick();
        assertEquals("com.example.Messages", app.getNextStartedActivity().getComponent().getPackageName());
        Device.installApp("org.Messages.lite", "Chat lite");
        tile("Messages").getTileLayout().performClick();
        bind = app.getNextStartedActivity();
        assertEquals(2, bind.getIntExtra("IS_DEFAULT_APP_FOUND", -1));
        assertTrue(bind.getStringArrayListExtra("MORE_APP_OF_SAMENAME").containsAll(Arrays.asList("com.example.Messages", "org.Messages.lite")));
    }

    @Test
    public void longPressEntersEditModeAndDoneLeavesIt() throws Exception {
        Device.useWeatherService();
        Robolectric.buildActivity(MainActivity.class).setup();
        TileGridFragment page = MainActivity.firstPage;

        tile("Phone").getTileLayout().performLongClick();
        assertEquals(View.VISIBLE, page.editBar.getVisibility());
        assertEquals(View.VISIBLE, tile("Phone").getDeleteButton().getVisibility());
        assertEquals(View.GONE, tile("Messages").getDeleteButton().getVisibility());
        Device.flingLeft(MainActivity.pager);
        assertEquals(0, MainActivity.pager.getCurrentItem());

        page.doneButton.performClick();
        assertEquals(View.GONE, page.editBar.getVisibility());
        assertEquals(View.GONE, tile("Phone").getDeleteButton().getVisibility());
        Device.flingLeft(MainActivity.pager);
        assertEquals(1, MainActivity.pager.getCurrentItem());
    }

    @Test
    public void droppedTileSnapsToAFreeCellKeepsOffOthersAndStaysAfterRestart() throws Exception {
        Device.useWeatherService();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        TileGridFragment page = MainActivity.firstPage;
        int cell = LauncherState.tileSize;
        View phone = tile("Phone").getTileLayout();
        phone.performLongClick();

        dragTo(page, phone, 2 * cell + 20, 2 * cell + 20);
        assertEquals(View.GONE, page.dropTarget.getVisibility());
        drop(page, phone, 2 * cell + 20, 2 * cell + 20);
        assertEquals("0,2 2x2", place("Phone"));
        // The tile's corner lands 30 px into cell (2,6) and snaps to it.
        dragTo(page, phone, 2 * cell + 40, 6 * cell + 40);
        assertEquals(View.VISIBLE, page.dropTarget.getVisibility());
        assertEquals(6 * cell, (int) page.dropTarget.getY());
        drop(page, phone, 2 * cell + 40, 6 * cell + 40);
        assertEquals("2,6 2x2", place("Phone"));

        launcher.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2 * cell, (int) tile("Phone").getTileLayout().getX());
        assertEquals(6 * cell, (int) tile("Phone").getTileLayout().getY());
    }

    @Test
    public void dropOutlineStillShowsAfterAThemeChangeRebuildsThePage() throws Exception {
        Device.useWeatherService();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // As the themes screen leaves it: the page rebuilds its tiles on resume.
        LauncherState.hasThemeChanged = true;
        launcher.pause().resume();
        TileGridFragment page = MainActivity.firstPage;
        View phone = tile("Phone").getTileLayout();
        phone.performLongClick();
        dragTo(page, phone, 2 * LauncherState.tileSize + 10, 6 * LauncherState.tileSize + 10);
        // After the rebuild, the outline must be attached to the new tile layer, not only visible.
        assertSame(page.tileLayer, page.dropTarget.getParent());
        assertEquals(View.VISIBLE, page.dropTarget.getVisibility());
    }

    @Test
    public void resizeOverlayCyclesSmallWideMediumSmallAndRepacks() throws Exception {
        Device.useWeatherService();
        Robolectric.buildActivity(MainActivity.class).setup();
        TileViewModel settings = tile("Settings");
        settings.getTileLayout().performLongClick();

        // Each step reads the tile's measured width, so frames run between the taps. At column 4
        // the wide tile would cross the edge: it moves left and pushes the weather tile down.
        settings.getExpandButton().performClick();
        Device.drawFrames();
        assertEquals("2,4 4x2", place("Settings"));
        assertEquals("0,6 4x2", place("Weather"));
        settings.getExpandButton().performClick();
        Device.drawFrames();
        assertEquals("2,4 2x2", place("Settings"));
        settings.getExpandButton().performClick();
        assertEquals("2,4 1x1", place("Settings"));
        assertEquals("0,5 4x2", place("Weather"));
    }

    @Test
    public void deleteOverlayRemovesTheTileOnlyAfterYes() throws Exception {
        Device.useWeatherService();
        Robolectric.buildActivity(MainActivity.class).setup();
        TileViewModel settings = tile("Settings");
        settings.getTileLayout().performLongClick();
        int count = LauncherState.tiles.size();

        settings.getDeleteButton().performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(count, LauncherState.tiles.size());

        settings.getDeleteButton().performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        assertEquals(count - 1, LauncherState.tiles.size());
        assertEquals(null, stored("Settings"));
        assertEquals(null, settings.getTileLayout().getParent());
    }
}
