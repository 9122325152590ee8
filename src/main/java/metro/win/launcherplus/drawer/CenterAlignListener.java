/*
 * When the centre radio becomes checked, clears the left and right radios and centres the preview
 * label. It then saves ALIGNMENT as 2, passing the TextAlignment instance to saveTileSettings, and
 * raises the text-alignment refresh flag. Unchecked events are ignored, so this listener does
 * nothing when another radio clears it.
 */
package metro.win.launcherplus.drawer;

import android.view.Gravity;
import android.widget.CompoundButton;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class CenterAlignListener implements CompoundButton.OnCheckedChangeListener {

    private final TextAlignment alignment;

    CenterAlignListener(TextAlignment textAlignment) {
        this.alignment = textAlignment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        if (isChecked) {
            alignment.leftRadio.setChecked(false);
            alignment.rightRadio.setChecked(false);
            alignment.previewLabel.setGravity(Gravity.CENTER);
            LauncherState.defaultTileSettings.put("ALIGNMENT", 2);
            LauncherUtils.saveTileSettings(alignment, LauncherState.defaultTileSettings);
            LauncherState.refreshFlags.put(LauncherState.textAlignmentChangedAction, true);
        }
    }

}
