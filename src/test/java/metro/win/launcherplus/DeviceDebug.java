/*
 * Robolectric shadow of Debug whose stopMethodTracing does nothing, so code that stops tracing it
 * never started runs under tests.
 */
package metro.win.launcherplus;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/** As on a device, stopping a method trace that was never started does nothing. */
@Implements(Debug.class)
public class DeviceDebug extends ShadowDebug {

    @Implementation
    protected static void stopMethodTracing() {
    }
}
