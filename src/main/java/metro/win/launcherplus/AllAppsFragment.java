/*
 * Shows the second pager page: an expandable, searchable list of the installed apps that have a
 * launch intent, sorted by label. onCreateView inflates the layout, loads a banner ad, builds an
 * AppListAdapter from loadApps and wires the search, drawer, back, close and group-expand
 * listeners. Each listener holds this fragment so it can reach its views. Search text goes through
 * SearchTextWatcher to the adapter's filter. onResume rebuilds the adapter only when
 * LauncherState.hasAppListChanged is set and then clears the flag, so the package scan runs once
 * per change rather than on every resume.
 */
package metro.win.launcherplus;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllAppsFragment extends Fragment {

    /**
     * Pager position read from the "val" argument; 1 when the fragment has no arguments.
     */
    int pageIndex;
    /**
     * Public so GroupExpandListener and SearchCloseListener can collapse groups on it.
     */
    public ExpandableListView appList;
    /**
     * Replaced by a new adapter in onResume when the app list changes; SearchTextWatcher reads
     * this field at each keystroke, so filtering reaches whichever adapter is current.
     */
    AppListAdapter adapter;
    ImageView closeIcon;
    ImageView searchIcon;
    EditText searchBox;
    ImageView settingsIcon;
    ImageView backIcon;

    /**
     * Shared label order for loadApps; it is collator based, so ordering follows the default
     * locale.
     */
    public static final Comparator<AppInfo> APP_ORDER = new AppNameComparator();

    /**
     * Stores the pager position in the arguments so onCreate can read it back, including after the
     * framework recreates the fragment.
     */
    static AllAppsFragment newInstance(int val) {
        AllAppsFragment f = new AllAppsFragment();
        Bundle b = new Bundle();
        b.putInt("val", val);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = 1;
        Bundle args = getArguments();
        if (args != null) {
            pageIndex = args.getInt("val");
        }
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.allapps_fragment, container, false);
        // Each inflation of this view issues a new banner request.
        AdView mAdView = (AdView) rootView.findViewById(R.id.allappsbanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        appList = (ExpandableListView) rootView
                .findViewById(R.id.allappslist);
        searchBox = (EditText) rootView.findViewById(R.id.search_apps);
        searchIcon = (ImageView) rootView.findViewById(R.id.allappsearch);
        settingsIcon = (ImageView) rootView.findViewById(R.id.settingallapps);
        backIcon = (ImageView) rootView.findViewById(R.id.backallapps);
        TextView tv = (TextView) rootView
                .findViewById(R.id.defaultappnotfoundtv);
        tv.setVisibility(View.GONE);
        // showActions is true, bindsTile and bindsFolderEntry are false. Each app row expands to
        // open, pin and uninstall buttons and never edits tiles.
        adapter = new AppListAdapter(loadApps(), MainActivity.appContext, 0,
                0, true, false, false);
        appList.setAdapter(adapter);
        // Puts the search row in its collapsed state: empty query, box and close icon gone, search
        // icon shown, keyboard hidden. SearchCloseListener restores this same state later.
        searchBox.setVisibility(View.GONE);
        closeIcon = (ImageView) rootView.findViewById(R.id.searchclose);
        closeIcon.setVisibility(View.GONE);
        InputMethodManager inputManager = (InputMethodManager) MainActivity.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager
                .hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        searchBox.setText("");
        searchBox.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        // Each listener keeps this fragment and reads its view fields only when it fires.
        searchIcon.setOnClickListener(new SearchShowListener(this));
        settingsIcon.setOnClickListener(new DrawerToggleListener(this));
        backIcon.setOnClickListener(new BackToFirstPageListener(this));
        closeIcon.setOnClickListener(new SearchCloseListener(this));
        appList.setOnGroupExpandListener(new GroupExpandListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        return rootView;
    }

    /**
     * Scans installed packages and keeps only those with a launch intent, dropping packages that
     * have no launcher entry. Each kept app has its label and icon loaded up front and gets one
     * NameHolder child carrying its package name, so each group expands to a single action row.
     * Runs on the calling thread, and its cost grows with the number of installed packages.
     */
    public ArrayList<AppInfo> loadApps() {
        List<ApplicationInfo> packages = MainActivity.appContext.getPackageManager()
                .getInstalledApplications(0);
        // A null result is treated as no packages, so the sizing and loop below still work.
        if (packages == null)
            packages = new ArrayList<>();
        final ArrayList<AppInfo> installedApps = new ArrayList<>(
                packages.size());
        for (ApplicationInfo appInfo : packages) {
            Intent intent = MainActivity.appContext.getPackageManager()
                    .getLaunchIntentForPackage(
                            appInfo.packageName);
            if (intent == null) {
                continue;
            }
            // The label must be loaded before the sort, because APP_ORDER treats a null label as
            // equal to anything.
            AppInfo installed = new AppInfo(MainActivity.appContext, appInfo);
            installed.loadLabel();
            installed.loadIcon();
            final ArrayList<NameHolder> nameList = new ArrayList<>();
            NameHolder nameObj = new NameHolder();
            nameObj.setName(installed.getPackageName());
            nameList.add(nameObj);
            installed.setShortcuts(nameList);
            installedApps.add(installed);
        }
        // Collator order puts "camera" before "Clock", where plain String order would put "Clock"
        // first because uppercase sorts before lowercase.
        Collections.sort(installedApps, APP_ORDER);
        return installedApps;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans only after something has set hasAppListChanged, for example
        // UninstallClickListener. The new adapter starts unfiltered, whatever text is in the
        // search box.
        if (LauncherState.hasAppListChanged) {
            adapter = new AppListAdapter(loadApps(), MainActivity.appContext, 0,
                    0, true, false, false);
            appList.setAdapter(adapter);
            LauncherState.hasAppListChanged = false;
       }
    }

}
