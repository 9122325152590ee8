/*
 * Six int string ids: cancel and save are set where declared, and the other four are assigned in
 * the static block below.
 */
package eu.janmuller.android.simplecropimage;

public final class CropImageStrings {
    public static final int cancel = 0x7f0d0013;
    public static final int no_storage_card;
    public static final int not_enough_space;
    public static final int preparing_card;
    public static final int save = 0x7f0d004a;
    public static final int saving_image;

    static {
        // The four values set here are not compile-time constants.
        no_storage_card = 0x7f0d0035;
        not_enough_space = 0x7f0d0036;
        preparing_card = 0x7f0d0039;
        saving_image = 0x7f0d004b;
    }
}
