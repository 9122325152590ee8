/*
 * Starts the launcher with three installed apps and prints, for each home tile, its type, name,
 * cell and span, followed by the all-apps count. It then draws the window's decor view into a
 * bitmap and writes it out as a PNG.
 */
package metro.win.launcherplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the launcher on Robolectric's device at a phone-sized screen, prints what the home page
 * shows and writes a screenshot to target/launcher.png. Run: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Device.useWeatherService();
        Device.installApp("com.android.dialer", "Phone");
        Device.installApp("com.android.camera2", "Camera");
        Device.installApp("com.example.notes", "Notes");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Home page: " + LauncherState.tiles.size() + " tiles, "
                + LauncherState.gridColumns + " columns");
        for (TileViewModel tile : LauncherState.tiles) {
            // Cells are the pixel position divided by tileSize and truncated, e.g. x = 180 with
            // tileSize 90 gives column 2.
            System.out.println("  type " + tile.getTileType() + " \"" + tile.getIconName() + "\" at cell ("
                    + (int) tile.getTileLayout().getX() / LauncherState.tileSize + ","
                    + (int) tile.getTileLayout().getY() / LauncherState.tileSize + ") size "
                    + LauncherUtils.getColumnSpan(tile.getTileLayout()) + "x" + LauncherUtils.getRowSpan(tile.getTileLayout()));
        }
        System.out.println("All apps: " + MainActivity.allAppsFragment.adapter.getGroupCount() + " apps");
        View root = activity.getWindow().getDecorView();
        // The decor view already has its size from setup, and native graphics mode makes the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        File file = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
