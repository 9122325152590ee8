/*
 * Builds the tile color settings screen entirely in code and wires its controls to listener
 * objects that each receive this activity. The starting color comes from the selected tile in
 * LauncherState when its index is in range, and otherwise from the DEFAULT_COLOR entry of
 * defaultTileSettings. That color paints the first two previews and decides whether the
 * transparency checkbox and seek bar start enabled. onResume rereads the selected tile's color
 * when this screen's refresh flag is set, and always repaints the default color preview from
 * defaultTileSettings.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.R;

/**
 * The view fields are assigned while onCreate builds the layout, so they are null until then, and
 * onResume depends on onCreate having run first.
 */
public class ChangeAllTileColor extends BaseActivity
{
    /**
     * Display size in pixels, read in onCreate; sizes on this screen are fractions of screenWidth
     * so they scale with the device.
     */
    int screenWidth, screenHeight;
    ImageView backButton, previewImageOne, previewImageTwo, defaultColorPreview;
    Button allTilesColorButton, defaultColorButton;
    CheckBox transparencyCheckBox;
    SeekBar transparencySeekBar;
    /**
     * Current tile color as a string for Color.parseColor, such as "#RRGGBB" or "#AARRGGBB"; its
     * length decides whether the transparency controls start enabled.
     */
    String tileColor;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView at the end of this method, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The display size is read before any view is built, because every dimension below is
        // computed from screenWidth.
        Display localDisplay = getWindowManager().getDefaultDisplay();
        Point localPoint = new Point();
        localDisplay.getSize(localPoint);
        this.screenWidth = localPoint.x;
        this.screenHeight = localPoint.y;

        // Uses the selected tile's color only when the list exists and the index is inside it; the
        // -1 sentinel or a stale index falls back to the default, e.g. a list of 4 tiles with
        // index 4 takes the else branch.
        if ((LauncherState.tiles != null) && (LauncherState.selectedTileIndex != -1) && (LauncherState.selectedTileIndex < LauncherState.tiles.size()))
        {
            this.tileColor = LauncherState.tiles.get(LauncherState.selectedTileIndex).getColor();
        }
        else
        {
            // defaultTileSettings holds untyped values, so the entry is cast, and it must be a
            // valid color string because it goes straight into Color.parseColor below.
            this.tileColor = (String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR");
        }

        LinearLayout v1;
        LinearLayout lv = new LinearLayout(this);//lv contains child views
        // Root vertical column: the header bar first, then a scroll view that takes all the
        // remaining height.
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lv.setOrientation(LinearLayout.VERTICAL);
        lv.setBackgroundColor(Color.DKGRAY);
        {
            v1 = new LinearLayout(this);
            // The header is an eighth of the width tall, e.g. 1080 / 8 = 135 px.
            v1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth / 8));
            v1.setOrientation(LinearLayout.HORIZONTAL);
            v1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            v1.setBackgroundColor(Color.parseColor("#D0D0D0"));
            lv.addView(v1);
            {
                //first item in v1
                this.backButton = new ImageView(this);
                // The back icon is a width/13 square, 83 px on a 1080 px wide screen, with
                // width/32 (33 px) margins and width/70 (15 px) inner padding.
                LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.screenWidth / 13, this.screenWidth / 13);
                this.backButton.setLayoutParams(localLayoutParams);
                int i = this.screenWidth / 32;
                // Margins are set after the params are attached; this still takes effect because
                // the view keeps this same params object and reads it at layout time.
                localLayoutParams.setMargins(i, i, i, i);
                this.backButton.setImageResource(R.mipmap.back);
                int j = this.screenWidth / 70;
                this.backButton.setPadding(j, j, j, j);
                this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
                v1.addView(this.backButton);

                //second item in v1
                TextView localTextView = new TextView(this);
                // The title has the icon's height and the same margin i, so both line up inside
                // the header.
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.screenWidth / 13);
                localTextView.setLayoutParams(localLayoutParams2);
                localLayoutParams2.setMargins(i, i, i, i);
                localTextView.setText("All Tiles Color");
                localTextView.setTextColor(Color.BLACK);
                localTextView.setTextSize(18.0F);
                // Style 1 is Typeface.BOLD.
                localTextView.setTypeface(null, 1);
                v1.addView(localTextView);
            }

            //second item in lv
            ScrollView localScrollView = new ScrollView(this);
            // Zero height with weight 1 makes the scroll view fill whatever height the header
            // leaves, so long content scrolls instead of running off screen.
            LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            localScrollView.setLayoutParams(localLayoutParams3);
            localLayoutParams3.weight = 1.0F;
            localScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
            lv.addView(localScrollView);
            {
                //first item in localScrollView
                LinearLayout v2 = new LinearLayout(this);
                v2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // k, width/70, is the spacing unit for this section: 15 px at 1080 px wide, giving
                // 30 px padding here and a 75 px inset around the preview icons.
                int k = this.screenWidth / 70;
                v2.setPadding(k * 2, k * 2, k * 2, k * 2);
                v2.setOrientation(LinearLayout.VERTICAL);
                localScrollView.addView(v2);
                {
                    //first item in v2
                    TextView textView2 = new TextView(this);
                    textView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView2.setText(getResources().getString(R.string.tile_color));
                    textView2.setTextSize(14.0F);
                    textView2.setTextColor(Color.WHITE);
                    textView2.setTypeface(null, 1);
                    textView2.setGravity(Gravity.LEFT);
                    textView2.setPadding(k, k * 2, k, 0);
                    v2.addView(textView2);

                    //second item in v2
                    TextView textView3 = new TextView(this);
                    textView3.setText("You can change all tile color of your choice");
                    textView3.setTextSize(12.0F);
                    textView3.setTextColor(Color.GRAY);
                    textView3.setGravity(Gravity.LEFT);
                    textView3.setPadding(k, 0, k, 0);
                    v2.addView(textView3);

                    //third item in v2
                    LinearLayout v3 = new LinearLayout(this);
                    // A rounded gray card holding the first preview and its change button; gravity
                    // BOTTOM|RIGHT keeps the button in the lower right corner.
                    LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    v3.setLayoutParams(param4);
                    v3.setBackgroundResource(R.drawable.gray_round_boder);
                    param4.setMargins(0, k, 0, k);
                    v3.setOrientation(LinearLayout.HORIZONTAL);
                    v3.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    v2.addView(v3);
                    {
                        //first item in v3
                        LinearLayout v4 = new LinearLayout(this);
                        LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Weight 1 lets this wrapper take up the spare row width, which pushes the
                        // button to the right edge.
                        param6.weight = 1.0F;
                        v4.setLayoutParams(param6);
                        v4.setGravity(Gravity.LEFT);
                        v3.addView(v4);
                        {
                            //first item of v4
                            this.previewImageOne = new ImageView(this);
                            // The preview tile is a width/5 square (216 px at 1080) painted with
                            // tileColor; Color.parseColor throws IllegalArgumentException if the
                            // string is not a valid color.
                            LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(this.screenWidth / 5, this.screenWidth / 5);
                            this.previewImageOne.setLayoutParams(param5);
                            this.previewImageOne.setImageResource(R.mipmap.contacts);
                            this.previewImageOne.setBackgroundColor(Color.parseColor(this.tileColor));
                            // k*5 padding shrinks the icon so the tile color shows as a border
                            // around it.
                            this.previewImageOne.setPadding(k * 5, k * 5, k * 5, k * 5);
                            v4.addView(this.previewImageOne);
                        }

                        //second item in v3
                        this.allTilesColorButton = new Button(this);
                        // The button is width/3 by width/11, e.g. 360 x 98 px on a 1080 px wide
                        // screen.
                        this.allTilesColorButton.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 3, this.screenWidth / 11));
                        this.allTilesColorButton.setText(getResources().getString(R.string.change_color));
                        this.allTilesColorButton.setTextSize(10.0F);
                        this.allTilesColorButton.setTextColor(Color.WHITE);
                        this.allTilesColorButton.setBackgroundColor(Color.parseColor("#2C80FB"));
                        v3.addView(this.allTilesColorButton);
                    }

                    //fourth item in v2
                    TextView textView4 = new TextView(this);
                    textView4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView4.setText(getResources().getString(R.string.tile_transparency));
                    textView4.setTextSize(14.0F);
                    textView4.setTextColor(Color.WHITE);
                    textView4.setTypeface(null, 1);
                    textView4.setGravity(Gravity.LEFT);
                    textView4.setPadding(k, k * 2, k, 0);
                    v2.addView(textView4);

                    //fifth item in v2
                    TextView textView5 = new TextView(this);
                    textView5.setText("You can set transparency of all tiles");
                    textView5.setTextSize(12.0F);
                    textView5.setTextColor(Color.GRAY);
                    textView5.setGravity(Gravity.LEFT);
                    textView5.setPadding(k, 0, k, 0);
                    v2.addView(textView5);

                    //sixth item in v2
                    LinearLayout v5 = new LinearLayout(this);
                    LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    v5.setLayoutParams(param7);
                    param7.setMargins(0, k, 0, k);
                    v5.setOrientation(LinearLayout.HORIZONTAL);
                    v5.setBackgroundResource(R.drawable.gray_round_boder);
                    v5.setGravity(Gravity.CENTER_VERTICAL);
                    v2.addView(v5);
                    {
                        //first item in v5
                        FrameLayout frameLayout = new FrameLayout(this);
                        // The frame's background image lies under previewImageTwo, so when the
                        // tile color has alpha, the image shows through and the transparency can
                        // be seen.
                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth / 5, this.screenWidth / 5));
                        frameLayout.setBackgroundResource(R.mipmap.backimage);
                        v5.addView(frameLayout);
                        {
                            //first item in frameLayout
                            this.previewImageTwo = new ImageView(this);
                            this.previewImageTwo.setImageResource(R.mipmap.contacts);
                            this.previewImageTwo.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 5, this.screenWidth / 5));
                            this.previewImageTwo.setScaleType(ImageView.ScaleType.FIT_XY);
                            this.previewImageTwo.setPadding(k * 5, k * 5, k * 5, k * 5);
                            this.previewImageTwo.setBackgroundColor(Color.parseColor(this.tileColor));
                            frameLayout.addView(this.previewImageTwo);
                        }

                        //second item in v5
                        LinearLayout v6 = new LinearLayout(this);
                        LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        v6.setLayoutParams(param8);
                        param8.weight = 1.0F;
                        v6.setOrientation(LinearLayout.VERTICAL);
                        v5.addView(v6);
                        {
                            //first item in v6
                            this.transparencyCheckBox = new CheckBox(this);
                            LinearLayout.LayoutParams param9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            this.transparencyCheckBox.setLayoutParams(param9);
                            this.transparencyCheckBox.setText(getResources().getString(R.string.enable_transparency));
                            v6.addView(this.transparencyCheckBox);

                            //second item in v6
                            this.transparencySeekBar = new SeekBar(this);
                            LinearLayout.LayoutParams param10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            this.transparencySeekBar.setLayoutParams(param10);
                            // The range is 0 to 100 and starts at the maximum; changes go to
                            // TransparencySeekBarListener, which is attached after the layout is
                            // set.
                            this.transparencySeekBar.setMax(100);
                            this.transparencySeekBar.setProgress(100);
                            v6.addView(this.transparencySeekBar);
                        }
                    }

                    //seventh item in v2
                    TextView textView6 = new TextView(this);
                    textView6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView6.setText(getResources().getString(R.string.tile_color));
                    textView6.setTextSize(14.0F);
                    textView6.setTextColor(Color.WHITE);
                    textView6.setTypeface(null, 1);
                    textView6.setGravity(Gravity.LEFT);
                    textView6.setPadding(k, k * 2, k, 0);
                    v2.addView(textView6);

                    //eighth item in v2
                    TextView textView7 = new TextView(this);
                    textView7.setText("You can change default tile color and also all apps list tile color");
                    textView7.setTextSize(12.0F);
                    textView7.setTextColor(Color.GRAY);
                    textView7.setGravity(Gravity.LEFT);
                    textView7.setPadding(k, 0, k, 0);
                    v2.addView(textView7);

                    //ninth item in v2
                    LinearLayout v7 = new LinearLayout(this);
                    LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    v7.setLayoutParams(param11);
                    v7.setBackgroundResource(R.drawable.gray_round_boder);
                    param11.setMargins(0, k, 0, k);
                    v7.setOrientation(LinearLayout.HORIZONTAL);
                    v7.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    v2.addView(v7);
                    {
                        //first item in v7
                        LinearLayout v8 = new LinearLayout(this);
                        LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        param12.weight = 1.0F;
                        v8.setLayoutParams(param12);
                        v8.setGravity(Gravity.LEFT);
                        v7.addView(v8);
                        {
                            //first item in v8
                            this.defaultColorPreview = new ImageView(this);
                            LinearLayout.LayoutParams param13 = new LinearLayout.LayoutParams(this.screenWidth / 5, this.screenWidth / 5);
                            this.defaultColorPreview.setLayoutParams(param13);
                            this.defaultColorPreview.setImageResource(R.mipmap.contacts);
                            // This first paint with tileColor is replaced after setContentView by
                            // the stored default color.
                            this.defaultColorPreview.setBackgroundColor(Color.parseColor(this.tileColor));
                            this.defaultColorPreview.setPadding(k * 5, k * 5, k * 5, k * 5);
                            v8.addView(this.defaultColorPreview);
                        }

                        //second item in v7
                        this.defaultColorButton = new Button(this);
                        this.defaultColorButton.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 3, this.screenWidth / 11));
                        this.defaultColorButton.setText(getResources().getString(R.string.change_color));
                        this.defaultColorButton.setTextSize(10.0F);
                        this.defaultColorButton.setTextColor(Color.WHITE);
                        this.defaultColorButton.setBackgroundColor(Color.parseColor("#2C80FB"));
                        v7.addView(this.defaultColorButton);
                    }
                }
            }
        }
        // Listeners are attached only after the whole tree is built, because the view fields they
        // are set on are assigned during the construction above.
        setContentView(lv);
        this.backButton.setOnClickListener(new CloseAllTileColorListener(this));
        // The third preview shows the stored default color, not the selected tile's color.
        this.defaultColorPreview.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR")));
        this.allTilesColorButton.setOnClickListener(new OpenAllTilesColorListener(this));
        this.transparencySeekBar.setOnSeekBarChangeListener(new TransparencySeekBarListener(this));

        // a 9-character color (#AARRGGBB) already carries an alpha value
        if (this.tileColor.length() == 9)
        {
            // With an alpha-bearing color, the seek bar is live and the checkbox offers to turn
            // transparency off; "#80FF0000" has nine characters and lands here, while "#FF0000"
            // has seven and takes the else branch.
            this.transparencySeekBar.setEnabled(true);
            this.transparencyCheckBox.setChecked(true);
            this.transparencyCheckBox.setText(getResources().getString(R.string.disable_transparency));
        }
        else
        {
            this.transparencySeekBar.setEnabled(false);
            this.transparencyCheckBox.setChecked(false);
            this.transparencyCheckBox.setText(getResources().getString(R.string.enable_transparency));
        }

        // Attached after the setChecked calls above, so setting the starting state does not fire
        // the toggle listener.
        this.transparencyCheckBox.setOnCheckedChangeListener(new TransparencyToggleListener(this));
        this.defaultColorButton.setOnClickListener(new OpenDefaultColorListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // refreshFlags maps an action key to a Boolean; this screen's entry decides whether the
        // previews are refreshed from the selected tile.
        Boolean colorChanged = LauncherState.refreshFlags.get(LauncherState.changeAllTileColorAction);
        // The previews are refreshed only when the flag is set and a tile is selected; with index
        // -1 they keep their current color.
        if (colorChanged.booleanValue() && LauncherState.selectedTileIndex != -1)
        {
            this.tileColor = LauncherState.tiles.get(LauncherState.selectedTileIndex).getColor();
            this.previewImageOne.setBackgroundColor(Color.parseColor(this.tileColor));
            this.previewImageTwo.setBackgroundColor(Color.parseColor(this.tileColor));
            // If the box was checked, unchecking it here fires TransparencyToggleListener, because
            // that listener was installed in onCreate.
            this.transparencyCheckBox.setChecked(false);
        }
        // Repainted on every resume, so a change to the shared default color shows up when the
        // user comes back to this screen.
        this.defaultColorPreview.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR")));
    }
}
