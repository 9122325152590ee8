/*
 * Filters the adapter's app list by label prefix, ignoring case, and swaps the result into the
 * adapter's visibleApps. Following Filter's contract, performFiltering runs off the UI thread and
 * reads adapter.allApps as the unfiltered source. publishResults then runs on the UI thread and
 * notifies the list.
 */
package metro.win.launcherplus;

import android.widget.Filter;

import java.util.ArrayList;

class AppFilter extends Filter {

    final AppListAdapter adapter;

    AppFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        final FilterResults oReturn = new FilterResults();
        final ArrayList<AppInfo> results = new ArrayList<>();
        // The constructor normally sets allApps; if it is null, the currently visible list is
        // copied as the source.
        if (adapter.allApps == null) {
            adapter.allApps = new ArrayList<>(adapter.visibleApps);
        }
        if (charSequence != null && charSequence.length() != 0) {
            charSequence = charSequence.toString().toLowerCase();
            for (int i = 0; i < adapter.allApps.size(); i++) {
                // Prefix match on the lowercased label: query "ca" matches "Camera" but not
                // "Pocket Cast".
                if (adapter.allApps.get(i).getLabel().toLowerCase()
                        .startsWith(charSequence.toString())) {
                    // Builds a new AppInfo with its own label, icon and single NameHolder instead
                    // of reusing the source entry.
                    AppInfo toAdd = new AppInfo(adapter.context,adapter.allApps.get(i)
                            .getAppInfo());
                    toAdd.loadLabel();
                    toAdd.loadIcon();
                    ArrayList<NameHolder> nameHolders =
                            new ArrayList<>();
                    NameHolder obj = new NameHolder();
                    obj.setName(toAdd.getPackageName());
                    nameHolders.add(obj);
                    toAdd.setShortcuts(nameHolders);
                    results.add(toAdd);
                }
            }
            oReturn.count = results.size();
            oReturn.values = results;
        } else {
            // A null or empty query brings back the full list.
            oReturn.count = adapter.allApps.size();
            oReturn.values = adapter.allApps;
        }
        return oReturn;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence charSequence,
            FilterResults filterResults) {
        adapter.visibleApps = (ArrayList<AppInfo>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
