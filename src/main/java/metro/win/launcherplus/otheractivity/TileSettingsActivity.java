/*
 * Builds a tile settings screen in code and fills it from the shared LauncherState: the home tile
 * at selectedTileIndex or, when a folder is open, the folder entry at editTileIndex. onCreate
 * measures the display first because createLayout sizes every view from screenWidth, then reads
 * tileColor because createLayout paints both previews with it, and only after setContentView does
 * it load the name, icon and transparency state into the fields createLayout assigned. Clicks,
 * seek bar moves and checkbox toggles go to listener objects built with this activity. onResume
 * reloads the name, icon and color whenever other screens have set the matching refreshFlags
 * entries, so their changes appear on return.
 */
package metro.win.launcherplus.otheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.R;
import metro.win.launcherplus.TileGridFragment;
import metro.win.launcherplus.drawer.BaseActivity;

// ---------- This class shows the setting of each Tile-------------//
public class TileSettingsActivity extends BaseActivity {
/**
 * Display size in pixels taken in onCreate; createLayout derives its dimensions from screenWidth,
 * e.g. a 1080 px width gives a 135 px title bar (1080/8) and 216 px square icons (1080/5).
 */
int screenWidth , screenHeight ;
/**
 * This string goes to Color.parseColor, so it must be "#RRGGBB" (7 chars) or "#AARRGGBB" (9
 * chars). Length 9, e.g. "#80FF0000", is what marks transparency as on. onCreate reads it from the
 * selected home tile unless isFolderOpen is true and the folder tile at editTileIndex has a
 * type other than -1. The || short-circuits, so LauncherState.folderTiles is indexed only when
 * isFolderOpen is true.
 */
String tileColor;
/**
 * These view fields stay null until createLayout assigns them, and onCreate and onResume
 * dereference them, so createLayout has to run before either touches the views.
 */
ImageView backButton ,iconImage,transparencyPreview,colorPreview ;
Button bindButton , changeColorButton;
TextView appNameText,bindTitle,bindDescription ;
SeekBar transparencySeekBar;
CheckBox transparencyCheckBox ;
/**
 * Hidden in onCreate, together with bindTitle and bindDescription, for type-1 home tiles.
 */
LinearLayout bindLayout ;


	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature, called next, only works before any content is added, which is why
		// setContentView comes further down.
		super.onCreate(savedInstanceState);
		//Remove the title bar of the activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display display = getWindowManager().getDefaultDisplay();
        //Decide the dimensions
        Point size = new Point();
        // getSize fills the point with the usable width and height in pixels for the current
        // rotation.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        //Get the tile color
        if(LauncherState.isFolderOpen==false|| LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileType() == -1)
			tileColor =LauncherState.tiles.get(LauncherState.selectedTileIndex).getColor();
		else
			tileColor = LauncherState.folderTiles.get(LauncherState.editTileIndex).getColor();

       //Set the layout of the activity
        setContentView(createLayout(this));

     //Set the data of the layout
     if(LauncherState.isFolderOpen==false|| LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileType() == -1){
     //Set the text of app name
    	appNameText.setText(LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconName());
    	//set the icon
    	Map<String,Object> iconPack=new HashMap<String,Object>();
    	// The icon is described by a map with PACK_NAME and ICON_NAME keys, the same keys folder
    	// entries store, so one loadIcon call serves both branches.
    	iconPack.put("PACK_NAME", LauncherState.tiles.get(LauncherState.selectedTileIndex).getPackageName());
    	iconPack.put("ICON_NAME",LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconName());
		// A TileGridFragment is created here only to call its loadIcon with iconImage as the
		// target; it is never added to a fragment manager in this class.
		TileGridFragment tileGrid=new TileGridFragment();
		tileGrid.loadIcon(this, iconPack, iconImage);
     }
     else{
    	 // Folder branch: the selected home tile's getFolders list holds one map per entry and
    	 // editTileIndex picks the entry; its ICON_NAME value also serves as the displayed name.
    	 List<Map<String,Object>> folderTiles =LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders();
    	//Set the text of app name
    	    appNameText.setText((String)folderTiles.get(LauncherState.editTileIndex).get("ICON_NAME"));
    	//set the icon
    	Map<String,Object> iconPack=new HashMap<String,Object>();
    	iconPack.put("PACK_NAME",folderTiles.get(LauncherState.editTileIndex).get("PACK_NAME"));
    	iconPack.put("ICON_NAME",folderTiles.get(LauncherState.editTileIndex).get("ICON_NAME"));
		TileGridFragment tileGrid=new TileGridFragment();
		tileGrid.loadIcon(this, iconPack, iconImage); 
     }
     //Raise the refresh flag for the tile configuration
    	LauncherState.refreshFlags.put(LauncherState.refreshTileConfigAction,true);
    	
      //Set the click listener of views
        backButton.setOnClickListener(new FinishClickListener(this));
        bindButton.setOnClickListener(new BindClickListener(this));
        changeColorButton.setOnClickListener(new OpenColorPickerListener(this));
        // The seek bar listener is attached before onCreate decides below whether the bar is
        // enabled, so only setEnabled controls whether the user can move it.
        transparencySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this));
        
        //Decide the defaults of transparency UI
        if(tileColor.length()==9)
        {
        	// Nine characters means the color carries an alpha byte (#AARRGGBB), so transparency
        	// starts on and the checkbox offers to turn it off; a 7-character #RRGGBB color starts
        	// with the seek bar locked.
        	transparencySeekBar.setEnabled(true);
        	transparencyCheckBox.setChecked(true);
        	transparencyCheckBox.setText(this.getResources().getString(R.string.disable_transparency));
        }
        else
        {
        	transparencySeekBar.setEnabled(false);
        	transparencyCheckBox.setChecked(false);
        	transparencyCheckBox.setText(this.getResources().getString(R.string.enable_transparency));
       }
        // Attached only after setChecked above, so setting the initial state does not trigger the
        // listener.
        transparencyCheckBox.setOnCheckedChangeListener(new TransparencyToggleListener(this));

       //Hide the bind layout options for tiles of type 1 outside a folder
        if((LauncherState.tiles.get(LauncherState.selectedTileIndex).getTileType())==1 &&(LauncherState.editTileIndex == -1))
        {
          	// For a type-1 home tile with editTileIndex -1 the bind section, its title and its
          	// description are set to GONE, so they take no space in the scroll layout.
          	bindLayout.setVisibility(View.GONE);
        	bindTitle.setVisibility(View.GONE);
         	bindDescription.setVisibility(View.GONE);
        }
	}
    
    @Override
    protected void onResume()
    {
    	// Each block below reloads one piece of the screen only when its refreshFlags entry is
    	// true; this method reads the flags but never resets them, so a set flag causes a reload
    	// on every resume.
    	super.onResume();
    if(LauncherState.refreshFlags.get(LauncherState.tileColorChangeAction))
    {
    	// tileColor and both previews are refreshed, but the checkbox and seek bar states chosen
    	// from its length in onCreate are not recomputed here.
    	tileColor =LauncherState.tiles.get(LauncherState.selectedTileIndex).getColor();
    	colorPreview.setBackgroundColor(Color.parseColor(tileColor));
    	transparencyPreview.setBackgroundColor(Color.parseColor(tileColor));
    }
    	
    if(LauncherState.refreshFlags.get(LauncherState.bindAppChangeAction))
    {
    	//Refresh the app info
    	 //Set the text of app name
        	appNameText.setText(LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconName());
        	//set the icon
        	Map<String,Object> iconPack=new HashMap<String,Object>();
        	// Same name and icon lookup as onCreate's home-tile branch, repeated so a newly bound
        	// app shows once this screen resumes.
        	iconPack.put("PACK_NAME", LauncherState.tiles.get(LauncherState.selectedTileIndex).getPackageName());
        	iconPack.put("ICON_NAME",LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconName());
    		TileGridFragment tileGrid=new TileGridFragment();
    		tileGrid.loadIcon(this, iconPack, iconImage);
    }
    
    if(LauncherState.refreshFlags.get(LauncherState.folderBindAppChangeAction))
    {

     	// The folder entry at editTileIndex must still exist in the selected tile's folder list,
     	// or get throws IndexOutOfBoundsException.
     	List<Map<String,Object>> folderTiles =LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders();
    	//Set the text of app name
    	    appNameText.setText((String)folderTiles.get(LauncherState.editTileIndex).get("ICON_NAME"));
        	//set the icon
        	Map<String,Object> iconPack=new HashMap<String,Object>();
        	iconPack.put("PACK_NAME",folderTiles.get(LauncherState.editTileIndex).get("PACK_NAME"));
        	iconPack.put("ICON_NAME",folderTiles.get(LauncherState.editTileIndex).get("ICON_NAME"));
        	TileGridFragment tileGrid=new TileGridFragment();
    		tileGrid.loadIcon(this, iconPack, iconImage); 
    }
    
    // This block runs after the home-tile color block, so if both color flags are true the folder
    // entry's color is the one left in tileColor and on the previews.
    if(LauncherState.refreshFlags.get(LauncherState.folderTileColorChangeAction))
    {
    	List<Map<String,Object>> folderTiles =LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders();
    	// Folder entries keep their color as a string under the COLOR key of their map instead of
    	// through getColor.
    	tileColor =(String)folderTiles.get(LauncherState.editTileIndex).get("COLOR");
    	colorPreview.setBackgroundColor(Color.parseColor(tileColor));
    	transparencyPreview.setBackgroundColor(Color.parseColor(tileColor));
    }
    	

    }
    
	/**
	 * Builds the whole view tree and assigns the view fields as it goes; tileColor must already be
	 * set because both previews parse it here. The padding unit screenWidth/70 uses integer
	 * division, e.g. 1080/70 = 15 px.
	 */
	@SuppressLint("ResourceAsColor") private LinearLayout createLayout(Context context)
	{
        //Create the root layout
		LinearLayout mainLayout = new LinearLayout(context);
    	// The vertical root stacks the title bar, the scrolling settings area and the ad strip in
    	// that order.
    	LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.DKGRAY);
		//-------------------Title-------------------//
		LinearLayout titleLayout = new LinearLayout(context);
    	// The title bar is one eighth of the width high, 135 px on a 1080 px screen.
    	ViewGroup.LayoutParams titleLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,screenWidth/8);
    	titleLayout.setLayoutParams(titleLayoutParams);
    	titleLayout.setOrientation(LinearLayout.HORIZONTAL);
    	titleLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	titleLayout.setBackgroundColor(Color.parseColor("#D0D0D0"));
		mainLayout.addView(titleLayout);
		
		backButton= new ImageView(context);
    	// The back button is a square of screenWidth/13, 83 px at 1080 px, with margins of
    	// screenWidth/32, 33 px.
    	MarginLayoutParams backButtonParams = new LinearLayout.LayoutParams(screenWidth/13,screenWidth/13);
    	backButton.setLayoutParams(backButtonParams);
    	// Setting margins after setLayoutParams still works because the view keeps this same
    	// params object and reads it at layout time.
    	backButtonParams.setMargins(screenWidth/32, screenWidth/32, screenWidth/32, screenWidth/32);
    	backButton.setImageResource(R.mipmap.back);
    	backButton.setPadding(screenWidth/70, screenWidth/70, screenWidth/70, screenWidth/70);
    	backButton.setScaleType(ScaleType.FIT_XY);
    	titleLayout.addView(backButton);
    	
    	TextView titleText=new TextView(context);
    	MarginLayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,screenWidth/13);
    	titleText.setLayoutParams(titleTextParams);
    	titleTextParams.setMargins(screenWidth/32, screenWidth/32, screenWidth/32, screenWidth/32);
    	titleText.setText(this.getResources().getString(R.string.tile_settings));
    	titleText.setTextColor(Color.BLACK);
    	titleText.setTextSize(18);
    	titleText.setTypeface(null,Typeface.BOLD);
    	titleLayout .addView(titleText );
    	
    	//-------------------Scroll View-------------------------------//
    	ScrollView mainScrollView=new ScrollView(context);
		// The scroll view carries the bind, color and transparency sections; OVER_SCROLL_NEVER
		// turns off the overscroll effect at its edges.
		LayoutParams mainScrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mainScrollView.setLayoutParams(mainScrollViewParams);
		mainScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mainLayout.addView(mainScrollView);
    	
        LinearLayout scrollLayout=new LinearLayout(context);
        LayoutParams scrollLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        scrollLayout.setLayoutParams(scrollLayoutParams);
        // Dividing before multiplying gives 30 px of padding at 1080 px (15 * 2).
        scrollLayout.setPadding( screenWidth/70*2,screenWidth/70*2,screenWidth/70*2,screenWidth/70*2);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        mainScrollView.addView(scrollLayout);
        //------Bind App title----------//
   		bindTitle=new TextView(context);
   		LayoutParams bindTitleParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
   		bindTitle.setText(R.string.bind_app);
   		bindTitle.setTextSize(14);
   		bindTitle.setLayoutParams(bindTitleParams);
   		bindTitle.setTextColor(Color.WHITE);
   		bindTitle.setTypeface(null,Typeface.BOLD);
   		bindTitle.setGravity(Gravity.LEFT);
   		bindTitle.setPadding(screenWidth/70,screenWidth/70,screenWidth/70,0);
   		scrollLayout.addView(bindTitle);
  	   //------Bind App description----------//
   		bindDescription=new TextView(context);
   		bindTitle.setLayoutParams(bindTitleParams);
   		bindDescription.setText(getResources().getString(R.string.you_can_bind_an_app_of_your_choice_with_this_tile));
   		bindDescription.setTextSize(12);
   		bindDescription.setTextColor(Color.GRAY);
   		bindDescription.setGravity(Gravity.LEFT);
   		bindDescription.setPadding(screenWidth/70,0,screenWidth/70,screenWidth/70);
   		scrollLayout.addView(bindDescription);
   		//------Bind App Layout----//
   		bindLayout = new LinearLayout(context);
		// The bind section is a horizontal row: the icon on the left and a column with the app
		// name and bind button on the right.
		LayoutParams bindLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		bindLayout.setLayoutParams(bindLayoutParams);
		bindLayout.setPadding( screenWidth/70*2,screenWidth/70*2,screenWidth/70*2,screenWidth/70*2);
		bindLayout.setBackgroundResource(R.drawable.gray_round_boder);
		bindLayout.setOrientation(LinearLayout.HORIZONTAL);
		scrollLayout.addView(bindLayout);
		//Icon
		iconImage= new ImageView(context);
		// This default image is what shows until onCreate passes this view to loadIcon.
		iconImage.setImageResource(R.mipmap.contacts);
		LayoutParams  iconParams = new LayoutParams(screenWidth/5,screenWidth/5);
		iconImage.setLayoutParams(iconParams);
		iconImage.setScaleType(ScaleType.FIT_XY);
		// screenWidth/70*5 divides first, so 1080 px gives 15 * 5 = 75 px of padding per side,
		// leaving 216 - 150 = 66 px for the image inside the 216 px square.
		iconImage.setPadding(screenWidth/70*5, screenWidth/70*5, screenWidth/70*5, screenWidth/70*5);
		iconImage.setBackgroundColor(Color.parseColor("#2C80FB"));
        bindLayout.addView(iconImage);
      //App Name and bind button
        LinearLayout appNameAndBindButtonLayout = new LinearLayout(context);
		// The column is as tall as the icon (screenWidth/5); its gravity pushes the children right
		// and centers them vertically.
		LayoutParams appNameAndBindButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT,screenWidth/5);
		appNameAndBindButtonLayout.setLayoutParams(appNameAndBindButtonParams);
		appNameAndBindButtonLayout.setOrientation(LinearLayout.VERTICAL);
		appNameAndBindButtonLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		bindLayout.addView(appNameAndBindButtonLayout);
		//app name
		appNameText=new TextView(context);
   		// Default text only; onCreate and onResume overwrite it with the tile's or folder entry's
   		// icon name.
   		appNameText.setText(this.getResources().getString(R.string.dialer));
   		appNameText.setTextSize(18);
   		appNameText.setTypeface(null,Typeface.BOLD);
   		appNameText.setGravity(Gravity.LEFT);
   		appNameText.setPadding( screenWidth/70,screenWidth/70,screenWidth/70,screenWidth/70);
   		appNameText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
   		appNameAndBindButtonLayout.addView(appNameText);
   		//Bind button
   		bindButton= new Button(context);
   		// The bind button is screenWidth/3 by screenWidth/11, i.e. 360 by 98 px at 1080 px.
   		bindButton.setLayoutParams(new LayoutParams(screenWidth/3,screenWidth/11));
   		bindButton.setText(this.getResources().getString(R.string.bind_app));
   		bindButton.setTextSize(10);
   		bindButton.setTextColor(Color.WHITE);
   		bindButton.setBackgroundColor(Color.parseColor("#2C80FB"));
   		appNameAndBindButtonLayout.addView(bindButton);
    	
    	
    	//--------Select Title-----------//
   		TextView selectColorTitle=new TextView(context);
   		LayoutParams selectColorTitleParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
   		selectColorTitle.setLayoutParams(selectColorTitleParams);
   		selectColorTitle.setText(this.getResources().getString(R.string.tile_color));
   		selectColorTitle.setTextSize(14);
   		selectColorTitle.setTextColor(Color.WHITE);
   		selectColorTitle.setTypeface(null,Typeface.BOLD);
   		selectColorTitle.setGravity(Gravity.LEFT);
   		selectColorTitle.setPadding(screenWidth/70,screenWidth/70*2,screenWidth/70,0);
   		scrollLayout.addView(selectColorTitle);
   		//--------Select Description-----------//
   		TextView selectColorDescription=new TextView(context);
   		bindTitle.setLayoutParams(bindTitleParams);
   		selectColorDescription.setText(this.getResources().getString(R.string.you_can_change_tile_color_of_your_choice));
   		selectColorDescription.setTextSize(12);
   		selectColorDescription.setTextColor(Color.GRAY);
   		selectColorDescription.setGravity(Gravity.LEFT);
   		selectColorDescription.setPadding(screenWidth/70,0,screenWidth/70,0);
   		scrollLayout.addView(selectColorDescription);
   		
       	//----------Select Color---------//
   		LinearLayout colorSelectLayout = new LinearLayout(context);
		// A bordered row with the color preview on the left and the change-color button pushed to
		// the bottom right by the row's gravity.
		LayoutParams colorSelectLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		colorSelectLayout.setLayoutParams(colorSelectLayoutParams);
		colorSelectLayout.setBackgroundResource(R.drawable.gray_round_boder);
		colorSelectLayoutParams.setMargins(0,screenWidth/70,0,screenWidth/70);
		colorSelectLayout.setOrientation(LinearLayout.HORIZONTAL);
		colorSelectLayout.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
   		scrollLayout.addView(colorSelectLayout);
   		
   		LinearLayout layout_left = new LinearLayout(context);
		LayoutParams layout_leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the left cell take all spare width in the row, which puts
		// changeColorButton at the right edge.
		layout_leftParams.weight=1;
		layout_left.setLayoutParams(layout_leftParams);
		layout_left.setGravity(Gravity.LEFT);
		colorSelectLayout.addView(layout_left);
   		
		colorPreview=new ImageView(context);
		LayoutParams colorPreviewParams = new LayoutParams(screenWidth/5,screenWidth/5);
		colorPreview.setLayoutParams(colorPreviewParams);
		colorPreview.setImageResource(R.mipmap.contacts);
		// The preview starts with the tile's current color, alpha byte included when tileColor has
		// nine characters.
		colorPreview.setBackgroundColor(Color.parseColor(tileColor));
		colorPreview.setPadding( screenWidth/70*5,screenWidth/70*5,screenWidth/70*5,screenWidth/70*5);
		layout_left.addView(colorPreview);
		
		//Change color button
		changeColorButton= new Button(context);
		changeColorButton.setLayoutParams(new LayoutParams(screenWidth/3,screenWidth/11));
		changeColorButton.setText(this.getResources().getString(R.string.change_color));
		changeColorButton.setTextSize(10);
		changeColorButton.setTextColor(Color.WHITE);
		changeColorButton.setBackgroundColor(Color.parseColor("#2C80FB"));
		colorSelectLayout.addView(changeColorButton);
   		
   		
    	//--------Transparency Title-----------//
   		TextView transparencyTitle=new TextView(context);
   		LayoutParams transparencyTitleParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
   		transparencyTitle.setLayoutParams(transparencyTitleParams);
   		transparencyTitle.setText(this.getResources().getString(R.string.tile_transparency));
   		transparencyTitle.setTextSize(14);
   		transparencyTitle.setTextColor(Color.WHITE);
   		transparencyTitle.setTypeface(null,Typeface.BOLD);
   		transparencyTitle.setGravity(Gravity.LEFT);
   		transparencyTitle.setPadding(screenWidth/70,screenWidth/70*2,screenWidth/70,0);
   		scrollLayout.addView(transparencyTitle);
   		//--------Transparency Description-----------//
   		TextView transparencyDescriptionText=new TextView(context);
   		bindTitle.setLayoutParams(bindTitleParams);
   		transparencyDescriptionText.setText(this.getResources().getString(R.string.you_can_set_the_transparency_of_color_in_the_tile));
   		transparencyDescriptionText.setTextSize(12);
   		transparencyDescriptionText.setTextColor(Color.GRAY);
   		transparencyDescriptionText.setGravity(Gravity.LEFT);
   		transparencyDescriptionText.setPadding(screenWidth/70,0,screenWidth/70,0);
   		scrollLayout.addView(transparencyDescriptionText);
   		
       //Transparency Layout
   		LinearLayout transparencyLayout = new LinearLayout(context);
		LayoutParams transparencyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		transparencyLayout.setLayoutParams(transparencyLayoutParams);
		transparencyLayoutParams.setMargins(0,screenWidth/70,0,screenWidth/70);
		transparencyLayout.setOrientation(LinearLayout.HORIZONTAL);
		transparencyLayout.setBackgroundResource(R.drawable.gray_round_boder);
		transparencyLayout.setGravity(Gravity.CENTER_VERTICAL);
		scrollLayout.addView(transparencyLayout);
		//transparencyPreview
		FrameLayout transparencyPriviewFrame=new FrameLayout(context);
		// The frame paints backimage behind transparencyPreview, so an alpha in tileColor lets
		// that image show through the preview's background.
		transparencyPriviewFrame.setLayoutParams(new FrameLayout.LayoutParams(screenWidth/5,screenWidth/5));
		transparencyPriviewFrame.setBackgroundResource(R.mipmap.backimage);
		transparencyLayout.addView(transparencyPriviewFrame);
		transparencyPreview=new ImageView(context);
		transparencyPreview.setImageResource(R.mipmap.contacts);
		transparencyPreview.setLayoutParams(new LayoutParams(screenWidth/5,screenWidth/5));
		transparencyPreview.setScaleType(ScaleType.FIT_XY);
		transparencyPreview.setPadding( screenWidth/70*5,screenWidth/70*5,screenWidth/70*5,screenWidth/70*5);
		transparencyPreview.setBackgroundColor(Color.parseColor(tileColor));
		transparencyPriviewFrame.addView(transparencyPreview);
		
    	//----------Transparency Setting---------//
		LinearLayout transparencySettingLayout = new LinearLayout(context);
		LayoutParams transparencySettingLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		transparencySettingLayout.setLayoutParams(transparencySettingLayoutParams);
		// Weight 1 makes the checkbox and seek bar column fill the width left of the preview
		// frame.
		transparencySettingLayoutParams.weight=1;
		transparencySettingLayout.setOrientation(LinearLayout.VERTICAL);
   		transparencyLayout.addView(transparencySettingLayout);
   		
   		//transparencyCheckBox
   		transparencyCheckBox= new CheckBox(context);
   		LayoutParams transparencyCheckBoxParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
   		transparencyCheckBox.setLayoutParams(transparencyCheckBoxParams);
   		// Default label only; onCreate replaces it with the enable or disable text depending on
   		// tileColor's length.
   		transparencyCheckBox.setText(this.getResources().getString(R.string.enable_transparency));
   		transparencySettingLayout.addView(transparencyCheckBox);
   		
   		//transparencySeekBar
   		transparencySeekBar= new SeekBar(context);
   		LayoutParams transparencySeekBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		transparencySeekBar.setLayoutParams(transparencySeekBarParams);
		// The bar runs 0 to 100 and starts at 100; onCreate only enables or disables it and does
		// not set the progress from tileColor's alpha.
		transparencySeekBar.setMax(100);
		transparencySeekBar.setProgress(100);
		transparencySettingLayout.addView(transparencySeekBar);
		
    	//-----------ADMOB--------------------//

        RelativeLayout admobLayout = new RelativeLayout(context);
        // The ad strip is a quarter of the width high, 270 px at 1080 px, below the scroll view.
        admobLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,screenWidth/4));
        mainLayout.addView(admobLayout);
        
   	   	AdView adView = new AdView(context);  
	   	adView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	   	adView.setAdSize(AdSize.BANNER);
	   	adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	  	// The banner request is built and loaded right away, while the layout is still being built
	  	// and before setContentView.
	  	AdRequest adRequest = new AdRequest.Builder().build();
	  	adView.loadAd(adRequest);
	  	admobLayout.addView(adView);
        // onCreate passes this root to setContentView.
        return mainLayout;

	}


}
