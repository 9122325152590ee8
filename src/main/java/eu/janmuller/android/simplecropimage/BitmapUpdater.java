package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

/*
 * Hands a bitmap to the crop screen when run
 */
class BitmapUpdater implements Runnable {

    final CropImage cropImage;

    final Bitmap bitmap;

    /**
     * Both values are captured now, and run() passes this exact bitmap later.
     */
    BitmapUpdater(CropImage cropImage, Bitmap bitmap) {

        this.cropImage = cropImage;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        cropImage.updateRotatedBitmap(bitmap);
    }
}
