/*
 * Refilters the app list on every edit by passing the full current text to the filter of the
 * fragment's adapter; the other two callbacks do nothing.
 */
package metro.win.launcherplus;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final AllAppsFragment fragment;

    SearchTextWatcher(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // fragment.adapter is read on each call, so a rebuild in onResume is picked up.
        fragment.adapter.getFilter().filter(s.toString());
    }
}
