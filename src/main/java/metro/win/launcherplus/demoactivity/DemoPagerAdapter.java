package metro.win.launcherplus.demoactivity;

import a.f.a.g;
import a.f.a.n;
import a.f.a.y;

import android.content.Context;

public class DemoPagerAdapter extends y {

    a.i.a.f pager;
    private Context context;

    public DemoPagerAdapter(Context context, n fm, a.i.a.f pager){
        super(fm);
        this.context = context;
        this.pager = pager;
    }

    @Override
    public g b(int position){

        g fragment = new g();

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

    /**
     * Must equal DemoActivity.pageCount, or pages and dots fall out of step.
     */
    @Override
    public int a() {
        return 2;
    }

}
