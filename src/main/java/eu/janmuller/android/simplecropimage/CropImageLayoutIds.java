/*
 * Two int ids: main is a compile-time constant, and cropimage is set in the static block.
 */
package eu.janmuller.android.simplecropimage;

public final class CropImageLayoutIds {
    public static final int cropimage;
    public static final int main = 0x7f0a0012;

    static {
        cropimage = 0x7f0a0008;
    }
}
