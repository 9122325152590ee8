/*
 * Screen for changing the tile grid size, with its whole view tree built in code and every
 * dimension derived from the display width. It shows the GRID_SIZE value from
 * LauncherState.defaultTileSettings as "N X N" and draws an N by N preview of bordered cells.
 * onCreate must measure the display before buildLayout runs, because all sizes are fractions of
 * screenWidth, and must attach the listeners after it, because the buttons are only created there.
 * The increase, decrease and done listeners each receive this activity. Pressing back finishes the
 * screen and recreates MainActivity when its static reference is set.
 */
package metro.win.launcherplus.drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.MainActivity;
import metro.win.launcherplus.R;

@SuppressWarnings("deprecation")
public class GridSize extends BaseActivity {
	/**
	 * Display size in pixels. buildLayout later cuts screenWidth by a tenth, so after onCreate the
	 * field holds the reduced width, not the full one.
	 */
	int screenWidth, screenHeight;
	/**
	 * Views created by buildLayout and kept as fields so onCreate can attach listeners to them;
	 * they are null until buildLayout has run.
	 */
	ImageView decreaseButton, increaseButton, backButton;
	LinearLayout sizeLayout, gridContainer;
	/**
	 * warningText starts hidden (GONE) and is only added to the layout, never shown, by the code
	 * here.
	 */
	TextView gridSizeText, warningText;


	/**
	 * Finishes this screen, then recreates MainActivity so its views are rebuilt. The null check
	 * skips the recreate when no MainActivity instance is recorded.
	 */
	@Override
	public void onBackPressed() {
		finish();
		if (MainActivity.activity!=null){
			MainActivity.activity.recreate();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// getSize gives the usable display area in pixels, e.g. a width of 1080 makes the toolbar
		// 1080/8 = 135 px tall.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// buildLayout assigns the button fields, so the listeners below can only be attached after
		// this call.
		setContentView(buildLayout(this));

		increaseButton.setOnClickListener(new GridIncreaseListener(this));
		decreaseButton.setOnClickListener(new GridDecreaseListener(this));
		backButton.setOnClickListener(new GridDoneListener(this));

	}

	/**
	 * Builds toolbar, scrolling body, size controls and grid preview. The context argument is only
	 * forwarded to buildGrid; every other view is created with this.
	 */
	private LinearLayout buildLayout(Context context){
		LinearLayout mainLayout=new LinearLayout(this);
		LinearLayout.LayoutParams mainlayoutparam;
		mainlayoutparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainlayoutparam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.DKGRAY);

		//Customised Action bar
		LinearLayout toolLayout = new LinearLayout(this);
		ViewGroup.LayoutParams toolParam=new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/8);
		toolLayout.setLayoutParams(toolParam);
		toolLayout.setOrientation(LinearLayout.HORIZONTAL);
		toolLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		toolLayout.setBackgroundColor(Color.parseColor("#D0D0D0"));
		mainLayout.addView(toolLayout);

		backButton=new ImageView(this);
		// With a width of 1080 the back icon is 1080/13 = 83 px square, with 1080/32 = 33 px
		// margins and 1080/70 = 15 px padding.
		LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(screenWidth/13,screenWidth/13);
		backButton.setLayoutParams(imageLayoutParam);
		imageLayoutParam.setMargins(screenWidth/32, screenWidth/32, screenWidth/32, screenWidth/32);
		backButton.setImageResource(R.mipmap.back);
		backButton.setPadding(screenWidth/70, screenWidth/70, screenWidth/70, screenWidth/70);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		toolLayout.addView(backButton);


		TextView titleText=new TextView(this);
		LinearLayout.LayoutParams titleorientationparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screenWidth/13);
		titleText.setLayoutParams(titleorientationparam);
		titleorientationparam.setMargins(screenWidth/32, screenWidth/32, screenWidth/32, screenWidth/32);
		titleText.setText(getResources().getString(R.string.change_grid_size));
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(18);
		titleText.setTypeface(null,Typeface.BOLD);
		toolLayout.addView(titleText);

		ScrollView scrollView=new ScrollView(this);
		// Height 0 with weight 1 lets the scroll view take all vertical space left below the
		// fixed-height toolbar.
		LinearLayout.LayoutParams scrollparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
		scrollView.setLayoutParams(scrollparam);
		scrollparam.weight=1;
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mainLayout.addView(scrollView);

		// Holds, top to bottom: hint text, button row, size text, warning text and grid preview.
		sizeLayout=new LinearLayout(this);
		LinearLayout.LayoutParams sizeparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sizeLayout.setLayoutParams(sizeparam);
		sizeLayout.setOrientation(LinearLayout.VERTICAL);
		sizeLayout.setGravity(Gravity.CENTER);
		scrollView.addView(sizeLayout);

		TextView headText=new TextView(this);
		LinearLayout.LayoutParams headparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headText.setLayoutParams(headparam);
		headText.setTextSize(12);
		headText.setTextColor(Color.GRAY);
		headText.setGravity(Gravity.CENTER);
		headText.setPadding(screenWidth/70, 0, screenWidth/70, screenWidth/70);
		headText.setText(getResources().getString(R.string.increase_or_Decrease_size_of_the_Grid_On_which_tile_moves));
		sizeLayout.addView(headText);

		LinearLayout buttonLayout=new LinearLayout(this);
		LinearLayout.LayoutParams buttonparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(buttonparam);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		buttonLayout.setPadding(2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70));
		sizeLayout.addView(buttonLayout);

		decreaseButton=new ImageView(this);
		LinearLayout.LayoutParams decreaseparam=new LinearLayout.LayoutParams(screenWidth/8,screenWidth/8);
		decreaseButton.setLayoutParams(decreaseparam);
		decreaseButton.setScaleType(ImageView.ScaleType.FIT_XY);
		decreaseButton.setPadding(2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70));
		decreaseButton.setImageResource(R.mipmap.rightarrow);
		// The same right-arrow image is used for both buttons; rotating it 180 degrees makes this
		// one point left.
		decreaseButton.setRotation(180);
		buttonLayout.addView(decreaseButton);

		TextView headText2=new TextView(this);
		LinearLayout.LayoutParams headparam2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headText2.setLayoutParams(headparam2);
		headText2.setTextSize(12);
		headText2.setTextColor(Color.WHITE);
		headText2.setGravity(Gravity.CENTER);
		headText2.setPadding(screenWidth/70, 0, screenWidth/70, screenWidth/70);
		headText2.setText(getResources().getString(R.string.change_grid_size));
		buttonLayout.addView(headText2);


		gridSizeText=new TextView(this);
		LinearLayout.LayoutParams gridparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridSizeText.setLayoutParams(gridparam);
		gridSizeText.setTextSize(14);
		gridSizeText.setTextColor(Color.WHITE);
		gridSizeText.setGravity(Gravity.CENTER);
		gridSizeText.setPadding(screenWidth/70, 0, screenWidth/70, screenWidth/70);

		// Unboxing the stored value means GRID_SIZE must hold an Integer; a null value throws
		// NullPointerException. For 4 the label reads "4 X 4".
		int gridSize=(Integer) LauncherState.defaultTileSettings.get("GRID_SIZE");
		gridSizeText.setText(gridSize+" X "+gridSize);
		sizeLayout.addView(gridSizeText);

		warningText=new TextView(this);
		LinearLayout.LayoutParams warningparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		warningText.setLayoutParams(warningparam);
		warningText.setTextSize(12);
		warningText.setTextColor(Color.RED);
		warningText.setGravity(Gravity.CENTER);
		warningText.setPadding(screenWidth/70, 0, screenWidth/70, screenWidth/70);
		sizeLayout.addView(warningText);
		warningText.setVisibility(View.GONE);

		// Added after headText2, so the row reads decrease, label, increase.
		increaseButton=new ImageView(this);
		LinearLayout.LayoutParams increaseparam=new LinearLayout.LayoutParams(screenWidth/8,screenWidth/8);
		increaseButton.setLayoutParams(increaseparam);
		increaseButton.setScaleType(ImageView.ScaleType.FIT_XY);
		increaseButton.setImageResource(R.mipmap.rightarrow);
		increaseButton.setPadding(2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70));
		buttonLayout.addView(increaseButton);


		// Shrinks the width used for the grid by a tenth with integer division, e.g. 1080 - 108 =
		// 972. The field keeps this value, so buildGrid and everything after it use 972.
		screenWidth=screenWidth-(screenWidth/10);
		gridContainer=new LinearLayout(this);
		LinearLayout.LayoutParams containerparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridContainer.setLayoutParams(containerparam);
		gridContainer.setOrientation(LinearLayout.VERTICAL);
		gridContainer.setGravity(Gravity.TOP);

		GradientDrawable gd=new GradientDrawable();
		// Border stroke is width/150, e.g. 972/150 = 6 px; the container padding uses the same
		// value.
		gd.setStroke(screenWidth/150, Color.WHITE);
		gd.setColor(Color.DKGRAY);
		gridContainer.setPadding(screenWidth/150, screenWidth/150, screenWidth/150, screenWidth/150);
		gridContainer.setBackgroundDrawable(gd);

		sizeLayout.addView(gridContainer);

		// Must run after gridContainer exists and screenWidth has been reduced, because buildGrid
		// adds its rows to gridContainer and sizes them from screenWidth.
		buildGrid(context,sizeLayout);



		return mainLayout;
	}


	/**
	 * Re-reads GRID_SIZE and adds that many rows to gridContainer, each screenWidth wide and
	 * holding that many square cells. A size of zero or less adds no rows. A second call appends
	 * more rows, since nothing is removed first.
	 */
	final void buildGrid(Context context,LinearLayout sizeLayout){
		int gridsize= (Integer) LauncherState.defaultTileSettings.get("GRID_SIZE");
		for (int i=0;i<gridsize;i++){
			LinearLayout horizontalLayout=new LinearLayout(context);
			LinearLayout.LayoutParams horizontalparam=new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			horizontalLayout.setLayoutParams(horizontalparam);
			horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			horizontalLayout.setGravity(Gravity.CENTER);
			gridContainer.addView(horizontalLayout);

			for (int j=0;j<gridsize;j++){
				LinearLayout cellLayout=new LinearLayout(context);
				// Cell side is screenWidth/gridsize with integer division, e.g. 972/4 = 243 px;
				// for 5 it is 194 px, leaving 2 px that the centered row gravity splits.
				LinearLayout.LayoutParams cellParam=new LinearLayout.LayoutParams( screenWidth/gridsize,screenWidth/gridsize);
				cellLayout.setLayoutParams(cellParam);

				// Each cell gets its own drawable with a width/150 white stroke on dark gray,
				// matching the container border.
				GradientDrawable gdd=new GradientDrawable();
				gdd.setStroke(screenWidth/150, Color.WHITE);
				gdd.setColor(Color.DKGRAY);
				cellLayout.setBackgroundDrawable(gdd);

				horizontalLayout.addView(cellLayout);
			}


		}
	}







}
