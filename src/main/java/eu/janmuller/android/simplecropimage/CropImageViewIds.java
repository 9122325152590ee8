/*
 * Five int view ids, all assigned in the static initializer, so none is a compile-time constant
 * and each is read from this class when used.
 */
package eu.janmuller.android.simplecropimage;

public final class CropImageViewIds {
    public static final int discard;
    public static final int image;
    public static final int rotateLeft;
    public static final int rotateRight;
    public static final int save;

    static {
        discard = 0x7f080038;
        image = 0x7f080043;
        rotateLeft = 0x7f080060;
        rotateRight = 0x7f080061;
        save = 0x7f080062;
    }
}
