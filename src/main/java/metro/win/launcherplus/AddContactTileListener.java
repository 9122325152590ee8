/*
 * Builds the data map for a People tile and adds it to the tile grid through the fragment, then
 * closes the dialog that offered it.
 */
package metro.win.launcherplus;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * "yes" in the add-tile dialog: adds a 2x2 contacts tile.
 */
class AddContactTileListener implements View.OnClickListener {

    final TileGridFragment launcher;
    final AlertDialog dialog;

    AddContactTileListener(TileGridFragment launcher, AlertDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = new HashMap<>();
        // Type 6 and the name People match the seeded People tile in AppSetup.createDefaults,
        // which also has an empty package name.
        map.put("TILE_TYPE", 6);
        map.put("ICON_NAME", "People");
        map.put("PACK_NAME", "");
        map.put("ICON_SIZE", 1);
        map.put("HAS_SETTING", 1);
        map.put("HAS_DELETE", 1);
        map.put("HAS_EXPAND", 1);
        launcher.handleAddAction(1, map);
        // Runs after handleAddAction returns, so the dialog stays open while the tile is being
        // added.
        dialog.dismiss();
    }
}
