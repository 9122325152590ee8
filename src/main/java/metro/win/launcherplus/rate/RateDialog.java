/*
 * Builds and shows a rating prompt entirely in code. A vertical LinearLayout holds a bold title, a
 * message, and two tappable text rows separated by gray dividers. The rate row gets a
 * RateNowClickListener, which opens the store page. The remind row gets a ReminderClickListener.
 * Both listeners receive the dialog so they can dismiss it. Each passes the given preferences to
 * LauncherUtils.updateAppRater with its own arguments.
 */
package metro.win.launcherplus.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import metro.win.launcherplus.R;

public class RateDialog {

    /**
     * Sizes scale with screen width in pixels: on a 1080-pixel-wide screen padding is 90, the
     * message's bottom padding is 1080 / 18 = 60, and each button row's vertical padding is 90 / 3
     * = 30.
     */
    public static void showRateDialog(Context context, SharedPreferences preferences) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int padding = width / 12;

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_apprater_dialog);
        // requestWindowFeature has to come before setContentView, which is called at the end;
        // Android throws if a feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window spans the full screen width, while its height follows the content.
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        // general layout for the dialog
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        // title text
        TextView textView1 = new TextView(context);
        textView1.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView1.setText(context.getResources().getString(R.string.rateourapp));
        textView1.setTextColor(Color.BLACK);
        textView1.setTextSize(20);
        textView1.setPadding(5, 5, 5, 5);
        textView1.setTypeface(null, Typeface.BOLD);
        textView1.setGravity(Gravity.CENTER);
        layout.addView(textView1);

        // Message
        TextView textView2 = new TextView(context);
        textView2.setText(context.getResources().getString(R.string.ratemessage));
        textView2.setTextColor(Color.BLACK);
        textView2.setGravity(Gravity.CENTER);
        textView2.setPadding(padding, 10, padding, width / 18);
        layout.addView(textView2);

        // line divider
        LinearLayout divider1 = new LinearLayout(context);
        // Divider rows are empty layouts 2 pixels tall whose gray background draws the line.
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        divider1.setLayoutParams(lpView);
        divider1.setBackgroundColor(Color.GRAY);
        layout.addView(divider1);

        // "rate now" button
        TextView textViewRate = new TextView(context);
        textViewRate.setTextColor(Color.parseColor("#000000"));
        textViewRate.setGravity(Gravity.CENTER);
        textViewRate.setTextSize(18);
        textViewRate.setPadding(padding, padding / 3, padding, padding / 3);
        textViewRate.setText(context.getResources().getString(R.string.ratefivestar));
        // The listener gets the dialog so it can dismiss it after handling the click, whether or
        // not the store could be opened.
        textViewRate.setOnClickListener(new RateNowClickListener(context, preferences, dialog));
        layout.addView(textViewRate);

        // line divider
        LinearLayout divider2 = new LinearLayout(context);
        divider2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        divider2.setBackgroundColor(Color.GRAY);
        layout.addView(divider2);

        // "Remind me later" button
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setPadding(padding, padding / 3, padding, padding / 3);
        textView.setText(context.getResources().getString(R.string.reminder));
        textView.setOnClickListener(new ReminderClickListener(preferences, dialog));
        layout.addView(textView);

        dialog.setContentView(layout);
        dialog.show();
    }
}
