/*
 * Forwards each selected page index from the demo pager to DemoActivity.updateDots so the dot
 * strip tracks the current page; scroll callbacks do nothing.
 */
package metro.win.launcherplus.demoactivity;

import androidx.viewpager.widget.ViewPager;

class DemoPageListener implements ViewPager.OnPageChangeListener {

    private final DemoActivity demoActivity;

    DemoPageListener(DemoActivity activity)
    {
        this.demoActivity = activity;
    }

    public void onPageSelected(int page)
    {
        this.demoActivity.updateDots(page);
    }

    public void onPageScrollStateChanged(int arg1) {}

    @Override
    public void onPageScrolled(int arg1, float arg2, int arg3) {}

}
