/*
 * Drives the launcher's Background picture screen under Robolectric, from the drawer row to the
 * home page. One test applies a bundled thumbnail; the other walks the gallery path of pick, crop
 * and confirm. Each test builds the home activity, opens the screen through openFromDrawer, and
 * then builds every started screen by hand from the Intent found by Device.started. The home
 * activity is paused and resumed before each check of the home page. Results are read from the
 * shared LauncherState and TileGridFragment.rootLayout statics, and again after
 * AppSetup.restoreState reloads what was stored.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import eu.janmuller.android.simplecropimage.CropImage;
import metro.win.launcherplus.data.AppSetup;
import metro.win.launcherplus.drawer.BackgroundPicture;
import metro.win.launcherplus.drawer.CropImageMessage;
import metro.win.launcherplus.otheractivity.ChangeColor;

/**
 * A fixed 360x640 dp xhdpi screen gives the layouts a known size. Native graphics mode makes
 * drawables really render, which the pixel read of the tile stroke depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPictureTest {

    /** Taps the drawer's Background picture row and starts the screen it asks for. */
    private static BackgroundPicture openFromDrawer(MainActivity home) {
        ((ListView) home.findViewById(R.id.nav_list)).performItemClick(null, 1, 1);
        // Device.started consumes started Intents until one names BackgroundPicture. setup() then
        // runs the screen through create, start and resume.
        return Robolectric.buildActivity(BackgroundPicture.class, Device.started(BackgroundPicture.class.getName())).setup().get();
    }

    @Test
    public void bundledWallpaperBecomesTheHomeBackground() throws Exception {
        // Points the launcher's weather setting at the local server before the home activity is
        // built.
        Device.useWeatherService();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // A green background colour first gives the tiles green strokes.
        ((ListView) home.get().findViewById(R.id.nav_list)).performItemClick(null, 2, 2);
        // Swatches are counted in layout order among ImageViews with a ColorDrawable background,
        // so index 5 is the sixth swatch.
        Device.swatches(Device.started(ChangeColor.class).get()).get(5).performClick();
        // Lets the home page take up the new background colour before the picture screen opens.
        home.pause().resume();
        BackgroundPicture screen = openFromDrawer(home.get());

        // The back icon, then the back1 and back2 thumbnails.
        Device.views(screen.getWindow().getDecorView(), ImageView.class).get(1).performClick();
        // The toast shows the tap alone already stored the choice, before the home page resumes.
        assertEquals("Background picture set", ShadowToast.getTextOfLatestToast());
        home.pause().resume();
        // getCreatedFromResId tells which resource the background drawable was built from, so this
        // pins back1 rather than any image.
        assertEquals(R.mipmap.back1, shadowOf(TileGridFragment.rootLayout.getBackground()).getCreatedFromResId());
        // The tiles are repainted at once: transparent fill, black stroke.
        TileViewModel phone = LauncherState.tiles.get(2);
        // The expected fill is the transparency prefix from colorSettings joined to the Phone
        // tile's colour digits, then parsed.
        assertEquals(Color.parseColor(LauncherState.colorSettings.get("COLOR_TRANSPARENCY") + "1BA1E2"), Device.shown(phone));
        Bitmap drawn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        phone.getTileLayout().getBackground().setBounds(0, 0, 20, 20);
        phone.getTileLayout().getBackground().draw(new Canvas(drawn));
        // Pixel (0, 10) lies on the tile's left edge, where the stroke is drawn, not in the fill.
        assertEquals(Color.BLACK, drawn.getPixel(0, 10));
        // Reloading through a fresh AppSetup overwrites LauncherState's maps from storage, so the
        // next assertions check what was saved, not only what is in memory.
        AppSetup storage = new AppSetup(home.get());
        storage.restoreState();
        storage.close();
        assertEquals("back1", LauncherState.defaultTileSettings.get("THEME_BACKGROUND"));
        // The Phone tile's "#1BA1E2" under the transparency prefix.
        assertEquals(LauncherState.colorSettings.get("COLOR_TRANSPARENCY") + "1BA1E2", LauncherState.tileDataList.get(2).get("COLOR"));
    }

    @Test
    public void galleryPictureIsCroppedAndApplied() throws Exception {
        Device.useWeatherService();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        BackgroundPicture screen = openFromDrawer(home.get());
        ShadowActivity shadow = shadowOf(screen);
        // A 300x200 red PNG in the screen's cache directory serves as the gallery pick; it is
        // wider than tall, so turning it can be checked from its size.
        File picture = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Button browse = Device.views(screen.getWindow().getDecorView(), Button.class).get(0);

        // Without the storage permission Browse asks for it; the grant opens the picker.
        browse.performClick();
        // The first Browse only requests the permission and starts no picker.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertNull(Device.started(Intent.ACTION_PICK));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric records the request but never answers it, so the test delivers the grant
        // through the screen's callback itself.
        screen.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                shadow.getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = Device.started(Intent.ACTION_PICK);
        assertEquals("image/*", pick.getType());

        // Discarding the crop changes nothing.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Receiving the picked file's URI makes the screen start CropImage with it.
        Intent cropping = Device.started(CropImage.class.getName());
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
        crop.findViewById(R.id.discard).performClick();
        // Hands the crop screen's result back to BackgroundPicture, as Android would when it
        // finishes.
        shadow.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A discarded crop must not lead to the confirmation screen.
        assertNull(Device.started(CropImageMessage.class.getName()));

        // Once granted, Browse opens the picker at once; a turned and saved crop is offered.
        browse.performClick();
        // The permission is now held, so the same button starts ACTION_PICK with no request.
        pick = Device.started(Intent.ACTION_PICK);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        cropping = Device.started(CropImage.class.getName());
        crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
        // Turning right makes the 300x200 picture 200x300 before it is saved.
        crop.findViewById(R.id.rotateRight).performClick();
        crop.findViewById(R.id.save).performClick();
        shadow.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // "No" leaves the background; "Yes" makes the saved PNG the home page's background.
        Intent offer = Device.started(CropImageMessage.class.getName());
        CropImageMessage message = Robolectric.buildActivity(CropImageMessage.class, offer).setup().get();
        // The confirmation shows the saved crop as a preview.
        assertNotNull(((ImageView) message.findViewById(R.id.cropedImage)).getDrawable());
        message.findViewById(R.id.cropedImageno).performClick();
        assertTrue(message.isFinishing());
        // "#000000" is still the stored background, so "No" changed nothing.
        assertEquals("#000000", LauncherState.defaultTileSettings.get("THEME_BACKGROUND"));
        // The first confirmation has finished, so a second one is built from the same offer
        // Intent.
        message = Robolectric.buildActivity(CropImageMessage.class, offer).setup().get();
        message.findViewById(R.id.cropedImageyes).performClick();
        home.pause().resume();
        // The 300x200 picture turned upright fills the 2:3 crop whole.
        Bitmap shown = ((BitmapDrawable) TileGridFragment.rootLayout.getBackground()).getBitmap();
        // After turning, the picture is 200x300, exactly 2:3, so the crop keeps every pixel and
        // the background bitmap has the same size.
        assertEquals(200, shown.getWidth());
        assertEquals(300, shown.getHeight());
        AppSetup storage = new AppSetup(home.get());
        storage.restoreState();
        storage.close();
        // A chosen picture is stored as a file name ending in ".png", unlike the bundled names
        // such as "back1".
        assertTrue(((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).endsWith(".png"));
    }
}

