/*
 * Tests the prompts MainActivity raises on start and resume. These are the tutorial DemoActivity,
 * which opens on the first start only; a rate dialog and an interstitial, both driven by counters
 * in the "metro.win.launcherplus" preferences; and the reset of those counters when the package's
 * version code changes. Each resume goes through an ActivityController pause and resume, and setup
 * counts as the first resume. Preferences persist across repeated start() calls within a test, so
 * a second start sees the first one's state.
 */
package metro.win.launcherplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import metro.win.launcherplus.demoactivity.DemoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartupPromptsTest {

    /**
     * Sets up a fresh MainActivity and then pauses the choreographer, so later looper idling runs
     * queued messages without frame callbacks.
     */
    private static ActivityController<MainActivity> start() throws Exception {
        Device.useWeatherService();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowChoreographer.setPaused(true);
        return launcher;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("metro.win.launcherplus", Context.MODE_PRIVATE);
    }

    /**
     * Clicks the first view under root whose text matches. found.get(0) throws if no view has that
     * text, which fails the test.
     */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void tutorialOpensOverTheFirstStartOnly() throws Exception {
        start();
        // The launcher only sends an intent for the tutorial, so the activity is built here from
        // that intent to drive its pages.
        Intent started = Device.started(DemoActivity.class.getName());
        DemoActivity tutorial = Robolectric.buildActivity(DemoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = tutorial.getWindow().getDecorView();
        ViewPager pages = root.findViewById(R.id.demoback);
        tap(root, "Next");
        assertEquals(1, pages.getCurrentItem());
        // The dot row is the second child of the pager's parent. After one Next, dot 0 shows
        // ic_circle and dot 1 shows fill_circl, marking page 1.
        LinearLayout dots = (LinearLayout) ((LinearLayout) pages.getParent()).getChildAt(1);
        assertEquals(R.mipmap.ic_circle, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.fill_circl, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        tap(root, "Got it!");
        assertTrue(tutorial.isFinishing());

        // The second start shares stored preferences with the first, and no DemoActivity intent
        // follows it.
        start();
        assertNull(Device.started(DemoActivity.class.getName()));
    }

    @Test
    public void rateDialogShowsOnTheNinthResumeUntilRated() throws Exception {
        ActivityController<MainActivity> launcher = start();
        // Setup was resume 1, so this loop covers resumes 2 to 8 and no dialog appears. The ninth
        // resume, on the next line, shows it.
        for (int resume = 2; resume < 9; resume++) launcher.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        launcher.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Choosing the reminder closes the dialog and resets the running index to 0. Nine more
        // resumes then raise nothing new, and the tenth shows a new dialog.
        tap(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.reminder));
        assertFalse(dialog.isShowing());
        assertEquals(0, prefs().getInt(LauncherState.appRaterRunningIndexKey, -1));
        for (int resume = 0; resume < 9; resume++) launcher.pause().resume();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        launcher.pause().resume();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Earlier intents are cleared so that the next started activity is the store page opened
        // by the five-star choice.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.ratefivestar));
        assertEquals("market://details?id=metro.win.launcherplus",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean(LauncherState.ratingDoneKey, false));
        // Once ratingDoneKey is true, even ten more resumes raise no new dialog.
        for (int resume = 0; resume < 10; resume++) launcher.pause().resume();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialShowsOnTheTenthResumeAndAnUpdateRestartsTheCounters() throws Exception {
        ActivityController<MainActivity> launcher = start();
        // The ad counter is -3 after setup and 5 after resume 9, so it rises by one per resume: -3
        // + 8 = 5. The tenth resume shows the ad, and once the load is reported the counter is 1.
        assertEquals(-3, prefs().getInt(LauncherState.adsCountKey, 0));
        for (int resume = 2; resume < 10; resume++) launcher.pause().resume();
        assertEquals(5, prefs().getInt(LauncherState.adsCountKey, 0));
        launcher.pause().resume();
        // The stand-in reports the load through the main looper, behind the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, prefs().getInt(LauncherState.adsCountKey, 0));
        // After the ad has been shown, interstitialAd no longer reports a loaded ad.
        assertFalse(MainActivity.interstitialAd.isLoaded());

        // Raising the package's versionCode to 2 and starting again resets the ad counter to -3
        // and the rater running index to 2, and stores 2 as the known version code.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("metro.win.launcherplus").versionCode = 2;
        start();
        assertEquals(-3, prefs().getInt(LauncherState.adsCountKey, 0));
        assertEquals(2, prefs().getInt(LauncherState.appRaterRunningIndexKey, 0));
        assertEquals(2, prefs().getInt(LauncherState.appVersionCodeKey, 0));
    }

    @Test
    public void updateAppRaterStateTwoSetsTargetFifteenAndUnknownStatesChangeNothing() {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(LauncherState.appRaterRunningIndexKey, 4).putInt(LauncherState.appRaterTargetIndexKey, 9).commit();
        // With state 5, the stored running index 4 stays as it was. State 2 sets the target index
        // to 15 and the running index to 0, replacing the stored 9 and 4.
        LauncherUtils.updateAppRater(7, 5, prefs);
        assertEquals(4, prefs.getInt(LauncherState.appRaterRunningIndexKey, -1));
        LauncherUtils.updateAppRater(7, 2, prefs);
        assertEquals(15, prefs.getInt(LauncherState.appRaterTargetIndexKey, -1));
        assertEquals(0, prefs.getInt(LauncherState.appRaterRunningIndexKey, -1));
    }
}
