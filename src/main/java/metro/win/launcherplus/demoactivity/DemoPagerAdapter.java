/*
 * Supplies the two intro pages to the ViewPager: position 0 yields FirstPageFragment and position
 * 1 yields SecondPageFragment. Both receive the same pager so their buttons can act on it.
 */
package metro.win.launcherplus.demoactivity;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;

public class DemoPagerAdapter extends FragmentPagerAdapter {

    ViewPager pager;
    private Context context;

    public DemoPagerAdapter(Context context, FragmentManager fm, ViewPager pager){
        super(fm);
        this.context = context;
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position){

        // Fallback for positions other than 0 and 1. With getCount returning 2, the pager only
        // asks for those two positions.
        Fragment fragment = new Fragment();

        switch (position)
        {
            case 0:
                fragment = FirstPageFragment.newInstance(context, pager);
                break;
            case 1:
                fragment = SecondPageFragment.newInstance(context, pager);
                break;
        }

        return fragment ;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
