/*
 * Robolectric tests of the launcher's all-apps page and drawer on a 360 x 640 dp screen. They
 * cover moving between home and all-apps by button, fling and Back, alphabetical listing with
 * prefix search, the expanded row's open, uninstall and pin buttons, and toggling the drawer from
 * two buttons. Each test calls Device.useWeatherService before building MainActivity, and
 * assertions read static fields of MainActivity and LauncherState.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllAppsTest {

    /**
     * Collects the labels of the adapter's groups in display order, one group per app.
     */
    private static List<String> labels(AllAppsFragment page) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < page.adapter.getGroupCount(); i++) {
            labels.add(((AppInfo) page.adapter.getGroup(i)).getLabel());
        }
        return labels;
    }

    /** Waits for the list's filter, which runs on a worker thread. */
    private static void awaitCount(AllAppsFragment page, int count) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart, about two seconds in all. It then returns even if
        // the count never matched, leaving the caller's assert to report it.
        for (int i = 0; i < 100 && page.adapter.getGroupCount() != count; i++) {
            Thread.sleep(20);
            Device.drawFrames();
        }
    }

    @Test
    public void allAppsPageOpensAndBackReturnsWithoutLeavingTheLauncher() throws Exception {
        Device.useWeatherService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The all-apps page is pager item 1 and home is item 0.
        MainActivity.firstPage.allAppsButton.performClick();
        assertEquals(1, MainActivity.pager.getCurrentItem());
        MainActivity.allAppsFragment.backIcon.performClick();
        assertEquals(0, MainActivity.pager.getCurrentItem());
        Device.flingLeft(MainActivity.pager);
        assertEquals(1, MainActivity.pager.getCurrentItem());
        // Back on the all-apps page returns home, and a second Back on home leaves the activity
        // running.
        activity.onBackPressed();
        assertEquals(0, MainActivity.pager.getCurrentItem());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void listIsSortedByLabelAndSearchNarrowsItByLabelStart() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.camera", "Camera");
        Device.installApp("com.example.calc", "Calculator");
        Device.installApp("com.example.mycamera", "My Camera");
        Robolectric.buildActivity(MainActivity.class).setup();
        AllAppsFragment page = MainActivity.allAppsFragment;
        // Sorted by label, so "Launcher" falls between "Camera" and "My Camera".
        List<String> all = List.of("Calculator", "Camera", "Launcher", "My Camera", "Notes");
        assertEquals(all, labels(page));

        page.searchIcon.performClick();
        assertEquals(View.VISIBLE, page.searchBox.getVisibility());
        // "Ca" matches only labels that start with it, so "My Camera" is left out even though it
        // contains "Ca".
        page.searchBox.setText("Ca");
        awaitCount(page, 2);
        assertEquals(List.of("Calculator", "Camera"), labels(page));
        // Closing clears the filter, so the count returns to all five.
        page.closeIcon.performClick();
        awaitCount(page, all.size());
        assertEquals(all, labels(page));
        assertEquals(View.GONE, page.searchBox.getVisibility());
    }

    @Test
    public void expandedAppOpensUninstallsAndPinsToTheHomePage() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.example.notes", "Notes");
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Cleared so that the next started activity read below is the one the open button starts.
        app.clearNextStartedActivities();
        MainActivity.pager.setCurrentItem(1);
        AllAppsFragment page = MainActivity.allAppsFragment;
        int notes = labels(page).indexOf("Notes");
        page.appList.expandGroup(notes);
        Device.drawFrames();
        // ListView children include group rows, so with the list at its top the expanded child row
        // of Notes sits at notes + 1.
        View row = page.appList.getChildAt(notes + 1);

        row.findViewById(R.id.button_open_app).performClick();
        assertEquals("com.example.notes", app.getNextStartedActivity().getComponent().getPackageName());
        row.findViewById(R.id.button_uninstall).performClick();
        Intent uninstall = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        // The count is taken before pinning so that exactly one new tile can be checked.
        int tiles = LauncherState.tiles.size();
        row.findViewById(R.id.button_pin).performClick();
        Device.drawFrames();
        // Pinning switches the pager back to the home page.
        assertEquals(0, MainActivity.pager.getCurrentItem());
        assertEquals(tiles + 1, LauncherState.tiles.size());
        TileViewModel pinned = LauncherState.tiles.getLast();
        assertEquals("com.example.notes", pinned.getPackageName());
        assertSame(MainActivity.firstPage.tileLayer, pinned.getTileLayout().getParent());
        // The tile's data is appended to tileDataList at the same index, tiles.
        assertEquals("Notes", LauncherState.tileDataList.get(tiles).get("ICON_NAME"));

        // Once the system has removed the app, the list drops it when the launcher resumes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
        launcher.pause().resume();
        assertFalse(labels(page).contains("Notes"));
    }

    @Test
    public void drawerTogglesFromTheEditBarAndTheAllAppsSettingsIcon() throws Exception {
        Device.useWeatherService();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The starting state is read rather than assumed, and each click below must flip it.
        boolean open = MainActivity.drawerLayout.isDrawerOpen(MainActivity.leftDrawer);
        // A tile is long-clicked first, since the drawer button used here sits on the edit bar.
        LauncherState.tiles.getFirst().getTileLayout().performLongClick();
        View[] buttons = {MainActivity.firstPage.drawerButton, MainActivity.allAppsFragment.settingsIcon};
        for (View button : buttons) {
            // Each button is clicked twice, so the drawer is back in its starting state before the
            // next button is tried.
            for (int i = 0; i < 2; i++) {
                button.performClick();
                Device.drawFrames();
                open = !open;
                assertEquals(open, MainActivity.drawerLayout.isDrawerOpen(MainActivity.leftDrawer));
            }
        }
    }
}
