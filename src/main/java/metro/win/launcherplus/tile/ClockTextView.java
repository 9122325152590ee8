/*
 * Clock tile text that starts ticking when attached and sets a stop flag when detached, with its
 * time pattern picked from the device's 12- or 24-hour setting.
 */
package metro.win.launcherplus.tile;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Time text of the digital clock tile. ClockTicker sets it once a second while the view is
 * attached to a window.
 */
class ClockTextView extends TextView {
    boolean stopped = false;
    final Calendar calendar = Calendar.getInstance();
    // e.g. "3:07:45 PM", or "15:07:45" when the device uses 24-hour time
    final String format;
    final Handler handler = new Handler();
    final Runnable tickRunnable = new ClockTicker(this);

    ClockTextView(Context context) {
        super(context);
        // This is chosen once, so a later change of the device setting needs a new view.
        format = DateFormat.is24HourFormat(context) ? "k:mm:ss" : "h:mm:ss aa";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before the first tick so that reattaching after a detach starts the ticks again.
        stopped = false;
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
    }
}
