/*
 * Handles the left alignment radio: when it becomes checked it unchecks the other two radios,
 * left-aligns the preview label and stores alignment code 1 in the tile settings for the home
 * page.
 */
package metro.win.launcherplus.drawer;

import android.view.Gravity;
import android.widget.CompoundButton;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class LeftAlignListener implements CompoundButton.OnCheckedChangeListener {

    private final TextAlignment alignment;

    LeftAlignListener(TextAlignment textAlignment) {
        this.alignment = textAlignment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Only a check acts; the uncheck caused by another radio is ignored.
        if (isChecked)
        {
            alignment.centerRadio.setChecked(false);
            alignment.rightRadio.setChecked(false);
            // The preview follows the choice at once, before anything is saved.
            alignment.previewLabel.setGravity(Gravity.LEFT);
            // Code 1 means left; the map is saved before the text-alignment refresh flag is
            // raised.
            LauncherState.defaultTileSettings.put("ALIGNMENT", 1);
            LauncherUtils.saveTileSettings(alignment, LauncherState.defaultTileSettings);
            LauncherState.refreshFlags.put(LauncherState.textAlignmentChangedAction, true);
        }
    }

}
