/*
 * Named int constants for the crop screen: five are compile-time constants set where declared, and
 * three get their values in the static block.
 */
package eu.janmuller.android.simplecropimage;

public final class CropImageDrawables {
    public static final int btn_crop_operator = 0x7f070000;
    public static final int btn_crop_pressed = 0x7f070001;
    public static final int camera_crop_height;
    public static final int camera_crop_width;
    public static final int ic_rotate_left = 0x7f070006;
    public static final int ic_rotate_right = 0x7f070007;
    public static final int indicator_autocrop;
    public static final int selector_crop_button = 0x7f070018;

    static {
        // The three ids assigned here are not compile-time constants, so other code reads them
        // from this class instead of inlining them.
        camera_crop_height = 0x7f070002;
        camera_crop_width = 0x7f070003;
        indicator_autocrop = 0x7f070008;
    }
}
