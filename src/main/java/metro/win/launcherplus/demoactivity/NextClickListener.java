/*
 * When the first page's Next button is clicked, switches the pager held statically in
 * FirstPageFragment to page index 1.
 */
package metro.win.launcherplus.demoactivity;

import android.view.View;

class NextClickListener implements View.OnClickListener{

    private final FirstPageFragment firstPageFragment;

    NextClickListener(FirstPageFragment fragment)
    {
        this.firstPageFragment = fragment;
    }

    public void onClick(View v1)
    {
        firstPageFragment.pager.setCurrentItem(1);
    }
}
