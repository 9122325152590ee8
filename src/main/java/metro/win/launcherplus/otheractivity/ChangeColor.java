/*
 * Shows a full-screen palette of 22 fixed colour swatches under a title bar with a back button,
 * and writes the tapped colour into shared launcher state. onCreate measures the display and
 * builds the whole view tree in code from that width. It then reads the integer call mode from the
 * launching intent and attaches the back button listener and one listener per swatch. applyColor
 * uses the call mode to pick the target: the selected tile, the theme background, every tile, the
 * default tile colour or a folder item. Each of the five handled modes then persists the change
 * through LauncherUtils and finishes the activity.
 */
package metro.win.launcherplus.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;
import metro.win.launcherplus.R;

public class ChangeColor extends Activity {
	
	/**
	 * Palette keyed 1 to 22 in swatch order; every value is a 7-character #RRGGBB string passed to
	 * Color.parseColor when the swatch is built. It is static and filled once by the static block,
	 * so all instances share it.
	 */
	static HashMap<Integer,String> colorPalette = new HashMap<Integer,String>();
	/**
	 * Created by buildLayout and null until it runs, so listeners can only be attached afterwards.
	 */
	ImageView backButton,swatch1,swatch2,swatch3,swatch4,swatch5,swatch6
		,swatch7,swatch8,swatch9,swatch10,swatch11,swatch12,swatch13
		,swatch14,swatch15,swatch16,swatch17,swatch18,swatch19,swatch20
		,swatch21,swatch22;
	/**
	 * Display size in pixels, read in onCreate before the layout is built; every dimension in
	 * buildLayout is a fraction of screenWidth.
	 */
	int screenWidth,screenHeight;
	List<Map<String, Object>> tileList = new ArrayList<Map<String, Object>>();
	/**
	 * Selects the applyColor branch; it stays 0 until onCreate reads the intent extra, and values
	 * other than 1 to 5 match no branch, so nothing is applied and the activity stays open.
	 */
	int callMode=0;
	
	static {
		colorPalette.put(1,"#2BBBB8");
		colorPalette.put(2,"#B000FF");
		colorPalette.put(3,"#F50000");
		colorPalette.put(4,"#82561E");
		colorPalette.put(5,"#897B41");
		colorPalette.put(6,"#229400");
		colorPalette.put(7,"#6200FF");
		colorPalette.put(8,"#A7001F");
		colorPalette.put(9,"#FEE900");
		colorPalette.put(10,"#A65893");
		colorPalette.put(11,"#65BE00");
		colorPalette.put(12,"#0A37FF");
		colorPalette.put(13,"#EE0076");
		colorPalette.put(14,"#FAB300");
		colorPalette.put(15,"#62758C");
		colorPalette.put(16,"#B5E300");
		colorPalette.put(17,"#2EA9FF");
		colorPalette.put(18,"#F764F6");
		colorPalette.put(19,"#F76600");
		colorPalette.put(20, "#6D8D5C");
		colorPalette.put(21, "#000000");
		colorPalette.put(22, "#FFFFFF");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The size has to be known before buildLayout runs, because every width, height, margin
		// and padding there divides screenWidth.
		Display display = getWindowManager().getDefaultDisplay();
		Point displaySize = new Point();
		display.getSize(displaySize);
		screenWidth = displaySize.x;
		screenHeight = displaySize.y;
		setContentView(buildLayout(this));
		// The key is shared with the code that starts this activity; OpenColorPickerListener
		// passes 1 for the selected tile and 5 for a folder item.
		callMode =getIntent().getExtras().getInt("changeColorCallFromBackground");
		// Listeners are attached only after buildLayout, because the button and swatch fields are
		// created there.
		backButton.setOnClickListener(new CloseClickListener(this));
		setSwatchListeners();
	}
	
	/**
	 * Gives each of the 22 swatches its own listener class, each constructed with this activity.
	 */
	private void setSwatchListeners() {
		swatch1.setOnClickListener(new ColorSwatch1ClickListener(this));
		swatch2.setOnClickListener(new ColorSwatch2ClickListener(this));
		swatch3.setOnClickListener(new ColorSwatch3ClickListener(this));
		swatch4.setOnClickListener(new ColorSwatch4ClickListener(this));
		swatch5.setOnClickListener(new ColorSwatch5ClickListener(this));
		swatch6.setOnClickListener(new ColorSwatch6ClickListener(this));
		swatch7.setOnClickListener(new ColorSwatch7ClickListener(this));
		swatch8.setOnClickListener(new ColorSwatch8ClickListener(this));
		swatch9.setOnClickListener(new ColorSwatch9ClickListener(this));
		swatch10.setOnClickListener(new ColorSwatch10ClickListener(this));
		swatch11.setOnClickListener(new ColorSwatch11ClickListener(this));
		swatch12.setOnClickListener(new ColorSwatch12ClickListener(this));
		swatch13.setOnClickListener(new ColorSwatch13ClickListener(this));
		swatch14.setOnClickListener(new ColorSwatch14ClickListener(this));
		swatch15.setOnClickListener(new ColorSwatch15ClickListener(this));
		swatch16.setOnClickListener(new ColorSwatch16ClickListener(this));
		swatch17.setOnClickListener(new ColorSwatch17ClickListener(this));
		swatch18.setOnClickListener(new ColorSwatch18ClickListener(this));
		swatch19.setOnClickListener(new ColorSwatch19ClickListener(this));
		swatch20.setOnClickListener(new ColorSwatch20ClickListener(this));
		swatch21.setOnClickListener(new ColorSwatch21ClickListener(this));
		swatch22.setOnClickListener(new ColorSwatch22ClickListener(this));
	}
	
	
	
	/**
	 * Builds the tree top-down: a vertical root, a fixed-height title bar, then a weighted
	 * ScrollView holding a caption and six centred rows of square swatches, four per row except
	 * the last, which has two. At screenWidth 1080 the title bar is 135 px, the back button 83 px
	 * square with 33 px margins, swatches 180 px with 36 px margins and rows 270 px. A full row
	 * then needs 4 × (180 + 72) = 1008 px, which fits in the 1020 px left after 30 px of side
	 * padding.
	 */
	private LinearLayout buildLayout(Context context) {
		LinearLayout full = new LinearLayout(context);
		full.setLayoutParams(
				new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		full.setOrientation(LinearLayout.VERTICAL);
		full.setBackgroundColor(Color.DKGRAY);
		
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setLayoutParams(
				new ViewGroup.LayoutParams
				( ViewGroup.LayoutParams.MATCH_PARENT,
						screenWidth/8));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		titleLayout.setBackgroundColor(Color.parseColor("#D0D0D0"));
		full.addView(titleLayout);
		
		backButton = new ImageView(context);
		LayoutParams btnImg = new LinearLayout.LayoutParams
				(screenWidth/13,screenWidth/13);
		backButton.setLayoutParams(btnImg);
		// Margins set after setLayoutParams still apply, because the view holds this same params
		// object.
		btnImg.setMargins(screenWidth/32,screenWidth/32,screenWidth/32,screenWidth/32);
		backButton.setImageResource(R.mipmap.back);
		backButton.setPadding(screenWidth/70,screenWidth/70,screenWidth/70,screenWidth/70);
		backButton.setScaleType(ScaleType.FIT_XY);
		titleLayout.addView(backButton);
		
		TextView titleCaption = new TextView(context);
		LinearLayout.LayoutParams titleCaptionLayout = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,
						screenWidth/13);
		titleCaption.setLayoutParams(titleCaptionLayout);
		titleCaptionLayout.setMargins(screenWidth/32,screenWidth/32,screenWidth/32,screenWidth/32);
		titleCaption.setText("Change Tile Color");
		titleCaption.setTextColor(Color.BLACK);
		titleCaption.setTextSize(18);
		titleCaption.setTypeface(null, Typeface.BOLD);
		titleLayout.addView(titleCaption);
		
		
		ScrollView scrollC = new ScrollView(context);
		LayoutParams slayout = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT,0);
		scrollC.setLayoutParams(slayout);
		// Height 0 with weight 1 makes the ScrollView take all the height the title bar leaves.
		slayout.weight = 1;
		scrollC.setOverScrollMode(View.OVER_SCROLL_NEVER);
		full.addView(scrollC);
		
		LinearLayout sllout = new LinearLayout(context);
		sllout.setLayoutParams(
				new LayoutParams
				( ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		// The integer division runs before the doubling: 1080/70 gives 15, so the padding is 30,
		// not 30.86.
		sllout.setPadding((screenWidth/70)*2, (screenWidth/70)*2, (screenWidth/70)*2, (screenWidth/70)*2);
		sllout.setOrientation(LinearLayout.VERTICAL);
		scrollC.addView(sllout);
		
		TextView swatchCaption = new TextView(context);
		swatchCaption.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		swatchCaption.setTextSize(12);
		swatchCaption.setTextColor(Color.GRAY);
		swatchCaption.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		swatchCaption.setPadding(screenWidth/70, 0, screenWidth/70, screenWidth/70);
		swatchCaption.setText("Click on any of the tile to set tile color");
		sllout.addView(swatchCaption);
		
		LinearLayout swatchRow1 = new LinearLayout(context);
		swatchRow1.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/4));
		swatchRow1.setOrientation(LinearLayout.HORIZONTAL);
		swatchRow1.setGravity(Gravity.CENTER);
		sllout.addView(swatchRow1);
		
		swatch1=new ImageView(context);
		// All 22 swatches share this one params object, so they get the same size and margins, and
		// a change to it affects every swatch.
		LayoutParams lSwatch1 =new LayoutParams
				(screenWidth/6, screenWidth/6);
		swatch1.setLayoutParams(lSwatch1);
		lSwatch1.setMargins(screenWidth/30, screenWidth/30, screenWidth/30, screenWidth/30);
		// The palette key matches the swatch number, so swatch n shows entry n and the palette
		// order sets the grid order.
		swatch1.setBackgroundColor(Color.parseColor(colorPalette.get(1)));
		swatchRow1.addView(swatch1);
		
		swatch2=new ImageView(context);
		swatch2.setLayoutParams(lSwatch1);
		swatch2.setBackgroundColor(Color.parseColor(colorPalette.get(2)));
		swatchRow1.addView(swatch2);
		
		swatch3=new ImageView(context);
		swatch3.setLayoutParams(lSwatch1);
		swatch3.setBackgroundColor(Color.parseColor(colorPalette.get(3)));
		swatchRow1.addView(swatch3);
		
		swatch4=new ImageView(context);
		swatch4.setLayoutParams(lSwatch1);
		swatch4.setBackgroundColor(Color.parseColor(colorPalette.get(4)));
		swatchRow1.addView(swatch4);
		
		LinearLayout swatchRow2 = new LinearLayout(context);
		swatchRow2.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/4));
		swatchRow2.setOrientation(LinearLayout.HORIZONTAL);
		swatchRow2.setGravity(Gravity.CENTER);
		sllout.addView(swatchRow2);
		
		swatch5=new ImageView(context);
		swatch5.setLayoutParams(lSwatch1);
		// Sets the same margin values again on the shared params object, so row 2 matches row 1.
		lSwatch1.setMargins(screenWidth/30, screenWidth/30, screenWidth/30, screenWidth/30);
		swatch5.setBackgroundColor(Color.parseColor(colorPalette.get(5)));
		swatchRow2.addView(swatch5);
		
		swatch6=new ImageView(context);
		swatch6.setLayoutParams(lSwatch1);
		swatch6.setBackgroundColor(Color.parseColor(colorPalette.get(6)));
		swatchRow2.addView(swatch6);
		
		swatch7=new ImageView(context);
		swatch7.setLayoutParams(lSwatch1);
		swatch7.setBackgroundColor(Color.parseColor(colorPalette.get(7)));
		swatchRow2.addView(swatch7);
		
		swatch8=new ImageView(context);
		swatch8.setLayoutParams(lSwatch1);
		swatch8.setBackgroundColor(Color.parseColor(colorPalette.get(8)));
		swatchRow2.addView(swatch8);
		
		LinearLayout swatchRow3 = new LinearLayout(context);
		swatchRow3.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/4));
		swatchRow3.setOrientation(LinearLayout.HORIZONTAL);
		swatchRow3.setGravity(Gravity.CENTER);
		sllout.addView(swatchRow3);
		
		swatch9=new ImageView(context);
		swatch9.setLayoutParams(lSwatch1);
		lSwatch1.setMargins(screenWidth/30, screenWidth/30, screenWidth/30, screenWidth/30);
		swatch9.setBackgroundColor(Color.parseColor(colorPalette.get(9)));
		swatchRow3.addView(swatch9);
		
		swatch10=new ImageView(context);
		swatch10.setLayoutParams(lSwatch1);
		swatch10.setBackgroundColor(Color.parseColor(colorPalette.get(10)));
		swatchRow3.addView(swatch10);
		
		swatch11=new ImageView(context);
		swatch11.setLayoutParams(lSwatch1);
		swatch11.setBackgroundColor(Color.parseColor(colorPalette.get(11)));
		swatchRow3.addView(swatch11);
		
		swatch12=new ImageView(context);
		swatch12.setLayoutParams(lSwatch1);
		swatch12.setBackgroundColor(Color.parseColor(colorPalette.get(12)));
		swatchRow3.addView(swatch12);
		
		LinearLayout swatchRow4 = new LinearLayout(context);
		swatchRow4.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/4));
		swatchRow4.setOrientation(LinearLayout.HORIZONTAL);
		swatchRow4.setGravity(Gravity.CENTER);
		sllout.addView(swatchRow4);

		swatch13=new ImageView(context);
		swatch13.setLayoutParams(lSwatch1);
		lSwatch1.setMargins(screenWidth/30, screenWidth/30, screenWidth/30, screenWidth/30);
		swatch13.setBackgroundColor(Color.parseColor(colorPalette.get(13)));
		swatchRow4.addView(swatch13);
		
		swatch14=new ImageView(context);
		swatch14.setLayoutParams(lSwatch1);
		swatch14.setBackgroundColor(Color.parseColor(colorPalette.get(14)));
		swatchRow4.addView(swatch14);
		
		swatch15=new ImageView(context);
		swatch15.setLayoutParams(lSwatch1);
		swatch15.setBackgroundColor(Color.parseColor(colorPalette.get(15)));
		swatchRow4.addView(swatch15);
		
		swatch16=new ImageView(context);
		swatch16.setLayoutParams(lSwatch1);
		swatch16.setBackgroundColor(Color.parseColor(colorPalette.get(16)));
		swatchRow4.addView(swatch16);
		
		LinearLayout swatchRow5 = new LinearLayout(context);
		swatchRow5.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/4));
		swatchRow5.setOrientation(LinearLayout.HORIZONTAL);
		swatchRow5.setGravity(Gravity.CENTER);
		sllout.addView(swatchRow5);
		
		swatch17=new ImageView(context);
		swatch17.setLayoutParams(lSwatch1);
		lSwatch1.setMargins(screenWidth/30, screenWidth/30, screenWidth/30, screenWidth/30);
		swatch17.setBackgroundColor(Color.parseColor(colorPalette.get(17)));
		swatchRow5.addView(swatch17);
		
		swatch18=new ImageView(context);
		swatch18.setLayoutParams(lSwatch1);
		swatch18.setBackgroundColor(Color.parseColor(colorPalette.get(18)));
		swatchRow5.addView(swatch18);
		
		swatch19=new ImageView(context);
		swatch19.setLayoutParams(lSwatch1);
		swatch19.setBackgroundColor(Color.parseColor(colorPalette.get(19)));
		swatchRow5.addView(swatch19);

		swatch20=new ImageView(context);
		swatch20.setLayoutParams(lSwatch1);
		swatch20.setBackgroundColor(Color.parseColor(colorPalette.get(20)));
		swatchRow5.addView(swatch20);
		
		// The last row holds only swatches 21 and 22; Gravity.CENTER centres the pair.
		LinearLayout swatchRow6 = new LinearLayout(context);
		swatchRow6.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/4));
		swatchRow6.setOrientation(LinearLayout.HORIZONTAL);
		swatchRow6.setGravity(Gravity.CENTER);
		sllout.addView(swatchRow6);
		
		swatch21=new ImageView(context);
		swatch21.setLayoutParams(lSwatch1);
		lSwatch1.setMargins(screenWidth/30, screenWidth/30, screenWidth/30, screenWidth/30);
		swatch21.setBackgroundColor(Color.parseColor(colorPalette.get(21)));
		swatchRow6.addView(swatch21);

		swatch22=new ImageView(context);
		swatch22.setLayoutParams(lSwatch1);
		swatch22.setBackgroundColor(Color.parseColor(colorPalette.get(22)));
		swatchRow6.addView(swatch22);
		
		return full;
	}
	
	// callMode tells which target receives the chosen colour
	public void applyColor(String colorCode){
		// Mode 1 recolours only the selected tile. setColor runs before saveTileLayout so the
		// saved layout already holds the new colour, and the tileColorChangeAction flag is raised
		// before finish.
		if(callMode==1){
		LauncherState.tiles.get(LauncherState.selectedTileIndex).setColor(colorCode);
		LauncherState.refreshFlags.put(LauncherState.tileColorChangeAction, true);
		LauncherUtils.saveTileLayout(this);
		finish();		
		}
		else if(callMode==2){
			LauncherState.refreshFlags.put(LauncherState.backgroundColorChangeAction, true);
			// Mode 2 stores the colour as THEME_BACKGROUND in the default tile settings and also
			// rewrites tile colours to an opaque form.
			LauncherState.defaultTileSettings.put("THEME_BACKGROUND", colorCode);
			// drop the alpha part of translucent tile colours
			for(int i=0;i<LauncherState.tiles.size();i++){
				String tCode=LauncherState.tiles.get(i).getColor();
				// Only 9-character colours change: #80123456 keeps # plus substring(3), giving
				// #123456, while 7-character colours are left as they are.
				if(tCode.startsWith("#") && tCode.length()==9){
					StringBuilder t = new StringBuilder("#");
					t.append(tCode.substring(3));
					tCode=t.toString();
					LauncherState.tiles.get(i).setColor(tCode);
				}
			}
			// Both stores are written, since the tile list and the settings map were both changed.
			LauncherUtils.saveTileLayout(this);
			LauncherUtils.saveTileSettings(this, LauncherState.defaultTileSettings);
			finish();
		}
		else if(callMode==3){
			// Mode 3 gives every tile in LauncherState.tiles the chosen colour, then saves the
			// layout once after the loop.
			LauncherState.refreshFlags.put(LauncherState.changeAllTileColorAction, true);
			for(int i=0;i<LauncherState.tiles.size();i++){
				LauncherState.tiles.get(i).setColor(colorCode);
			}
			LauncherUtils.saveTileLayout(this);
			finish();
		}
		else if(callMode==4){
			// Mode 4 changes only the DEFAULT_COLOR setting: no tile is recoloured and no refresh
			// flag is raised.
			LauncherState.defaultTileSettings.put("DEFAULT_COLOR", colorCode);
			LauncherUtils.saveTileSettings(this, LauncherState.defaultTileSettings);
			finish();
		}
		else if(callMode==5){
			((Map) LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders().get(LauncherState.editTileIndex)).put("COLOR", colorCode);
			// In mode 5 the colour has just been put under COLOR in entry editTileIndex of the
			// selected tile's folder list; the folder refresh flag, save and finish follow.
			LauncherState.refreshFlags.put(LauncherState.folderTileColorChangeAction, true);
			LauncherUtils.saveTileLayout(this);
			finish();
		}		
	}

}
