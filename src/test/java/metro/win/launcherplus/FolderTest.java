package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderTest {

    static void drag(TileGridFragment f, View tile, int action, float x, float y) {
        f.onDrag(f.tileLayer, DragEvent.obtain(action, x, y, 0, 0, 0, tile, null, null, null, null, false));
    }

    static void dump() {
        for (TileViewModel t : LauncherState.tiles)
            System.out.println(t.getTileType() + " " + t.getIconName() + " " + t.getTileLayout().getX() + "," + t.getTileLayout().getY() + " " + (t.getFolders() == null ? "" : t.getFolders().size()));
    }

    @Test
    public void exploreDropIntoFolder() throws Exception {
        Device.useWeatherService();
        Robolectric.buildActivity(MainActivity.class).setup();
        TileGridFragment f = MainActivity.firstPage;
        View messages = LauncherState.tiles.get(3).getTileLayout();
        messages.performLongClick();
        drag(f, messages, DragEvent.ACTION_DRAG_STARTED, 360, 360);
        drag(f, messages, DragEvent.ACTION_DRAG_LOCATION, 360, 360);
        drag(f, messages, DragEvent.ACTION_DRAG_LOCATION, 600, 300);
        drag(f, messages, DragEvent.ACTION_DRAG_LOCATION, 600, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        System.out.println("armed " + f.folderDragActive + " " + f.folderTargetIndex);
        drag(f, messages, DragEvent.ACTION_DROP, 600, 300);
        drag(f, messages, DragEvent.ACTION_DRAG_ENDED, 600, 300);
        dump();
    }

    @Test
    public void exploreOpenLaunchRename() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.android.camera2", "Camera");
        Robolectric.buildActivity(MainActivity.class).setup();
        TileGridFragment f = MainActivity.firstPage;
        View folder = LauncherState.tiles.get(4).getTileLayout();
        folder.performClick();
        System.out.println("open " + LauncherState.canDropIntoFolder + " entries " + LauncherState.folderTiles.size() + " popup parent " + f.folderPopup.getParent());
        dump();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LauncherState.folderTiles.get(0).getTileLayout().performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("launch camera: " + i);
        LauncherState.folderTiles.get(1).getTileLayout().performClick();
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("launch gallery: " + i + " " + (i == null ? "" : i.getExtras()));
        System.out.println("bind " + Robolectric.buildActivity(metro.win.launcherplus.otheractivity.BindAppActivity.class, i).setup().get());
        folder.performClick();
        System.out.println("closed " + LauncherState.canDropIntoFolder);
        dump();
        folder.performClick();
        ((android.widget.LinearLayout) ((android.widget.LinearLayout) f.folderPopup.getChildAt(0))).getChildAt(0).performClick();
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("rename: " + i);
        org.robolectric.android.controller.ActivityController<metro.win.launcherplus.folder.AddNameToFolder> c = Robolectric.buildActivity(metro.win.launcherplus.folder.AddNameToFolder.class, i).setup();
        ((android.widget.TextView) c.get().findViewById(R.id.addFolderNameText)).setText("");
        c.get().findViewById(R.id.addFolderNameDone).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + c.get().isFinishing() + " title " + LauncherState.currentTitle);
        c = Robolectric.buildActivity(metro.win.launcherplus.folder.AddNameToFolder.class, i).setup();
        ((android.widget.TextView) c.get().findViewById(R.id.addFolderNameText)).setText("Photos");
        c.get().findViewById(R.id.addFolderNameDone).performClick();
        MainActivity.firstPage.onPause();
        MainActivity.firstPage.onResume();
        System.out.println("renamed " + LauncherState.tiles.get(4).getIconName() + " open " + LauncherState.canDropIntoFolder);
        LauncherUtils.saveTileLayout(MainActivity.appContext);
        System.out.println(LauncherState.tileDataList.get(4).get("ICON_NAME"));
    }

    @Test
    public void exploreAddAndEdit() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        Robolectric.buildActivity(MainActivity.class).setup();
        TileGridFragment f = MainActivity.firstPage;
        View folder = LauncherState.tiles.get(4).getTileLayout();
        folder.performClick();
        f.addInFolderIcon.performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("add: " + i);
        org.robolectric.android.controller.ActivityController<metro.win.launcherplus.folder.AddAppInFolder> c = Robolectric.buildActivity(metro.win.launcherplus.folder.AddAppInFolder.class, i).setup();
        for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        android.widget.ListView list = c.get().findViewById(R.id.addappinfolderlistview);
        System.out.println("list " + list.getAdapter() + " " + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()) + " children " + list.getChildCount());
        c.get().findViewById(R.id.addappinfolderDoneButton).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + c.get().isFinishing());
        shadowOf(list).populateItems();
        System.out.println("children " + list.getChildCount());
        for (int k = 0; k < list.getChildCount(); k++) {
            View row = list.getChildAt(k);
            android.widget.TextView name = row.findViewById(R.id.addappinfolderAppName);
            System.out.println("row " + name.getText());
            if (name.getText().toString().equals("Notes")) ((android.widget.CheckBox) row.findViewById(R.id.addappinfolderCheckBox)).performClick();
        }
        c.get().findViewById(R.id.addappinfolderDoneButton).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + c.get().isFinishing());
        f.onPause();
        f.onResume();
        System.out.println("open " + LauncherState.canDropIntoFolder + " entries " + LauncherState.tiles.get(4).getFolders().size() + " " + LauncherState.tiles.get(4).getFolders());
        folder.performClick();
        System.out.println("entries " + LauncherState.folderTiles.size());
        LauncherState.folderTiles.get(1).getTileLayout().performLongClick();
        TileViewModel e = LauncherState.folderTiles.get(1);
        System.out.println("editMode " + f.editMode + " sel " + f.selectedIndex + " vis settings(icon)=" + e.getIconView().getVisibility() + " delete(badge)=" + e.getBadgeView().getVisibility() + " resize(settingsView)=" + e.getSettingsView().getVisibility());
        e.getIconView().performClick();
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("settings: " + i);
        if (i != null) {
            org.robolectric.android.controller.ActivityController<metro.win.launcherplus.otheractivity.TileSettingsActivity> t = Robolectric.buildActivity(metro.win.launcherplus.otheractivity.TileSettingsActivity.class, i).setup();
            System.out.println("settings started " + t.get());
        }
        long t0=System.currentTimeMillis();
        e.getBadgeView().performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + d);
        d.findViewById(R.id.yes).performClick();
        System.out.println("after delete entries " + LauncherState.tiles.get(4).getFolders() + " edit " + f.editMode + " open " + LauncherState.canDropIntoFolder+" "+(System.currentTimeMillis()-t0));
    }
}
