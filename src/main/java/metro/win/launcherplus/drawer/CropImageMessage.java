/*
 * Shows a saved picture on a confirmation screen inflated from the cropimagemessage layout, and
 * gives the Yes listener the same path it loaded, so both act on one file.
 */
package metro.win.launcherplus.drawer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.R;

/**
 * Shows the image found under the external storage directory, in the APP_NAME folder, named by
 * pictureFileName. Yes hands that same path on; No closes.
 */
public class CropImageMessage extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cropimagemessage);

        // The path joins the external storage root, the APP_NAME folder and the picture's file
        // name with "/".
        String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + LauncherState.colorSettings.get("APP_NAME") +"/"+LauncherState.pictureFileName;

        // decodeFile returns null when the file is missing or cannot be decoded, and the image
        // view then shows nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ImageView croppedImage = findViewById(R.id.cropedImage);
        croppedImage.setImageBitmap(bitmap);

        Button yesButton = (Button)findViewById(R.id.cropedImageyes);
        yesButton.setOnClickListener(new ApplyPicturePathListener(CropImageMessage.this,imagePath));

        Button noButton = (Button)findViewById(R.id.cropedImageno);
        noButton.setOnClickListener(new CloseCropListener(CropImageMessage.this));
    }
}
