/*
 * Queues a new tile for the app on the pinned row and switches to page 0. The map it builds holds
 * the label, package, the setting, delete and expand markers and an icon size, and goes into
 * LauncherState.pendingTiles. It does not create the tile itself; setting hasPendingRearrange
 * marks that the queue has work.
 */
package metro.win.launcherplus;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class PinClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final String label;
    final String packageName;

    PinClickListener(AppListAdapter adapter, String label, String packageName) {
        this.adapter = adapter;
        this.label = label;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        LauncherState.hasPendingRearrange = true;
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("ICON_NAME", label);
        itemMap.put("PACK_NAME", packageName);
        itemMap.put("HAS_SETTING", 1);
        itemMap.put("HAS_DELETE", 1);
        itemMap.put("HAS_EXPAND", 1);
        String iconName = TileGridFragment
                .normalizeName(label);
        // getIdentifier returns 0 when no mipmap is named after the normalized label. ICON_SIZE is
        // 1 in that case or when the name is in fullSizeIconNames, otherwise 0.
        int resId = adapter.context.getResources().getIdentifier(
                iconName, "mipmap", adapter.context.getPackageName());
        if (resId == 0) {
            itemMap.put("ICON_SIZE", 1);
        } else {
            if (LauncherState.fullSizeIconNames.contains(iconName)) {
                itemMap.put("ICON_SIZE", 1);
            } else {
                itemMap.put("ICON_SIZE", 0);
            }
        }
        // Appended, so pinning the same app twice queues two entries.
        LauncherState.pendingTiles.add(itemMap);
        Toast.makeText(adapter.context, "pin", Toast.LENGTH_SHORT).show();
        MainActivity.pager.setCurrentItem(0);
    }
}
