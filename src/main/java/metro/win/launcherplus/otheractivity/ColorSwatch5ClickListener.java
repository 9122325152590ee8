/*
 * Applies palette entry 5 through the picker it was built with, whatever view was clicked, so
 * colorPalette must hold at least six colours by the first click.
 */
package metro.win.launcherplus.otheractivity;

import android.view.View;

/**
 * Listener for Color Choice 5 in Color Picker
 */
class ColorSwatch5ClickListener implements View.OnClickListener{

    /**
     * Because colorPalette is read at click time, a palette filled after construction is still
     * used.
     */
    final ChangeColor colorPicker;

    /**
     * Keeps the picker so a click applies the color through that same ChangeColor instance.
     */
    ColorSwatch5ClickListener(ChangeColor colorPicker){
        this.colorPicker = colorPicker;
    }

    /**
     * Reads the static palette shared by every choice listener, so positions must stay stable.
     */
    @Override
    public void onClick(View view) {
        // Apply the palette color at index 5
        colorPicker.applyColor(ChangeColor.colorPalette.get(5));
    }
}
