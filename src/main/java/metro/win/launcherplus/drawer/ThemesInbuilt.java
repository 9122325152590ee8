/*
 * Lists themes read from the AppSetup database and applies the one the user taps. onCreate builds
 * the view tree in code, opens AppSetup, reads getThemeList into list, closes it and feeds list to
 * an ArrayAdapter. The item listener goes through selectTheme to applyTheme, which indexes the
 * same list, so a row position maps straight to an entry. applyTheme stores the chosen theme
 * number in LauncherState and the database, reloads color settings, loads the theme and finishes.
 * onResume finishes the screen when LauncherState.isDragEnabled is set, clearing the flag first.
 */
package metro.win.launcherplus.drawer;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.R;
import metro.win.launcherplus.data.AppSetup;

@SuppressWarnings("deprecation")
public class ThemesInbuilt extends Activity {
	int screenWidth,screenHeight;
	ImageView backButton;
	Button downloadButton;
	/**
	 * Theme entries shown in the list; filled in onCreate and read by applyTheme, so positions
	 * must stay in step with the adapter.
	 */
	ArrayList<String> list;
	ListView themesList;

	// Lets the list item listener apply the chosen theme
	static void selectTheme(ThemesInbuilt activity, int pos) {
		activity.applyTheme(pos);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		setContentView(buildLayout(this));
		// Listeners are attached after buildLayout, which creates backButton and downloadButton.
		backButton.setOnClickListener(new CloseClickListener(this));
		downloadButton.setOnClickListener(new ThemesInbuiltClickListener(this));

		
		// The database is opened only for the read and closed before the adapter is built; list
		// must be filled before the adapter uses it.
		AppSetup appSetup = new AppSetup(this);
		appSetup.open();
		list=appSetup.getThemeList();
		appSetup.close();
		

		ArrayAdapter<String> arrayAdapter  = new ArrayAdapter<String>(this,R.layout.themeslisttextview,list);
		themesList.setAdapter(arrayAdapter);
		themesList.setOnItemClickListener(new ThemesInbuiltItemClickListener(this));

	}	

	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the shared flag before finishing means it closes this screen on one resume
		// only.
		if(LauncherState.isDragEnabled ){
			LauncherState.isDragEnabled=false; 
			finish();
		}		
	}
	
	
	private void applyTheme(int pos){
		// Drops the first five characters of the entry and keeps the rest as the theme number,
		// e.g. an entry "Theme 3" gives " 3", trimmed to "3". An entry shorter than five
		// characters throws StringIndexOutOfBoundsException.
		String themeEntry=list.get(pos);
		String themeNumber=themeEntry.substring(5);
		LauncherState.hasThemeChanged=true;
		LauncherState.colorSettings.put("CURRENT_THEME_NO",themeNumber.trim());  

		// Order matters here: the stored setting is updated first, then color settings are
		// reloaded from it, then the theme is loaded by its parsed number, which throws
		// NumberFormatException if the text is not an integer.
		AppSetup appSetup=new AppSetup(this);
		appSetup.open();
		appSetup.updateColorSetting("CURRENT_THEME_NO", themeNumber.trim());
		appSetup.reloadColorSettings();
		appSetup.loadTheme(Integer.parseInt(themeNumber.trim()));
		appSetup.close();

		finish();		
	}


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
		titleText.setText("Themes");
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(18);
		titleText.setTypeface(null,Typeface.BOLD);
		toolLayout.addView(titleText);

		ScrollView scrollView=new ScrollView(this);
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


		themesList=new ListView(context);
		// A ListView inside a ScrollView does not size itself to its rows, so it gets an explicit
		// height: screen height minus four toolbar heights. At 1080 by 1920 that is 1920 - 405 -
		// 135 = 1380 px.
		ViewGroup.LayoutParams listparam = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,screenHeight-(screenWidth/8*3)-screenWidth/8);
		themesList.setLayoutParams(listparam);
		layout.addView(themesList);

		downloadButton=new Button(context);
		ViewGroup.LayoutParams buttonparam = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,screenWidth/8);
		downloadButton.setLayoutParams(buttonparam);
		downloadButton.setTextColor(Color.WHITE);
		downloadButton.setBackgroundColor(Color.parseColor("#2C80FB"));
		downloadButton.setText("Download more themes");
		layout.addView(downloadButton);
		// The button stays GONE, though onCreate still attaches its click listener.
		downloadButton.setVisibility(View.GONE);
		

		return mainLayout;
	}


	
}
