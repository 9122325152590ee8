/*
 * Backs the launcher's app lists with one expandable adapter, and its mode flags decide what
 * building a child row does. Group rows show the label and an icon over the default tile colour: a
 * bundled drawable matching the normalized label, or else the installed icon. Child rows either
 * wire the open, pin and uninstall buttons or write the app into LauncherState tiles and save the
 * layout. Because that write happens inside getChildView, it runs when the row is first drawn and
 * again on each redraw. AppFilter swaps visibleApps while allApps keeps the full list.
 */
package metro.win.launcherplus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Expandable list of apps: one group per app and one child row per NameHolder. The three flags
 * pick its role: showActions gives open, pin and uninstall buttons; bindsTile writes the chosen
 * app into the selected tile; bindsFolderEntry writes it into one entry of that tile's data.
 */
@SuppressLint({"DefaultLocale", "InflateParams"})
public class AppListAdapter extends BaseExpandableListAdapter implements
        Filterable {

    // Used for inflation and resources; the click listeners read it back through the adapter.
    Context context;
    String searchQuery = "";
    int rowCount;
    int columnCount;
    // Full list kept for filtering; it starts as the same list object as visibleApps.
    ArrayList<AppInfo> allApps;
    // List currently shown; every position argument indexes into it.
    ArrayList<AppInfo> visibleApps;
    char headerChar = '#';
    boolean showActions;
    boolean bindsTile;
    boolean bindsFolderEntry;

    public AppListAdapter(ArrayList<AppInfo> packages, Context context,
            int rowCount, int columnCount, boolean showActions,
            boolean bindsTile, boolean bindsFolderEntry) {
        super();
        allApps = packages;
        visibleApps = packages;
        this.context = context;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.showActions = showActions;
        this.bindsTile = bindsTile;
        this.bindsFolderEntry = bindsFolderEntry;
    }

    // Cached views of a group row, stored as the row's tag so a recycled row skips findViewById.
    public class GroupViewHolder {

        FrameLayout container;

        TextView label;

        ImageView icon;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return visibleApps.get(groupPosition).getShortcuts()
                .get(childPosition);
    }

    // Ids equal positions: the child index here, the group index in getGroupId.
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final NameHolder child = (NameHolder) getChild(groupPosition, childPosition);
        final String packageName = ((AppInfo) getGroup(groupPosition))
                .getPackageName();
        final String appName = ((AppInfo) getGroup(groupPosition)).getLabel();
        // A row is inflated only when no recycled view is passed in; the same layout serves every
        // mode.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.list_child_item, null);
        }
        // Tile mode: each time this row is built, the selected tile takes this app's label and
        // package.
        if (bindsTile) {
            LauncherState.tiles.get(LauncherState.selectedTileIndex).setIconName(appName);
            LauncherState.tiles.get(LauncherState.selectedTileIndex).setPackageName(packageName);
            String iconName = TileGridFragment
                    .normalizeName(String.valueOf(appName));
            int resId = context.getResources().getIdentifier(
                    iconName, "mipmap", context.getPackageName());
            // Same ICON_SIZE rule as PinClickListener: 1 when no mipmap exists for the normalized
            // name or the name is in fullSizeIconNames, otherwise 0.
            if (resId == 0) {
                LauncherState.tiles.get(LauncherState.selectedTileIndex).setIconSize(1);
            } else {
                if (LauncherState.fullSizeIconNames.contains(iconName)) {
                    LauncherState.tiles.get(LauncherState.selectedTileIndex).setIconSize(1);
                } else {
                    LauncherState.tiles.get(LauncherState.selectedTileIndex).setIconSize(0);
                }
            }
            // Saves immediately, so every rebuild of this row writes the layout again.
            LauncherUtils.saveTileLayout(context);
        }
        // Folder mode: editTileIndex picks which entry in the selected tile's folder list receives
        // the app, so both indexes must be in range.
        if (bindsFolderEntry) {
            List<Map<String, Object>> folderEntries = LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders();
            folderEntries.get(LauncherState.editTileIndex).put("ICON_NAME", appName);
            folderEntries.get(LauncherState.editTileIndex).put("PACK_NAME", packageName);
            String iconName = TileGridFragment
                    .normalizeName(String.valueOf(appName));
            int resId = context.getResources().getIdentifier(
                    iconName, "mipmap", context.getPackageName());
            if (resId == 0) {
                folderEntries.get(LauncherState.editTileIndex).put("ICON_SIZE", 1);
            } else {
                if (LauncherState.fullSizeIconNames.contains(iconName)) {
                    folderEntries.get(LauncherState.editTileIndex).put("ICON_SIZE", 1);
                } else {
                    folderEntries.get(LauncherState.editTileIndex).put("ICON_SIZE", 0);
                }
            }
            LauncherUtils.saveTileLayout(context);
        }
        // Listeners are created on each bind so a recycled row acts on the app it now shows.
        if (showActions) {
            LinearLayout open = (LinearLayout) convertView
                    .findViewById(R.id.button_open_app);
            open.setOnClickListener(new OpenAppClickListener(this, packageName));
            LinearLayout pin = (LinearLayout) convertView
                    .findViewById(R.id.button_pin);
            pin.setOnClickListener(new PinClickListener(this, appName, packageName));
            LinearLayout uninstall = (LinearLayout) convertView
                    .findViewById(R.id.button_uninstall);
            uninstall
                    .setOnClickListener(new UninstallClickListener(this, packageName));
        } else {
            // Without actions, the child row is hidden and only flags a change. With bindsFolderEntry
            // the folder refresh flag is set; otherwise the selected tile takes the app and the
            // bind refresh flag is set.
            convertView.setVisibility(View.GONE);
            if (bindsFolderEntry) {
                LauncherState.refreshFlags.put(LauncherState.folderBindAppChangeAction, true);
            } else {
                LauncherState.tiles.get(LauncherState.selectedTileIndex)
                        .setPackageName(packageName);
                LauncherState.tiles.get(LauncherState.selectedTileIndex).setIconName(appName);
                LauncherState.refreshFlags.put(LauncherState.bindAppChangeAction, true);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One for apps built by AllAppsFragment.loadApps or AppFilter, since each adds a single
        // NameHolder per app.
        return visibleApps.get(groupPosition).getShortcuts().size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new AppFilter on every call; the filtered state lives in allApps and
        // visibleApps, not in the filter.
        return new AppFilter(this);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return visibleApps.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return visibleApps.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        AppInfo appInfo = (AppInfo) getGroup(groupPosition);
        @SuppressLint("ViewHolder")
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem,
                    null);
            viewHolder = new GroupViewHolder();
            viewHolder.container = (FrameLayout) convertView
                    .findViewById(R.id.allappsframe);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.authorlistitem_authorName);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.authorlistitem_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(appInfo.getLabel());
        // A bundled drawable named after the normalized label takes priority over the installed
        // icon; resId 0 means there is none.
        String iconName = TileGridFragment.normalizeName(appInfo.getLabel());
        int resId = context.getResources().getIdentifier(
                iconName, "drawable", context.getPackageName());
        if (resId == 0) {
            // getApplicationIcon throws if the package is gone, for example when it was
            // uninstalled after the list was loaded.
            try {
                Drawable icon = context.getPackageManager().getApplicationIcon(
                        appInfo.getPackageName());
                viewHolder.icon.setImageDrawable(icon);
            } catch (Exception e) {
                // Icon unavailable; a recycled row drops the icon of the app it showed before.
                viewHolder.icon.setImageDrawable(null);
            }
        } else {
            viewHolder.icon.setImageResource(resId);
        }
        // DEFAULT_COLOR must be a string Color.parseColor accepts, such as "#1BA1E2"; any other
        // value throws.
        viewHolder.container.setBackgroundColor(Color
                .parseColor((String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR")));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the expandable list to deliver child clicks.
        return true;
    }


}
