/*
 * Runs the launcher's two-page intro. It builds a tinted full-screen layout with a ViewPager above
 * a strip of page dots, records first-time setup through LauncherState and AppSetup, then attaches
 * DemoPagerAdapter. DemoPageListener calls updateDots on every page change, so the filled dot
 * follows the pager. pageCount must stay equal to the adapter's count of 2, because dots are
 * created and refreshed for each index below pageCount.
 */
package metro.win.launcherplus.demoactivity;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.R;
import metro.win.launcherplus.data.AppSetup;

public class DemoActivity extends FragmentActivity{

    ViewPager pager;
    /**
     * pageCount sets how many dots createDots makes and how many updateDots walks, and it must
     * match DemoPagerAdapter.getCount.
     */
    int initialPage = 1, pageCount = 2;
    private List<ImageView> dotViews;
    LinearLayout root,dotContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This must come first, because buildLayout creates the pager and the dot views that the
        // lines below use.
        setContentView(buildLayout(this));

        // The first-time flag is written both to the in-memory colorSettings map and, through
        // AppSetup, as a preference. The AppSetup calls run in this order before the pager is
        // shown.
        LauncherState.colorSettings.put("IS_FIRST_TIME_INITIALIZATION","1");
        AppSetup setup = new AppSetup(this);
        setup.initialize();
        setup.setPreference("IS_FIRST_TIME_INITIALIZATION","1");
        setup.loadDefaults();
        setup.finishSetup();
        DemoPagerAdapter pagerAdapter = new DemoPagerAdapter(getApplicationContext(), getSupportFragmentManager(), pager);
        pager.setAdapter(pagerAdapter);
        // The pager starts on page 0 with its dot filled. The listener is added afterwards, so
        // only later page changes refresh the dots.
        pager.setCurrentItem(0);
        updateDots(0);
        pager.addOnPageChangeListener(new DemoPageListener(this));

    }

    private LinearLayout buildLayout(Context context){
        root = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        root.setGravity(Gravity.CENTER);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(params);
        root.setBackgroundResource(R.mipmap.back2);

        LinearLayout tintedHolder = new LinearLayout(context);
        tintedHolder.setLayoutParams(params);
        tintedHolder.setOrientation(LinearLayout.VERTICAL);
        // Semi-transparent black laid over the root's background image; dotContainer reuses the
        // same colour.
        tintedHolder.setBackgroundColor(Color.parseColor("#BF000000"));
        root.addView(tintedHolder);

        pager = new ViewPager(context);
        // The pager and the dot strip both carry weight 1, so leftover height in tintedHolder is
        // split between them. The strip also starts from a fixed 100 px.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        pager.setLayoutParams(pagerParams);
        pager.setId(R.id.demoback);
        tintedHolder.addView(pager);

        dotContainer = new LinearLayout(context);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100, 1.0f);
        dotContainer.setGravity(Gravity.CENTER);
        dotContainer.setBackgroundColor(Color.parseColor("#BF000000"));
        dotContainer.setLayoutParams(dotParams);
        // createDots adds views to dotContainer, so it is called only after the container exists.
        createDots();
        tintedHolder.addView(dotContainer);
        return root;
    }

    /**
     * Gives the dot at currentPage fill_circl and every other dot ic_circle. For example,
     * currentPage 1 gives dot 0 ic_circle and dot 1 fill_circl. A value outside 0..pageCount-1
     * leaves no dot filled.
     */
    public void updateDots(int currentPage){
        Resources resources = getResources();
        for (int j = 0; j < pageCount; j++){
            Drawable draw;
            if (j == currentPage) {
                draw = resources.getDrawable(R.mipmap.fill_circl);//Deprecation Warning
            } else {
                draw = resources.getDrawable(R.mipmap.ic_circle);//Deprecation Warning
            }
            dotViews.get(j).setImageDrawable(draw);
        }
    }

    /**
     * Replaces dotViews with pageCount ImageViews of 35×35 px, each starting with the circle
     * drawable and 2 px of right padding. They are added to dotContainer in page order, so index j
     * matches page j.
     */
    public void createDots(){

        dotViews = new ArrayList<ImageView>();
        Resources res = getResources();

        for (int i = 0; i < pageCount; i++){
            ImageView imgView = new ImageView(this);
            Drawable draw = res.getDrawable(R.mipmap.circle);//Deprecation Warning
            imgView.setImageDrawable(draw);

            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(35, 35);

            imgView.setPadding(0, 0, 2, 0);
            dotContainer.addView(imgView, imgParams);
            dotViews.add(imgView);
        }
    }

}
