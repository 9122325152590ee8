/*
 * Hosts the launcher: a two-page pager with the tile grid at 0 and the app list at 1, a left
 * navigation drawer, and interstitial ads. onCreate runs AppSetup and the startup settings before
 * super.onCreate. It then stores itself in static fields that fragments and listeners read
 * directly, so those fields are valid only after onCreate has run. Preferences track first run or
 * upgrade, a rate-dialog counter and an ad counter. onResume advances both counters and shows the
 * rate dialog or loads an interstitial once they reach their thresholds. Back returns to the first
 * page and closes the drawer instead of leaving.
 */
package metro.win.launcherplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import metro.win.launcherplus.drawer.BaseFragment;
import metro.win.launcherplus.drawer.DrawerListAdapter;
import metro.win.launcherplus.data.AppSetup;
import metro.win.launcherplus.rate.RateDialog;
import metro.win.launcherplus.tile.PhotoTiles;

@SuppressLint("NewApi")
public class MainActivity extends BaseFragment {

    /**
     * Group currently expanded in the app list, or -1 for none; GroupExpandListener and
     * SearchCloseListener use it to collapse that group.
     */
    public static int expandedGroup = -1;
    /**
     * Set each time PagerAdapter creates page 0; null until then.
     */
    public static TileGridFragment firstPage;
    static AllAppsFragment allAppsFragment;
    /**
     * Static handles shared with fragments and listeners, such as pager for jumping to page 0 and
     * appContext for system services; they point at the most recently created instance.
     */
    public static CustomViewPager pager;
    public static DrawerLayout drawerLayout;
    public static LinearLayout leftDrawer;
    public static Activity activity;
    public static Context appContext;
    PagerAdapter pagerAdapter;
    /**
     * Created on the first qualifying resume and reused afterwards.
     */
    public static InterstitialAd interstitialAd;
    public static SharedPreferences prefs;
    LinearLayout background;
    DrawerListAdapter navAdapter;
    ListView navList;

    /**
     * On API 21 and up, lays content out behind the system bars, turns off translucent bars and
     * paints the navigation bar black; older versions keep the theme's bars.
     */
    private void enableTransparentNavigationBar() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The flags are ORed into the existing value, so flags already set stay set.
            window.getAttributes().systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * Shows the ad only once it has finished loading, then resets the ad counter to 1. Later
     * resumes raise the counter by one each (1 to 2, 3, 4, 5), and the resume that reads 5 loads
     * the next ad.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            MainActivity.prefs.edit().putInt(LauncherState.adsCountKey, 1).apply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup runs ahead of super.onCreate, and fullSizeIconNames is filled here before any tile
        // or list code checks it.
        AppSetup appSetup = new AppSetup(this);
        appSetup.prepareStorage();
        appSetup.createDefaults();
        appSetup.scheduleTasks();
        appSetup.restoreState();
        LauncherUtils.addFullSizeIconNames();
        appSetup.applyStartupSettings();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Static handles are set here; AllAppsFragment and the listeners that read appContext or
        // prefs depend on this having run.
        appContext = this;
        MainActivity.activity = this;
        MainActivity.prefs = getSharedPreferences("metro.win.launcherplus", Context.MODE_PRIVATE);
        // Resets the counters on first launch or when the installed version code is higher than
        // the stored one, for example stored 1 and current 2. With the ad counter at -4, each
        // resume adds one, so the tenth resume reads 5 and loads the first interstitial.
        if (MainActivity.prefs.getBoolean(LauncherState.firstTimeInitKey, true) || LauncherUtils
                .getAppVersionCode(this) > MainActivity.prefs
                .getInt(LauncherState.appVersionCodeKey, 1)) {
            MainActivity.prefs.edit().putBoolean(LauncherState.firstTimeInitKey, false).apply();
            MainActivity.prefs.edit().putInt(LauncherState.adsCountKey, -4).apply();
            MainActivity.prefs.edit().putBoolean(LauncherState.ratingDoneKey, false).apply();
            MainActivity.prefs.edit().putInt(LauncherState.appRaterRunningIndexKey, 1).apply();
            MainActivity.prefs.edit().putInt(LauncherState.appRaterTargetIndexKey, 9).apply();
            MainActivity.prefs.edit().putInt(LauncherState.appVersionCodeKey, LauncherUtils.getAppVersionCode(this)).apply();
        }
        MobileAds.initialize(this, getString(R.string.ads_app_id));
        Debug.stopMethodTracing();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pager = (CustomViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // The keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        background = (LinearLayout) findViewById(R.id.mainbackground);
        background.setBackgroundColor(Color.BLACK);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        navList = (ListView) findViewById(R.id.nav_list);
        navAdapter = new DrawerListAdapter(this);
        MainActivity.pager.pagingEnabled = true;
        navList.setAdapter(navAdapter);
        navList.setOnItemClickListener(new DrawerItemClickListener(this));
        // The drawer opens on every create.
        drawerLayout.openDrawer(Gravity.LEFT);
        enableTransparentNavigationBar();
    }

    /**
     * Leaves tile edit mode if the grid page exists, then moves to page 0 only if the pager is not
     * already there.
     */
    private void resetToFirstPage() {
        if (MainActivity.firstPage != null) {
            firstPage.exitEditMode();
        }
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Never calls super, so Back does not close the launcher; it only resets to the first page and
     * closes the drawer.
     */
    @Override
    public void onBackPressed() {
        resetToFirstPage();
        if (drawerLayout.isDrawerOpen(MainActivity.leftDrawer)) {
            drawerLayout.closeDrawer(MainActivity.leftDrawer);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only request code 3 is handled; for it, every tile whose type is 6 gets a new photo tile
        // view.
        switch (requestCode) {
            case 3: {
                // The first two results must both be granted for the true argument; any other
                // outcome rebuilds the same tiles with false instead.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    for (int i = 0; i < LauncherState.tiles.size(); i++) {
                        if (LauncherState.tiles.get(i).getTileType() == 6) {
                                // The new view is sized from the tile's current layout params.
                                final int width = LauncherState.tiles.get(i).getTileLayout()
                                        .getLayoutParams().width;
                                final int height = LauncherState.tiles.get(i).getTileLayout()
                                        .getLayoutParams().height;
                                TileGridFragment.addPhotoTile(LauncherState.tiles.get(i).getTileLayout(),
                                        PhotoTiles.createPhotoTile(appContext,
                                                LauncherState.tileMargin, width, height, true));
                        }
                    }
                } else {
                    for (int i = 0; i < LauncherState.tiles.size(); i++) {
                        if (LauncherState.tiles.get(i).getTileType() == 6) {
                            final int width = LauncherState.tiles.get(i).getTileLayout()
                                    .getLayoutParams().width;
                            final int height = LauncherState.tiles.get(i).getTileLayout()
                                    .getLayoutParams().height;
                            TileGridFragment.addPhotoTile(LauncherState.tiles.get(i).getTileLayout(),
                                    PhotoTiles.createPhotoTile(appContext,
                                            LauncherState.tileMargin, width, height, false));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until rating is marked done, the rate dialog shows once the running index reaches the
        // target (9 by default). Otherwise updateAppRater is called with the next index.
        if (!MainActivity.prefs.getBoolean(LauncherState.ratingDoneKey, false)) {
            final int runningIndex = MainActivity.prefs
                    .getInt(LauncherState.appRaterRunningIndexKey, 1);
            if (runningIndex >= MainActivity.prefs.getInt(LauncherState.appRaterTargetIndexKey, 9)) {
                LauncherUtils.updateAppRater(0, 4, MainActivity.prefs);
                RateDialog.showRateDialog(this, MainActivity.prefs);
            } else {
                LauncherUtils.updateAppRater(runningIndex + 1, 0, MainActivity.prefs);
            }
        }
        // A missing counter reads as 5, so an install that skipped the first-run reset loads an ad
        // on its first resume.
        final int adsCount = MainActivity.prefs
                .getInt(LauncherState.adsCountKey, 5);
        if (adsCount >= 5) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            // The ad object is reused; each qualifying resume sends a new load request, and the
            // listener is attached after the load call.
            if (MainActivity.interstitialAd == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            }
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdLoadListener(this));
        } else {
            // Below 5, the counter only advances by one per resume.
            MainActivity.prefs.edit().putInt(LauncherState.adsCountKey, adsCount + 1)
                    .apply();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the slide animations to the transition into this screen.
        this.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    /**
     * Creates the two pages on demand and updates the static firstPage and allAppsFragment handles
     * on every call, so they refer to the newest instances.
     */
    public static class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                firstPage = TileGridFragment.newInstance(position);
                return firstPage;
            } else {
                allAppsFragment = AllAppsFragment.newInstance(position);
                return allAppsFragment;
            }
        }

        @Override
        public int getCount() {
            // Page 0 is the tile grid and page 1 the app list.
            return 2;
        }

        // Always recreate pages when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
