/*
 * Checks, after a pause in a drag, whether the dragged app tile is hovering over a merge target,
 * using the drag state that the fragment keeps. It finds the first tile whose bounds strictly
 * contain the drag point. It then either previews the app in a folder's next free cell, or makes
 * an app target look like a folder by borrowing views from a throwaway tile. Both paths record the
 * target in folderTargetIndex and set folderDragActive, which also stops later runs until the
 * fragment clears it.
 */
package metro.win.launcherplus;

import android.graphics.Color;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs when a dragged tile has rested for 200 ms. An app tile held over another app tile or a
 * folder arms the merge that handleDrop completes, and shows its preview: the dragged app's icon
 * in the folder's next cell, or a folder-style row in place of the target's icon, which onDragMove
 * undoes when the pointer leaves the target.
 */
class DropTileTask implements Runnable {

    private final TileGridFragment fragment;

    DropTileTask(TileGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int source = fragment.dragSourceIndex;
        // Returns early when a merge is already armed, when no tile is being dragged (index -1),
        // or when the dragged tile is not an app tile (type 0).
        if (fragment.folderDragActive || source == -1 || LauncherState.tiles.get(source).getTileType() != 0)
            return;
        // Bounds of every tile, the dragged one included, so indexes match LauncherState.tiles.
        fragment.snapshotTileBounds();
        for (int i = 0; i < fragment.tileBounds.size(); i++) {
            TileBounds bounds = fragment.tileBounds.get(i);
            // The comparisons are strict, so a point exactly on an edge belongs to no tile; the
            // dragged tile's own index is skipped so it never targets itself.
            if (i == source || fragment.dragStartX <= bounds.getLeft() || fragment.dragStartX >= bounds.getRight()
                    || fragment.dragStartY <= bounds.getTop() || fragment.dragStartY >= bounds.getBottom())
                continue;
            TileViewModel target = LauncherState.tiles.get(i);
            TileViewModel dragged = LauncherState.tiles.get(source);
            if (target.getTileType() == 1) {
                int size = target.getFolders().size();
                // A full folder (9 or 18 entries) takes no more.
                if (size >= target.getFolderIcons().size())
                    return;
                // The entry count is the index of the first free cell: a folder with 3 entries
                // shows the dragged icon in cell 3, the fourth.
                target.getFolderIcons().get(size).setImageDrawable(dragged.getIconView().getDrawable());
            } else if (target.getTileType() == 0) {
                List<Map<String, Object>> entries = new ArrayList<>();
                // The target comes first and the dragged app second, in the order the preview
                // folder lists them.
                entries.add(entry(target));
                entries.add(entry(dragged));
                Map<String, Object> map = entry(target);
                map.put("TILE_TYPE", 1);
                map.put("folders", entries);
                // This tile is built only for its preview views and is sized like the target; only
                // its folder icons and rows are used below.
                TileViewModel preview = fragment.createTile(MainActivity.appContext, target.getTileLayout().getLayoutParams().width,
                        target.getTileLayout().getLayoutParams().height, 0, 0, target.getColor(), map);
                // A folder of the target's width would have no preview cells, so it takes none.
                if (preview.getFolderIcons().isEmpty())
                    return;
                ((ViewGroup) fragment.folderGrid.getParent()).removeView(fragment.folderGrid);
                // The original icon is kept here so it can be put back when the preview is undone.
                fragment.targetIcon = target.getIconView();
                target.getTileLayout().removeView(fragment.targetIcon);
                target.getTileLayout().addView(fragment.folderGrid);
                target.setFolderGrid(fragment.folderGrid);
                target.setFolderIcons(preview.getFolderIcons());
                target.setFolderRows(preview.getFolderRows());
            } else {
                return;
            }
            target.getFolderGrid().setBackgroundColor(Color.parseColor("#40FFFFFF"));
            fragment.folderTargetIndex = i;
            // Set after all view changes, so the guard at the top of run sees an armed merge only
            // once its preview is in place.
            fragment.folderDragActive = true;
            return;
        }
    }

    /**
     * Builds a folder-entry map with the keys AppSetup stores for entries, with HAS_EXPAND 0 as
     * for the seeded entries.
     */
    private static Map<String, Object> entry(TileViewModel tile) {
        Map<String, Object> map = new HashMap<>();
        map.put("ICON_NAME", tile.getIconName());
        map.put("PACK_NAME", tile.getPackageName());
        map.put("ICON_SIZE", tile.getIconSize());
        map.put("HAS_SETTING", 1);
        map.put("HAS_DELETE", 1);
        map.put("HAS_EXPAND", 0);
        return map;
    }
}
