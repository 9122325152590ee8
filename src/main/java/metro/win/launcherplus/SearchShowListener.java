/*
 * Opens search: shows the box and close icon, hides the search icon, focuses the box and asks for
 * the keyboard. SHOW_IMPLICIT marks the request as not made directly by the user, so the system
 * may decline it.
 */
package metro.win.launcherplus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchShowListener implements View.OnClickListener {

    final AllAppsFragment fragment;

    SearchShowListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchBox.setVisibility(View.VISIBLE);
        fragment.closeIcon.setVisibility(View.VISIBLE);
        fragment.searchIcon.setVisibility(View.GONE);
        fragment.searchBox.requestFocus();
        InputMethodManager imm = (InputMethodManager) MainActivity.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.searchBox, InputMethodManager.SHOW_IMPLICIT);
    }
}
