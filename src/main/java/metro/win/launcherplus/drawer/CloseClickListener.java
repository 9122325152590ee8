/*
 * Finishes the ThemesInbuilt activity it was built with whenever its view is clicked.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    private final ThemesInbuilt themesInbuilt;
    CloseClickListener(ThemesInbuilt activity)
    {
        this.themesInbuilt = activity;
    }

    public void onClick(View v1)
    {
        themesInbuilt.finish();
    }
}
