/*
 * Right-alignment counterpart of CenterAlignListener. Once checked, it unchecks the left and
 * centre radios, right-aligns the preview label and stores ALIGNMENT as 3. It then saves the tile
 * settings through the TextAlignment instance and sets textAlignmentChangedAction; an unchecked
 * event does nothing.
 */
package metro.win.launcherplus.drawer;

import android.view.Gravity;
import android.widget.CompoundButton;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class RightAlignListener implements CompoundButton.OnCheckedChangeListener {

    private final TextAlignment alignment;

    RightAlignListener(TextAlignment textAlignment) {
        this.alignment = textAlignment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            alignment.leftRadio.setChecked(false);
            alignment.centerRadio.setChecked(false);
            alignment.previewLabel.setGravity(Gravity.RIGHT);
            LauncherState.defaultTileSettings.put("ALIGNMENT", 3);
            LauncherUtils.saveTileSettings(alignment, LauncherState.defaultTileSettings);
            LauncherState.refreshFlags.put(LauncherState.textAlignmentChangedAction, true);
        }
    }

}
