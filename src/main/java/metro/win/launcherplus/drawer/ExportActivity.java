/*
 * Builds an export screen in code: a header with a back icon and title, a text field, an export
 * button, and an empty padded scroll area underneath. onCreate measures the display first, because
 * createLayout sizes views as fractions of screenWidth. Only after the layout exists does it
 * attach listeners, each given this activity, to the back icon and the export button.
 */
package metro.win.launcherplus.drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import metro.win.launcherplus.R;

public class ExportActivity extends BaseActivity
{
    int screenWidth, screenHeight;
    ImageView backButton;
    Button exportButton;
    /**
     * Added without layout params, so the vertical LinearLayout defaults apply: full width, with
     * its height wrapping the text.
     */
    EditText exportNameField;

    /**
     * Returns the root column and assigns backButton, exportButton and exportNameField along the
     * way, so it must run before those fields are used.
     */
    private LinearLayout createLayout(Context context)
    {
        LinearLayout lv = new LinearLayout(context);//lv contains child views
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lv.setOrientation(LinearLayout.VERTICAL);
        lv.setBackgroundColor(Color.DKGRAY);
        lv.setGravity(Gravity.CENTER);
        {
            //first item in lv
            LinearLayout v1 = new LinearLayout(context);
            // The header is width/8 tall: at 1080 px wide, that is 135 px, with an 83 px icon, 33
            // px margins and 15 px padding.
            v1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth / 8));
            v1.setOrientation(LinearLayout.HORIZONTAL);
            v1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            v1.setBackgroundColor(Color.parseColor("#D0D0D0"));
            lv.addView(v1);
            {
                //first item in v1
                this.backButton = new ImageView(context);
                LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.screenWidth / 13, this.screenWidth / 13);
                this.backButton.setLayoutParams(localLayoutParams);
                int margin = this.screenWidth / 32;
                localLayoutParams.setMargins(margin, margin, margin, margin);
                this.backButton.setImageResource(R.mipmap.back);
                int padding = this.screenWidth / 70;
                this.backButton.setPadding(padding, padding, padding, padding);
                this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
                v1.addView(this.backButton);

                //second item in v1
                TextView localTextView = new TextView(context);
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.screenWidth / 13);
                localTextView.setLayoutParams(localLayoutParams2);
                localLayoutParams2.setMargins(margin, margin, margin, margin);
                localTextView.setText(getResources().getString(R.string.export_theme));
                localTextView.setTextColor(Color.BLACK);
                localTextView.setTextSize(18.0F);
                localTextView.setTypeface(null, 1);
                v1.addView(localTextView);
            }

            this.exportNameField = new EditText(this);
            lv.addView(this.exportNameField);

            //third item in lv
            this.exportButton = new Button(context);
            // The button wraps its text and has width/70 margins on every side, 15 px at 1080 px
            // wide.
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.exportButton.setLayoutParams(localLayoutParams2);
            int k = this.screenWidth / 70;
            localLayoutParams2.setMargins(k, k, k, k);
            this.exportButton.setGravity(Gravity.CENTER);
            this.exportButton.setBackgroundColor(Color.parseColor("#2C80FB"));
            this.exportButton.setText(getResources().getString(R.string.export_theme));
            this.exportButton.setTextColor(Color.WHITE);
            lv.addView(this.exportButton);

            //fourth item in lv
            ScrollView localScrollView = new ScrollView(context);
            // Match-parent height lets the scroll view fill the height left below the button.
            LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            localScrollView.setLayoutParams(localLayoutParams3);
            localScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
            lv.addView(localScrollView);

            //first item in localScrollView
            LinearLayout v2 = new LinearLayout(context);
            v2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            v2.setPadding(k * 2, k * 2, k * 2, k * 2);
            v2.setOrientation(LinearLayout.VERTICAL);
            localScrollView.addView(v2);
        }
        return lv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display localDisplay = getWindowManager().getDefaultDisplay();
        Point localPoint = new Point();
        localDisplay.getSize(localPoint);
        this.screenWidth = localPoint.x;
        this.screenHeight = localPoint.y;
        // createLayout reads screenWidth, so the display has to be measured above before this
        // call.
        setContentView(createLayout(this));
        // Listeners go on after setContentView, because these fields are null until createLayout
        // assigns them.
        this.backButton.setOnClickListener(new CloseExportListener(ExportActivity.this));
        this.exportButton.setOnClickListener(new ExportThemeClickListener(ExportActivity.this));
    }
}
