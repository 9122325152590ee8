/*
 * Helpers that play the device and the user for launcher tests. They install launchable packages,
 * run a local weather server, search a window's view tree, replay touch gestures, advance the main
 * looper and read what AppSetup stored. started(String) drains Robolectric's queue of started
 * Intents: each call consumes every Intent up to and including the match, so a test must ask only
 * after the action that starts the screen. storedTiles and storedSettings run an AppSetup load and
 * then return LauncherState's own collections, not copies.
 */
package metro.win.launcherplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.tools.ToolProvider;

import metro.win.launcherplus.data.AppSetup;
import metro.win.launcherplus.weatheractivity.WeatherCache;

/** The host's part for tests: launchable apps installed on Robolectric's device. */
final class Device {

    private Device() {
    }

    /**
     * Null until the first useWeatherService call; later calls reuse the running server.
     */
    private static InetSocketAddress weatherService;

    /**
     * Starts the weather stand-in (stubs/weather) on 127.0.0.1 once and points the launcher's
     * service setting at it.
     */
    static void useWeatherService() throws Exception {
        // Compiles WeatherServer.java with the JDK's compiler into target/weather-stub.
        // getSystemJavaCompiler returns null on a plain JRE, so these tests need a JDK.
        if (weatherService == null) {
            File classes = new File("target/weather-stub");
            classes.mkdirs();
            ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "stubs/weather/WeatherServer.java");
            // The loader's parent is the platform class loader, so the server class sees only JDK
            // classes such as com.sun.net.httpserver and none of the test's classes.
            Class<?> server = new URLClassLoader(new URL[]{classes.toURI().toURL()}, ClassLoader.getPlatformClassLoader()).loadClass("WeatherServer");
            // Calls the static start(int, Path) by reflection. Port 0 lets the system pick a free
            // port, which getAddress then reports.
            weatherService = ((HttpServer) server.getMethod("start", int.class, Path.class)
                    .invoke(null, 0, Paths.get("stubs/weather/cities.txt"))).getAddress();
        }
        // Runs on every call so each test's preferences hold the URL. commit() writes at once,
        // before a launcher built next reads the key.
        RuntimeEnvironment.getApplication().getSharedPreferences("metro.win.launcherplus", Context.MODE_PRIVATE).edit()
                .putString(WeatherCache.serviceUrlKey, "http://127.0.0.1:" + weatherService.getPort() + "/data/2.5/weather").commit();
    }

    /**
     * Registers a package whose activity packageName + ".Main" has a MAIN/LAUNCHER filter, so a
     * query for launchable activities lists it under label. An empty file is created so sourceDir
     * names a path that exists. A repeat call reuses the file, and addActivityIfNotPresent adds no
     * second activity.
     */
    static void installApp(String packageName, String label) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.name = label;
        File apk = new File("target/apks/" + packageName + ".apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Builds and shows the screen of the next started Intent for type, as Android would. */
    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Throws instead of returning null, so a screen that never started fails the test here
        // with its name.
        Intent intent = started(type.getName());
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The view under root that a person taps for text. */
    static <T extends View> T withText(View root, String text) {
        // Buttons, CheckBoxes and RadioButtons are TextViews, so this finds any of them; the first
        // clickable match in layout order wins. The cast is unchecked, so the caller's declared
        // type must fit. Returns null when nothing matches.
        for (TextView view : views(root, TextView.class)) {
            if (view.isClickable() && text.contentEquals(view.getText())) {
                return (T) view;
            }
        }
        return null;
    }

    /** The views of type under root, in the order they are laid out. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth-first, the root before its children and children by index, so index 0 is the view
        // nearest the top of the tree. Hidden views are included.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The next activity started since the last call that is the named class or action, else null. */
    static Intent started(String classOrAction) {
        // Each getNextStartedActivity removes an Intent from the queue, so non-matching Intents
        // are dropped for good. A match is either the Intent's action or its component's class
        // name. Null once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !classOrAction.equals(intent.getAction())
                && (intent.getComponent() == null || !classOrAction.equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** Runs the main looper until done holds, while background tasks finish; at most 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms caps the wait at about 5 s. If done never holds, this returns
        // without failing, so the caller must assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs 20 frames of 16 ms on the main looper. Robolectric draws no frames, so the drawer's
     * slide is advanced by hand, as each frame's draw would.
     */
    static void drawFrames() {
        // 20 frames of 16 ms is 320 ms of looper time. computeScroll moves the DrawerLayout's
        // scroller one step per frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            MainActivity.drawerLayout.computeScroll();
        }
    }

    /** A quick finger swipe from right to left across the view. */
    static void flingLeft(View view) {
        // Down at 90% of the width, then four moves 10 ms apart at 70%, 50%, 30% and 10%, and up
        // at 10% after 50 ms. That covers 80% of the width in 50 ms.
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() * (0.9f - i * 0.2f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
        drawFrames();
    }

    /** The texts a person sees on the screen of activity. */
    static List<String> texts(Activity activity) {
        // isShown is true only when the view and all its ancestors are visible, so text on hidden
        // views is left out.
        List<String> texts = new ArrayList<>();
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown()) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The colour swatches of a colour picker screen, in order. */
    static List<ImageView> swatches(Activity picker) {
        // Swatches are told apart by their ColorDrawable background, so the returned indices count
        // only swatches, not other images on the screen.
        List<ImageView> swatches = new ArrayList<>();
        for (ImageView view : views(picker.getWindow().getDecorView(), ImageView.class)) {
            if (view.getBackground() instanceof ColorDrawable) {
                swatches.add(view);
            }
        }
        return swatches;
    }

    /** Drags the slider's thumb from the full end to fraction to of its track. */
    static void drag(SeekBar slider, float to) {
        // The touch lands at the right end of the track and then moves to paddingLeft + track *
        // to, all at one timestamp. For example, width 300 with 16 px padding on each side gives a
        // track of 268 and x = 150 for to = 0.5.
        long now = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        float track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        float x = slider.getPaddingLeft() + track * to;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getPaddingLeft() + track, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The tiles as stored, folder tiles with their entries under "folders". */
    static List<Map<String, Object>> storedTiles() {
        // A fresh AppSetup over the application reads storage, is closed, and leaves the result in
        // LauncherState.tileDataList, which is returned.
        AppSetup storage = new AppSetup(RuntimeEnvironment.getApplication());
        storage.loadTiles();
        storage.close();
        return LauncherState.tileDataList;
    }

    /** The stored tile settings (GRID_SIZE, THEME_BACKGROUND, DEFAULT_COLOR, ALIGNMENT). */
    static Map<String, Object> storedSettings() {
        // Same pattern as storedTiles, but loadColors fills LauncherState.defaultTileSettings.
        AppSetup storage = new AppSetup(RuntimeEnvironment.getApplication());
        storage.loadColors();
        storage.close();
        return LauncherState.defaultTileSettings;
    }

    /** The fill colour a tile shows on the home page. */
    static int shown(TileViewModel tile) {
        // Assumes the tile background is a GradientDrawable; any other drawable throws
        // ClassCastException. getColor gives a ColorStateList, whose default colour is the fill.
        return ((GradientDrawable) tile.getTileLayout().getBackground()).getColor().getDefaultColor();
    }

    /** Puts count contacts with photos in the device's contacts provider. */
    static void addContacts(int count) {
        // Each row k has _ID k and a photo URI built from k. count 0 gives an empty cursor.
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI));
        Object[][] rows = new Object[count][];
        for (int k = 0; k < count; k++) {
            rows[k] = new Object[]{k, "content://com.android.contacts/contacts/" + k + "/photo"};
        }
        contacts.setResults(rows);
        // The cursor is served only for queries on Contacts.CONTENT_URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, contacts);
    }
}
