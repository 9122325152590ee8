/*
 * Screen for choosing how tile label text is aligned. onCreate measures the display, builds the
 * view tree in code, then checks the radio button and sets the preview label gravity that match
 * ALIGNMENT in LauncherState.defaultTileSettings: 1 is left, 2 is center and 3 is right. Listeners
 * are attached only after this initial state is applied, each receiving this activity. The preview
 * is a half-width red tile with an icon and a one-line app name pinned to its bottom edge.
 */
package metro.win.launcherplus.drawer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.R;

@SuppressWarnings("deprecation")
public class TextAlignment extends Activity {

	/**
	 * Display size in pixels, read once in onCreate; unlike GridSize, this screen never alters it
	 * afterwards.
	 */
	int screenWidth,screenHeight;
	/**
	 * Radio buttons and preview label are created by buildLayout and stay null until it runs.
	 */
	RadioButton leftRadio,centerRadio,rightRadio;
	ImageView backButton;
	TextView previewLabel;
	/**
	 * TargetApi marks the Display.getSize call, added in API level 13, as intended for lint.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// The radio buttons and previewLabel only exist after this call, so the state restore
		// below must follow it.
		setContentView(buildLayout(this));

		// ALIGNMENT is unboxed up to three times; a null value throws NullPointerException, and a
		// value outside 1 to 3 leaves every radio unchecked with the label at default gravity. For
		// 2, the center radio is checked and the preview is centered.
		if((Integer) LauncherState.defaultTileSettings.get("ALIGNMENT")==1){
			leftRadio.setChecked(true);
			previewLabel.setGravity(Gravity.LEFT);
		}else if((Integer) LauncherState.defaultTileSettings.get("ALIGNMENT")==2){
			centerRadio.setChecked(true);
			previewLabel.setGravity(Gravity.CENTER);
		}else if((Integer) LauncherState.defaultTileSettings.get("ALIGNMENT")==3){
			rightRadio.setChecked(true);
			previewLabel.setGravity(Gravity.RIGHT);
		}

		// Attached after setChecked above, so restoring the saved choice does not trigger the
		// change listeners.
		backButton.setOnClickListener(new CloseTextAlignListener(this));
		leftRadio.setOnCheckedChangeListener(new LeftAlignListener(this));
		centerRadio.setOnCheckedChangeListener(new CenterAlignListener(this));
		rightRadio.setOnCheckedChangeListener(new RightAlignListener(this));

	}


	/**
	 * Builds toolbar, scrolling body, description texts and the preview card with its three radio
	 * buttons. The context argument is not used for any view here; all views are created with
	 * this.
	 */
	private LinearLayout buildLayout(Context context){
		LinearLayout mainLayout=new LinearLayout(this);
		LinearLayout.LayoutParams mainlayoutparam;
		mainlayoutparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainlayoutparam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.DKGRAY);
		mainLayout.setGravity(Gravity.CENTER);

		//Customised Action bar
		LinearLayout toolLayout = new LinearLayout(this);
		// Toolbar height is width/8, e.g. 1080/8 = 135 px, matching the other settings screens.
		ViewGroup.LayoutParams toolParam=new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/8);
		toolLayout.setLayoutParams(toolParam);
		toolLayout.setOrientation(LinearLayout.HORIZONTAL);
		toolLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		toolLayout.setBackgroundColor(Color.parseColor("#D0D0D0"));
		mainLayout.addView(toolLayout);

		backButton=new ImageView(this);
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
		titleText.setText(getResources().getString(R.string.text_Alignment));
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(18);
		titleText.setTypeface(null,Typeface.BOLD);
		toolLayout.addView(titleText);


		ScrollView scrollView=new ScrollView(this);
		// Height 0 with weight 1 lets the scroll view fill the space under the toolbar.
		LinearLayout.LayoutParams scrollparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
		scrollView.setLayoutParams(scrollparam);
		scrollparam.weight=1;
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mainLayout.addView(scrollView);

		LinearLayout layout=new LinearLayout(this);
		LinearLayout.LayoutParams layoutparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutparam);
		layout.setPadding(2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70), 2*(screenWidth/70));
		layout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(layout);

		TextView textView=new TextView(this);
		LinearLayout.LayoutParams textparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textparam);
		textView.setText(getResources().getString(R.string.tile_text_alignment));
		textView.setTextSize(14);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(null, Typeface.BOLD);
		textView.setGravity(Gravity.LEFT);
		textView.setPadding(screenWidth/70, 2*(screenWidth/70), screenWidth/70, 0);
		layout.addView(textView);

		TextView textView2=new TextView(this);
		LinearLayout.LayoutParams textparam2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView2.setLayoutParams(textparam2);
		textView2.setText(getResources().getString(R.string.you_can_change_the_alignment_of_text));
		textView2.setTextSize(12);
		textView2.setTextColor(Color.GRAY);
		textView2.setGravity(Gravity.LEFT);
		textView2.setPadding(screenWidth/70, 0, screenWidth/70, 0);
		layout.addView(textView2);


		LinearLayout linearLayout=new LinearLayout(this);
		LinearLayout.LayoutParams linearparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linearparam);
		linearLayout.setBackgroundResource(R.drawable.gray_round_boder);
		// Margins are set on the params object after it is attached; the same object is reused for
		// layout22, so both views share these vertical margins and any later change affects both.
		linearparam.setMargins(0, screenWidth/70, 0, screenWidth/70);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.BOTTOM |Gravity.RIGHT);
		layout.addView(linearLayout);

		LinearLayout linear=new LinearLayout(this);
		LinearLayout.LayoutParams linearparam2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linear.setLayoutParams(linearparam2);
		linear.setGravity(Gravity.CENTER);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(linear);

		RelativeLayout relativeLayout=new RelativeLayout(this);
		// The preview tile is half the screen width square, e.g. 540 px on a 1080 px display.
		LinearLayout.LayoutParams layoutparam2 = new LinearLayout.LayoutParams(screenWidth/2, screenWidth/2);
		relativeLayout.setLayoutParams(layoutparam2);
		relativeLayout.setBackgroundColor(Color.DKGRAY);
		linear.addView(relativeLayout);

		ImageView imageView2=new ImageView(this);
		LinearLayout.LayoutParams imgparam =new LinearLayout.LayoutParams(screenWidth/2,screenWidth/2);
		imageView2.setLayoutParams(imgparam);
		imageView2.setImageResource(R.mipmap.contacts);
		imageView2.setBackgroundColor(Color.RED);
		// Integer division happens before the multiply: 1080/70 = 15, times 10 gives 150 px
		// padding, not 154.
		imageView2.setPadding(screenWidth/70*10, screenWidth/70*10, screenWidth/70*10, screenWidth/70*10);
		relativeLayout.addView(imageView2);

		previewLabel=new TextView(this);
		previewLabel.setText(getResources().getString(R.string.app_Name));
		previewLabel.setTextColor(Color.WHITE);
		previewLabel.setEllipsize(TextUtils.TruncateAt.END);
		previewLabel.setMaxLines(1);
		// For a width of 1080, side padding is 1080/45 = 24 px and bottom padding is 24 - 1080/125
		// = 24 - 8 = 16 px.
		previewLabel.setPadding(screenWidth/45, 0, screenWidth/45, screenWidth/45-screenWidth/125);//ratio 45:125 is considered for adjusting padding

		RelativeLayout.LayoutParams defaultparam = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the label to the tile bottom; it is added after imageView2, so RelativeLayout draws
		// it on top of the icon.
		defaultparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
		previewLabel.setLayoutParams(defaultparam);
		relativeLayout.addView(previewLabel);




		// Vertical column holding the three radio buttons beside the preview tile, sharing
		// linearparam with linearLayout.
		LinearLayout layout22=new LinearLayout(this);
		layout22.setLayoutParams(linearparam);
		layout22.setOrientation(LinearLayout.VERTICAL);
		layout22.setGravity(Gravity.CENTER);
		linear.addView(layout22);


		// Each radio button gets width/70 left padding and twice that above and below, e.g. 15 and
		// 30 px at 1080.
		leftRadio=new RadioButton(this);
		leftRadio.setText(getResources().getString(R.string.left));
		leftRadio.setPadding(screenWidth/70, 2*(screenWidth/70), 0, 2*(screenWidth/70));
		layout22.addView(leftRadio);

		centerRadio=new RadioButton(this);
		centerRadio.setText(getResources().getString(R.string.center));
		centerRadio.setPadding(screenWidth/70, 2*(screenWidth/70), 0, 2*(screenWidth/70));
		layout22.addView(centerRadio);

		rightRadio=new RadioButton(this);
		rightRadio.setPadding(screenWidth/70, 2*(screenWidth/70), 0, 2*(screenWidth/70));
		rightRadio.setText(getResources().getString(R.string.right));
		layout22.addView(rightRadio);


		return mainLayout;
	}

	
	

}
