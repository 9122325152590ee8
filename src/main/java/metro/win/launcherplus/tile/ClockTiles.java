/*
 * Builds the two clock tiles as LinearLayouts centered in a RelativeLayout parent and tagged with
 * tile-type ids. The analog tile wraps the platform AnalogClock in a box inset by four margins per
 * axis. The digital tile stacks a ClockTextView above a date line, inset by two margins. For width
 * 300 and margin 10 the analog box is 260 wide and the digital one 280.
 */
package metro.win.launcherplus.tile;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AnalogClock;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import metro.win.launcherplus.R;

public class ClockTiles {
    public static LinearLayout analogClockTile(Context context, int margin, int width, int height) {
        // create analog clock layout
        LinearLayout clockLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams tileGroupParams2 = new RelativeLayout.LayoutParams(width - (margin * 4), height - (margin * 4));
        // -1 is RelativeLayout.TRUE, which turns the centering rule on.
        tileGroupParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        clockLayout.setLayoutParams(tileGroupParams2);
        clockLayout.setId(R.id.TILE_TYPE_ANALOG_CLOCK);

        // put the android analog clock on it
        AnalogClock clock = new AnalogClock(context);
        clockLayout.setGravity(Gravity.CENTER);
        clockLayout.addView(clock);
        return clockLayout;
    }

    public static LinearLayout digitalClockTile(Context context, int margin, int width, int height) {
        LinearLayout clockLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams tileGroupParams2 = new RelativeLayout.LayoutParams(width - (margin * 2), height - (margin * 2));
        tileGroupParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        clockLayout.setLayoutParams(tileGroupParams2);
        clockLayout.setId(R.id.TILE_TYPE_DIGITAL_CLOCK);
        clockLayout.setOrientation(LinearLayout.VERTICAL);

        // add our custom digital clock
        TextView timeText = new ClockTextView(context);
        timeText.setTextSize(28);
        timeText.setTextColor(Color.WHITE);
        timeText.setPadding(margin, margin, margin, margin);
        clockLayout.setGravity(Gravity.CENTER);
        clockLayout.addView(timeText);
        timeText.setPadding(margin, margin, margin, margin);

        // add today's date
        Calendar calendar = Calendar.getInstance();
        // The date is formatted once, in the default locale, as full weekday, short month,
        // two-digit day and year; nothing in this method refreshes it later.
        String date = new SimpleDateFormat("EEEE, MMM dd yyyy").format(calendar.getTime());
        TextView todaysDate = new TextView(context);
        todaysDate.setTextColor(Color.WHITE);
        todaysDate.setTextSize(17);
        todaysDate.setPadding(margin, margin, margin, margin);
        todaysDate.setText(date);
        clockLayout.addView(todaysDate);

        return clockLayout;
    }
}
