// Stand-in for the crop screen of the simple crop image library: shows the image, turns it by
// quarter turns, and on save writes the largest centred ASPECT_X:ASPECT_Y part back over
// IMAGE_PATH.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image file named by IMAGE_PATH in place. The result carries IMAGE_PATH on RESULT_OK;
 * discard, or a file that cannot be read or written, gives RESULT_CANCELED.
 */
public class CropImage extends Activity {

    public static final String IMAGE_PATH = "image-path";
    public static final String SCALE = "scale";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";

    private String imagePath;

    private int aspectX;

    private int aspectY;

    private Bitmap bitmap;

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CropImageLayoutIds.cropimage);
        imageView = (ImageView) findViewById(CropImageViewIds.image);

        final Intent intent = getIntent();
        imagePath = intent.getStringExtra(IMAGE_PATH);
        aspectX = intent.getIntExtra(ASPECT_X, 0);
        aspectY = intent.getIntExtra(ASPECT_Y, 0);
        bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);

        findViewById(CropImageViewIds.rotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate(-90);
            }
        });
        findViewById(CropImageViewIds.rotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate(90);
            }
        });
        findViewById(CropImageViewIds.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(CropImageViewIds.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Turns the current bitmap by the given degrees and hands the result to updateRotatedBitmap.
     */
    private void rotate(float degrees) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        final Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        runOnUiThread(new BitmapUpdater(this, rotated));
    }

    /**
     * Makes the given bitmap the current one and shows it.
     */
    void updateRotatedBitmap(Bitmap rotated) {
        bitmap = rotated;
        imageView.setImageBitmap(rotated);
    }

    /**
     * Writes the largest centred region of the aspect ratio over the source file. Without a
     * ratio the whole bitmap is written.
     */
    private void save() {
        Toast.makeText(this, CropImageStrings.saving_image, Toast.LENGTH_SHORT).show();
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        // The crop is always the largest centred region of the ratio, where the library lets the
        // user move and resize a highlighted box. For example, a 400 by 300 bitmap with ratio 1:1
        // takes 400*1 > 300*1, so cropWidth = 300 and the region starts at x 50, y 0.
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = Math.max(1, height * aspectX / aspectY);
            } else {
                cropHeight = Math.max(1, width * aspectY / aspectX);
            }
        }
        final Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2,
                (height - cropHeight) / 2, cropWidth, cropHeight);
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("CropImage", "Cannot save cropped image", e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, imagePath));
        finish();
    }
}
