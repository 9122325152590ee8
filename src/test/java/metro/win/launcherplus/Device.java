package metro.win.launcherplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.tools.ToolProvider;

import metro.win.launcherplus.weatheractivity.WeatherCache;

/** The host's part for tests: launchable apps installed on Robolectric's device. */
final class Device {

    private Device() {
    }

    private static InetSocketAddress weatherService;

    /**
     * Starts the weather stand-in (stubs/weather) on 127.0.0.1 once and points the launcher's
     * service setting at it.
     */
    static void useWeatherService() throws Exception {
        if (weatherService == null) {
            File classes = new File("target/weather-stub");
            classes.mkdirs();
            ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "stubs/weather/WeatherServer.java");
            Class<?> server = new URLClassLoader(new URL[]{classes.toURI().toURL()}, ClassLoader.getPlatformClassLoader()).loadClass("WeatherServer");
            weatherService = ((HttpServer) server.getMethod("start", int.class, Path.class)
                    .invoke(null, 0, Paths.get("stubs/weather/cities.txt"))).getAddress();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("metro.win.launcherplus", Context.MODE_PRIVATE).edit()
                .putString(WeatherCache.serviceUrlKey, "http://127.0.0.1:" + weatherService.getPort() + "/data/2.5/weather").commit();
    }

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

    /** Puts count contacts with photos in the device's contacts provider. */
    static void addContacts(int count) {
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI));
        Object[][] rows = new Object[count][];
        for (int k = 0; k < count; k++) {
            rows[k] = new Object[]{k, "content://com.android.contacts/contacts/" + k + "/photo"};
        }
        contacts.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, contacts);
    }
}
