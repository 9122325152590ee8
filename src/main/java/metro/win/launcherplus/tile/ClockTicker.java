/*
 * Sets a ClockTextView's text from the current time, then reposts itself on the view's handler for
 * the next whole second unless stopped.
 */
package metro.win.launcherplus.tile;

import android.os.SystemClock;
import android.text.format.DateFormat;

class ClockTicker implements Runnable {
    final ClockTextView clock;

    ClockTicker(ClockTextView clock) {
        this.clock = clock;
    }

    public void run() {
        if (clock.stopped) return;
        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        clock.setText(DateFormat.format(clock.format, clock.calendar));
        clock.invalidate();

        long now = SystemClock.uptimeMillis();
        // Rounds up to the next second: 12345 ms gives 13000.
        long next = now + (1000 - now % 1000);
        clock.handler.postAtTime(clock.tickRunnable, next);
    }
}
