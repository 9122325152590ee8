/*
 * Shows a code-built header with a back icon above a list of six language names; tapping a row
 * gives the adapter and that row's position to LanguageSelectListener. The adapter keeps locale
 * codes in the same order as the names, so a position maps to a code. saveLanguage stores a value
 * under the "Language" key of the private "CommonPrefs" preferences. onCreate must measure the
 * display before building the layout, since every size is a fraction of screenWidth.
 */
package metro.win.launcherplus.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import metro.win.launcherplus.R;

public class Change_language extends Activity
{
    int screenWidth, screenHeight;

    ImageView backButton;

    /**
     * Builds the whole view tree and assigns backButton along the way, so screenWidth must be set
     * before the call, and listeners can go on backButton only afterwards.
     */
    private LinearLayout createLayout(Context context)
    {
        LinearLayout lv = new LinearLayout(context);//lv contains child views
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lv.setOrientation(LinearLayout.VERTICAL);
        lv.setBackgroundColor(Color.DKGRAY);
        {
            //first item in lv
            LinearLayout v1 = new LinearLayout(context);
            // The header is width/8 tall, 135 px at 1080 px wide; below it the icon is width/13
            // (83 px) with width/32 (33 px) margins and width/70 (15 px) padding.
            v1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth / 8));
            v1.setOrientation(LinearLayout.HORIZONTAL);
            v1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            v1.setBackgroundColor(Color.parseColor("#D0D0D0"));
            lv.addView(v1);
            {
                //first item in v1
                backButton = new ImageView(context);
                LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.screenWidth / 13, this.screenWidth / 13);
                backButton.setLayoutParams(localLayoutParams);
                int i = this.screenWidth / 32;
                localLayoutParams.setMargins(i, i, i, i);
                backButton.setImageResource(R.mipmap.back);
                int j = this.screenWidth / 70;
                backButton.setPadding(j, j, j, j);
                backButton.setScaleType(ImageView.ScaleType.FIT_XY);
                v1.addView(backButton);

                //second item in v1
                TextView localTextView = new TextView(context);
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.screenWidth / 13);
                localTextView.setLayoutParams(localLayoutParams2);
                localLayoutParams2.setMargins(i, i, i, i);
                localTextView.setText(getResources().getString(R.string.change_language));
                localTextView.setTextColor(Color.BLACK);
                localTextView.setTextSize(18.0F);
                localTextView.setTypeface(null, 1);
                v1.addView(localTextView);
            }

            //second item in lv
            LinearLayout v2 = new LinearLayout(context);
            v2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            v2.setOrientation(LinearLayout.VERTICAL);
            v2.setBackgroundColor(Color.DKGRAY);
            v2.setGravity(Gravity.CENTER_VERTICAL);
            lv.addView(v2);
            {
                // The display names must stay in the same order as languageCodes in the adapter,
                // because rows are matched to codes by position.
                String langs[] =
                {
                    "English",
                    "French",
                    "Kannada",
                    "Telugu",
                    "Tamil",
                    "Indonesian"
                };

                //first item in v2
                ListView listView1 = new ListView(context);
                listView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                v2.addView(listView1);
                {
                    listView1.setAdapter(new LanguageAdapter(Change_language.this, langs));
                }
            }
        }

        return lv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Display localDisplay = getWindowManager().getDefaultDisplay();
        Point localPoint = new Point();
        localDisplay.getSize(localPoint);
        // Set before createLayout, which divides screenWidth for every size.
        this.screenWidth = localPoint.x;
        this.screenHeight = localPoint.y;
        setContentView(createLayout(this));
        // backButton exists only after createLayout has run, so its listener is attached here,
        // after setContentView.
        backButton.setOnClickListener(new CloseLanguageListener(this));
    }

    /**
     * The row position is the shared key between a displayed name and languageCodes; for example,
     * position 2 shows "Kannada" and pairs with "kn".
     */
    public class LanguageAdapter extends ArrayAdapter<String>
    {
        // locale codes, in the same order as the language names
        final String[] languageCodes =
        {
            "en",
            "fr",
            "kn",
            "te",
            "ta",
            "in"
        };

        public LanguageAdapter(Context context, String[] languageNames)
        {
            // The -1 resource and field ids are passed to ArrayAdapter, but getView below builds
            // each row itself and does not use them; only the name array is read, through getItem.
            super(context, -1, -1, languageNames);
        }

        /**
         * commit writes synchronously on the calling thread and its boolean result is ignored;
         * each call overwrites the previous value.
         */
        public void saveLanguage(String language)
        {
            SharedPreferences prefs = Change_language.this.getSharedPreferences("CommonPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Language", language);
            editor.commit();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is not reused; each call builds a fresh row.
            LinearLayout row = new LinearLayout(Change_language.this);
            row.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView label = new TextView(Change_language.this);
            // The padding unit is width/32, with 1.5 times that above and below: at 1080 px wide,
            // 33 px on the sides and 49 px on top and bottom.
            int i = Change_language.this.screenWidth / 32;
            label.setPadding(i, i + i / 2, i, i + i / 2);
            label.setTextColor(Color.WHITE);
            label.setTypeface(null, Typeface.BOLD);

            row.addView(label);

            // getItem returns the name at this position from the array given to the constructor.
            label.setText(super.getItem(position));

            // Each row gets its own listener holding its position, so a tap identifies the chosen
            // language by index.
            row.setOnClickListener(new LanguageSelectListener(this, position));

            return row;
        }
    }
}
