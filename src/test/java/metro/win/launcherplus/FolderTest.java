/*
 * Checks how home-page folders behave by driving the launcher through Robolectric. It covers
 * merging tiles into folders by dragging, opening and closing the panel, launching or binding
 * entries, renaming, adding and deleting entries, and resizing. Each test calls start() and then
 * acts through helpers that send synthetic DragEvents straight to the page's onDrag and advance
 * the main looper. Results are read back from LauncherState's static lists and from
 * Device.storedTiles(), so every test depends on shared static state that forgetOpenFolder partly
 * resets. Tile indices are positions in LauncherState.tiles, and they shift once a merge removes a
 * tile.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metro.win.launcherplus.folder.AddAppInFolder;
import metro.win.launcherplus.folder.AddNameToFolder;
import metro.win.launcherplus.otheractivity.BindAppActivity;
import metro.win.launcherplus.otheractivity.TileSettingsActivity;

/** Folders on the home page; the default layout's folder (index 4) holds Camera, Gallery, Calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderTest {

    /**
     * Kept so tests can pause, resume or destroy this launcher to check what survives a resume or
     * a restart.
     */
    private ActivityController<MainActivity> launcher;
    /**
     * Read from the static MainActivity.firstPage after setup, so a second start() picks up the
     * new launcher's page instead of a stale one.
     */
    private TileGridFragment page;

    /**
     * Prepares the weather service before the activity is built, then runs the full setup
     * lifecycle before the page is read.
     */
    private void start() throws Exception {
        Device.useWeatherService();
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        page = MainActivity.firstPage;
    }

    /** LauncherState outlives the test; the next launcher must not start with a folder marked open. */
    @After
    public void forgetOpenFolder() {
        LauncherState.isFolderOpen = false;
    }

    /**
     * Looks the tile up by its current position, so callers must allow for the index shift after
     * each merge.
     */
    private View tile(int index) {
        return LauncherState.tiles.get(index).getTileLayout();
    }

    /**
     * Reads LauncherState.folderTiles, which the tests find filled with the open folder's entries,
     * e.g. 3 for the default folder.
     */
    private View entry(int index) {
        return LauncherState.folderTiles.get(index).getTileLayout();
    }

    /**
     * Each call consumes one recorded intent, so call it once per launch you expect.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The empty-cell backgrounds the page shows: its tile layer's LinearLayouts but the folder panel. */
    private List<View> emptyCells() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < page.tileLayer.getChildCount(); i++) {
            View child = page.tileLayer.getChildAt(i);
            // The folder panel is also a LinearLayout in the tile layer, so it has to be excluded
            // by identity.
            if (child instanceof LinearLayout && child != page.folderPopup)
                cells.add(child);
        }
        return cells;
    }

    /**
     * The stored folder map holds its entries as a list of maps under "folders", which the
     * compiler cannot check.
     */
    @SuppressWarnings("unchecked")
    private static String entryName(Map<String, Object> folder, int index) {
        // String.valueOf turns a missing ICON_NAME into the text "null" rather than throwing; an
        // index past the list's end still throws.
        return String.valueOf(((List<Map<String, Object>>) folder.get("folders")).get(index).get("ICON_NAME"));
    }

    private void drag(View tile, int action, float x, float y) {
        // The dragged tile travels as the event's local state, and the clip data and description
        // are left null.
        page.onDrag(page.tileLayer, DragEvent.obtain(action, x, y, 0, 0, 0, tile, null, null, null, null, false));
    }

    private static float centreX(View view) {
        // Uses the layout params' width rather than the measured width, giving a centre that does
        // not depend on a layout pass.
        return view.getX() + view.getLayoutParams().width / 2f;
    }

    private static float centreY(View view) {
        return view.getY() + view.getLayoutParams().height / 2f;
    }

    /** Grabs the tile at its centre, moves it onto the target and holds it there past 200 ms. */
    private void holdOver(View tile, View target) {
        drag(tile, DragEvent.ACTION_DRAG_STARTED, 0, 0);
        // The first location is the tile's own centre, so the grab offset is half the tile. The
        // later points then put the pointer 10 px past the target's centre.
        drag(tile, DragEvent.ACTION_DRAG_LOCATION, centreX(tile), centreY(tile));
        drag(tile, DragEvent.ACTION_DRAG_LOCATION, centreX(target) + 10, centreY(target) + 10);
        drag(tile, DragEvent.ACTION_DRAG_LOCATION, centreX(target) + 10, centreY(target) + 10);
        // Advances the looper clock 250 ms so that work posted with a delay of up to that long
        // runs before the caller drops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private void dropOver(View tile, View target) {
        // The drop and the drag end come at the same point, as a real drag would deliver them.
        drag(tile, DragEvent.ACTION_DROP, centreX(target) + 10, centreY(target) + 10);
        drag(tile, DragEvent.ACTION_DRAG_ENDED, centreX(target) + 10, centreY(target) + 10);
    }

    /** Taps the open panel's "+", ticks the apps with these labels on the screen it starts and taps Done. */
    private AddAppInFolder addApps(String... labels) throws InterruptedException {
        page.addInFolderIcon.performClick();
        // Builds the add-apps screen from the intent that the "+" tap just started.
        AddAppInFolder screen = Robolectric.buildActivity(AddAppInFolder.class, nextStarted()).setup().get();
        ListView list = screen.findViewById(R.id.addappinfolderlistview);
        // The app list loads on a background thread.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Creates the list's rows as child views so their labels and checkboxes can be found.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Labels must match exactly; calling with no labels ticks nothing, which the refusal
            // test relies on.
            if (List.of(labels).contains(((TextView) row.findViewById(R.id.addappinfolderAppName)).getText().toString()))
                row.findViewById(R.id.addappinfolderCheckBox).performClick();
        }
        screen.findViewById(R.id.addappinfolderDoneButton).performClick();
        return screen;
    }

    @Test
    public void holdingAnAppOverAnAppOrAFolderAndDroppingMakesOrFillsAFolder() throws Exception {
        start();
        tile(3).performLongClick();
        holdOver(tile(3), tile(2));
        dropOver(tile(3), tile(2));
        // Settings (now index 5) is selected with a tap and dropped onto the default folder (now 3).
        tile(5).performClick();
        holdOver(tile(5), tile(3));
        dropOver(tile(5), tile(3));

        // TILE_TYPE 1 marks the new folder. Settings lands at entry 3 because Camera, Gallery and
        // Calendar already fill entries 0 to 2.
        List<Map<String, Object>> stored = Device.storedTiles();
        assertEquals(9, stored.size());
        assertEquals(1, stored.get(2).get("TILE_TYPE"));
        assertEquals("Folder", stored.get(2).get("ICON_NAME"));
        assertEquals("Phone", entryName(stored.get(2), 0));
        assertEquals("Messages", entryName(stored.get(2), 1));
        assertEquals("Settings", entryName(stored.get(3), 3));
    }

    /** After a merge the next drag measures its own grab point: Settings lands where it is dropped. */
    @Test
    public void aTileMovedAfterAMergeLandsUnderThePointer() throws Exception {
        start();
        tile(3).performLongClick();
        holdOver(tile(3), tile(2));
        dropOver(tile(3), tile(2));
        View settings = tile(5);
        settings.performClick();
        int cell = LauncherState.tileSize;
        drag(settings, DragEvent.ACTION_DRAG_STARTED, 0, 0);
        drag(settings, DragEvent.ACTION_DRAG_LOCATION, settings.getX() + 10, settings.getY() + 10);
        drag(settings, DragEvent.ACTION_DRAG_LOCATION, 3 * cell + 10, 7 * cell + 10);
        drag(settings, DragEvent.ACTION_DROP, 3 * cell + 10, 7 * cell + 10);
        drag(settings, DragEvent.ACTION_DRAG_ENDED, 3 * cell + 10, 7 * cell + 10);
        assertEquals(3 * cell, (int) settings.getX());
        assertEquals(7 * cell, (int) settings.getY());
    }

    /** The resize cycle takes the folder to 1x1, where it has no preview columns. */
    @Test
    public void aFolderResizedTo1x1LeavesEditMode() throws Exception {
        start();
        tile(4).performLongClick();
        for (int i = 0; i < 3; i++) {
            LauncherState.tiles.get(4).getExpandButton().performClick();
            Device.drawFrames();
        }
        // WIDTH 1 confirms the stored tile ended at 1x1 before Done is tapped.
        assertEquals(1, Device.storedTiles().get(4).get("WIDTH"));
        page.doneButton.performClick();
        assertEquals(View.GONE, page.editBar.getVisibility());
    }

    /** A 1x1 folder would have no preview cells, so Music dropped on Settings only moves. */
    @Test
    public void anAppDroppedOnA1x1AppMakesNoFolder() throws Exception {
        // Music (8) dropped on Settings (6): the count stays 11 and Settings keeps TILE_TYPE 0.
        start();
        tile(8).performLongClick();
        holdOver(tile(8), tile(6));
        dropOver(tile(8), tile(6));
        assertEquals(11, Device.storedTiles().size());
        assertEquals(0, Device.storedTiles().get(6).get("TILE_TYPE"));
    }

    @Test
    public void tappingAFolderOpensItsPanelBelowItAndTappingAgainClosesIt() throws Exception {
        start();
        tile(4).performClick();
        assertSame(page.tileLayer, page.folderPopup.getParent());
        assertEquals(tile(4).getY() + 2 * LauncherState.tileSize, page.folderPopup.getY(), 0);
        assertEquals(3, LauncherState.folderTiles.size());
        // The weather tile under the folder moves down by the panel's height.
        assertEquals(4 * LauncherState.tileSize + page.folderPopup.getLayoutParams().height, tile(5).getY(), 0);
        assertEquals(emptyCells(), page.gridCells);

        // A second tap on the folder detaches the panel, and the weather tile goes back to row 4.
        tile(4).performClick();
        assertNull(page.folderPopup.getParent());
        assertEquals(4 * LauncherState.tileSize, tile(5).getY(), 0);
        // The cells drawn on closing are the ones the next redraw takes away.
        assertEquals(emptyCells(), page.gridCells);
    }

    @Test
    public void tappingAnEntryLaunchesItsAppOrOffersToBindOne() throws Exception {
        Device.installApp("com.android.camera2", "Camera");
        Device.installApp("com.example.Calendar", "Calendar");
        Device.installApp("com.example.Calendar.pro", "Calendar Pro");
        start();
        tile(4).performClick();
        entry(0).performClick();
        assertEquals("com.android.camera2", nextStarted().getPackage());

        entry(1).performClick();
        Intent bind = nextStarted();
        assertEquals(BindAppActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(3, bind.getIntExtra("IS_DEFAULT_APP_FOUND", -1));

        entry(2).performClick();
        bind = nextStarted();
        assertEquals(4, bind.getIntExtra("IS_DEFAULT_APP_FOUND", -1));
        assertEquals(2, bind.getStringArrayListExtra("MORE_APP_OF_SAMENAME").size());
    }

    @Test
    public void tappingThePanelNameRenamesTheFolderAndRefusesAnEmptyName() throws Exception {
        start();
        tile(4).performClick();
        ((LinearLayout) page.folderPopup.getChildAt(0)).getChildAt(0).performClick();
        Intent rename = nextStarted();

        Activity dialog = Robolectric.buildActivity(AddNameToFolder.class, rename).setup().get();
        dialog.findViewById(R.id.addFolderNameDone).performClick();
        assertEquals("Folder name can not be empty", ShadowToast.getTextOfLatestToast());

        dialog = Robolectric.buildActivity(AddNameToFolder.class, rename).setup().get();
        ((TextView) dialog.findViewById(R.id.addFolderNameText)).setText("Photos");
        dialog.findViewById(R.id.addFolderNameDone).performClick();
        // The new name is checked only after a pause and resume, which is when the page is shown
        // picking it up.
        launcher.pause().resume();
        assertEquals("Photos", LauncherState.tiles.get(4).getIconName());
        assertEquals("Photos", Device.storedTiles().get(4).get("ICON_NAME"));
    }

    @Test
    public void thePanelPlusAddsTheTickedAppsAndRefusesNone() throws Exception {
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        start();
        tile(4).performClick();
        AddAppInFolder screen = addApps();
        assertEquals("No app has added in folder", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // After the resume the stored folder holds 4 entries, and Notes, added last, is at index
        // 3.
        screen = addApps("Notes");
        assertTrue(screen.isFinishing());
        launcher.pause().resume();
        Map<String, Object> folder = Device.storedTiles().get(4);
        assertEquals(4, ((List<?>) folder.get("folders")).size());
        assertEquals("Notes", entryName(folder, 3));
    }

    @Test
    public void aLongPressedEntryShowsItsSettingsAndDeleteOverlaysWhichEditAndRemoveIt() throws Exception {
        start();
        tile(4).performClick();
        entry(1).performLongClick();
        TileViewModel gallery = LauncherState.folderTiles.get(1);
        // Entries have HAS_SETTING 1, HAS_DELETE 1 and HAS_EXPAND 0.
        assertEquals(View.VISIBLE, gallery.getSettingButton().getVisibility());
        assertEquals(View.VISIBLE, gallery.getDeleteButton().getVisibility());
        assertEquals(View.GONE, gallery.getExpandButton().getVisibility());

        gallery.getSettingButton().performClick();
        Intent settings = nextStarted();
        assertEquals(TileSettingsActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(TileSettingsActivity.class, settings).setup();
        // The settings screen sees the folder's index (4) as the selected tile and the entry's
        // index (1) as the tile being edited.
        assertEquals(4, LauncherState.selectedTileIndex);
        assertEquals(1, LauncherState.editTileIndex);

        // Confirming the delete removes Gallery, so Calendar moves up from index 2 to 1.
        gallery.getDeleteButton().performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
        Map<String, Object> folder = Device.storedTiles().get(4);
        assertEquals(2, ((List<?>) folder.get("folders")).size());
        assertEquals("Calendar", entryName(folder, 1));
    }

    @Test
    public void aTappedSecondEntrysSettingsOverlayOpensItsSettings() throws Exception {
        start();
        tile(4).performClick();
        entry(0).performLongClick();
        entry(1).performClick();
        LauncherState.folderTiles.get(1).getSettingButton().performClick();
        assertEquals(TileSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, LauncherState.editTileIndex);
    }

    @Test
    public void aFolderWithAllEntriesDeletedOpensEmptyAfterARestart() throws Exception {
        start();
        // Each delete ends edit mode and closes the panel.
        for (int i = 0; i < 3; i++) {
            tile(4).performClick();
            entry(0).performLongClick();
            LauncherState.folderTiles.get(0).getDeleteButton().performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
        }
        launcher.pause().stop().destroy();
        forgetOpenFolder();
        start();
        tile(4).performClick();
        // Even with zero entries, the panel still attaches to the tile layer after the restart.
        assertSame(page.tileLayer, page.folderPopup.getParent());
        assertEquals(0, LauncherState.folderTiles.size());
    }

    @Test
    public void tappingAnotherEntryKeepsEachEntrysOwnIconPadding() throws Exception {
        // "Contacts" has bundled art, so its entry gets ICON_SIZE 0 (a third of the height).
        Device.installApp("com.example.contacts", "Contacts");
        start();
        tile(4).performClick();
        addApps("Contacts");
        launcher.pause().resume();
        tile(4).performClick();
        entry(0).performLongClick();
        entry(1).performClick();
        assertEquals(2 * LauncherState.tileSize / 3, LauncherState.folderTiles.get(3).getIconView().getPaddingLeft());
    }

    @Test
    public void aBackgroundChangeWhileAFolderIsOpenAfterAnUndoneMergeKeepsThePanel() throws Exception {
        start();
        tile(3).performLongClick();
        // Messages is held over Phone, then taken back and dropped where it was.
        holdOver(tile(3), tile(2));
        drag(tile(3), DragEvent.ACTION_DRAG_LOCATION, centreX(tile(3)), centreY(tile(3)));
        dropOver(tile(3), tile(3));
        page.doneButton.performClick();
        tile(4).performClick();
        LauncherState.refreshFlags.put(LauncherState.backgroundColorChangeAction, true);
        launcher.pause().resume();
        assertSame(page.tileLayer, page.folderPopup.getParent());
    }
}
