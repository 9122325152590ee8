/*
 * Lets the user choose an app to bind, taken either from all launchable apps or only from given
 * package names. The integer extra IS_DEFAULT_APP_FOUND selects the list, the message text and the
 * adapter's last two arguments. onCreate builds a launcherplus AppListAdapter for the
 * ExpandableListView and hides the tool layout and the close button. It then attaches listeners
 * for clearing the search text, expanding groups and filtering as text is typed. The two loaders
 * scan the package manager the same way and differ only in filtering by package name.
 */
package metro.win.launcherplus.otheractivity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import metro.win.launcherplus.AppInfo;
import metro.win.launcherplus.AppListAdapter;
import metro.win.launcherplus.NameHolder;
import metro.win.launcherplus.R;

public class BindAppActivity extends Activity {

	ExpandableListView appsList;
	EditText searchBox;
	AppListAdapter adapter;
	ImageView searchButton, closeButton, settingsButton;
	int expandedGroup = -1;
	ArrayList<Boolean> expandedGroups = new ArrayList<Boolean>();
	String groupSeparator = "#";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allapps_fragment);

		appsList = (ExpandableListView) findViewById(R.id.allappslist);
		searchBox = (EditText) findViewById(R.id.search_apps);

		Bundle extras = getIntent().getExtras();   
		// With no extras the flag is 1. If extras exist but lack the key, Bundle.getInt returns 0,
		// which shows the not-found message.
		int defaultAppFlag = 1;
		if (extras != null) {
			defaultAppFlag = extras.getInt("IS_DEFAULT_APP_FOUND");
		}

		// Flags 0, 1, 3 and 5 list every launchable app. Flags 2 and 4 list only the packages in
		// MORE_APP_OF_SAMENAME. Flags 3, 4 and 5 differ from 0, 2 and 1 only in the last two
		// adapter arguments.
		if(defaultAppFlag == 0){
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setTextColor(Color.parseColor("#FF0000"));
			// For a flag outside 0 to 5, no branch assigns adapter, so the list is given a null
			// adapter at setAdapter.
			adapter = new AppListAdapter(loadInstalledApps(), this, 0, 0, false, true, false);
		} else if(defaultAppFlag == 1) {
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setVisibility(View.GONE);
			adapter = new AppListAdapter(loadInstalledApps(), this, 0, 0, false, true, false);
		}  else if(defaultAppFlag == 2){
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setVisibility(View.VISIBLE);
			// Flags 2 and 4 hide the search box and replace the message with a white question.
			searchBox.setVisibility(View.GONE);
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setTextColor(Color.parseColor("#FFFFFF"));
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setText("Which app do you want to open?");
			// This branch is reached only when extras was non-null, because the flag defaults to 1
			// otherwise.
			ArrayList<String> packages = extras.getStringArrayList("MORE_APP_OF_SAMENAME");
			adapter = new AppListAdapter(loadMatchingApps(packages), this, 0, 0, false, true, false);
		} else if(defaultAppFlag == 3){
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setTextColor(Color.parseColor("#FF0000"));
			adapter = new AppListAdapter(loadInstalledApps(), this, 0, 0, false, false, true);
		}  else if(defaultAppFlag == 4){
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setVisibility(View.VISIBLE);
			searchBox.setVisibility(View.GONE);
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setTextColor(Color.parseColor("#FFFFFF"));
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setText("Which app do you want to open?");
			ArrayList<String> packages = extras.getStringArrayList("MORE_APP_OF_SAMENAME");
			adapter = new AppListAdapter(loadMatchingApps(packages), this, 0, 0, false, false, true);
		} else if(defaultAppFlag == 5) {
			((TextView) findViewById(R.id.defaultappnotfoundtv)).setVisibility(View.GONE);
			adapter = new AppListAdapter(loadInstalledApps(), this, 0, 0, false, false, true);
		}

		((LinearLayout)findViewById(R.id.allappstoollayout)).setVisibility(View.GONE);
		searchButton = (ImageView) findViewById(R.id.allappsearch);
		settingsButton = (ImageView) findViewById(R.id.settingallapps);
		appsList.setAdapter(adapter);
		closeButton = (ImageView) findViewById(R.id.searchclose);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(new ClearTextClickListener(this));
		appsList.setOnGroupExpandListener(new GroupExpandListener(this));
		searchBox.addTextChangedListener(new FilterTextWatcher(this));
	}	

	/**
	 * Works like the folder picker's loader: it keeps apps that have a launch intent and gives
	 * each a single-entry shortcut list holding its package name. It leaves the selected flag
	 * unset and sorts the result by nameComparator.
	 */
	public ArrayList<AppInfo> loadInstalledApps() {
		List<ApplicationInfo> list = getPackageManager()
				.getInstalledApplications(0);

		if (list == null) {
			list = new ArrayList<ApplicationInfo>();
		}

		ArrayList<AppInfo> applist = new ArrayList<AppInfo>(list.size());

		for (ApplicationInfo info : list) {
			// Packages without a launch intent are skipped before any label or icon is loaded.
			if (getPackageManager().getLaunchIntentForPackage(
					info.packageName) == null) {
				continue;
			}

			AppInfo info1 = new AppInfo(this, info);
			info1.loadLabel();
			info1.loadIcon();
			ArrayList<NameHolder> compositeName = new ArrayList<NameHolder>();
			NameHolder name1 = new NameHolder();
			name1.setName(info1.getPackageName());
			compositeName.add(name1); 
			info1.setShortcuts(compositeName);
			applist.add(info1);
		}

		Collections.sort(applist, nameComparator);
		return applist;
	}

	/**
	 * Keeps only launchable apps whose package name appears in packageNames. For example, if
	 * packageNames holds a.b twice and c.d, and only a.b is installed and launchable, the result
	 * has one entry. The loop runs over installed apps, so a repeated name never adds a duplicate.
	 */
	public ArrayList<AppInfo> loadMatchingApps(ArrayList<String> packageNames){
		List<ApplicationInfo> list = getPackageManager()
				.getInstalledApplications(0);

		if (list == null) {
			list = new ArrayList<ApplicationInfo>();
		}

		ArrayList<AppInfo> applist = new ArrayList<AppInfo>(list.size());

		for (ApplicationInfo info : list) {
			if (getPackageManager().getLaunchIntentForPackage(
					info.packageName) == null) {
				continue;
			}

			// Label and icon are loaded for every launchable app before the membership test,
			// including apps that are then dropped.
			AppInfo info1 = new AppInfo(this, info);
			info1.loadLabel();
			info1.loadIcon();
			ArrayList<NameHolder> compositeName = new ArrayList<NameHolder>();
			NameHolder name1 = new NameHolder();
			if(packageNames.contains(info1.getPackageName())){
				name1.setName(info1.getPackageName());
				compositeName.add(name1); 
				info1.setShortcuts(compositeName);
				applist.add(info1);
			}
		}

		Collections.sort(applist, nameComparator);
		return applist;
	}

	// create a compare object to sort arraylist
	public static final Comparator<AppInfo> nameComparator = new NameComparator();
}
