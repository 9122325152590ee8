/*
 * Closes search: clearing the text makes SearchTextWatcher refilter to the full list. It then
 * restores the search icon, collapses the open group and hides the keyboard.
 */
package metro.win.launcherplus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchCloseListener implements View.OnClickListener {

    final AllAppsFragment fragment;

    SearchCloseListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchBox.setText("");
        fragment.searchBox.setVisibility(View.GONE);
        fragment.closeIcon.setVisibility(View.GONE);
        fragment.searchIcon.setVisibility(View.VISIBLE);
        // -1 means no group is open.
        if (MainActivity.expandedGroup != -1) {
            fragment.appList.collapseGroup(MainActivity.expandedGroup);
        }
        InputMethodManager inputManager = (InputMethodManager) MainActivity.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager
                .hideSoftInputFromWindow(fragment.searchBox.getWindowToken(), 0);
    }
}
