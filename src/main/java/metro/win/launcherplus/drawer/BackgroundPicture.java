/*
 * Lets the user pick a background picture, using a screen built in code from the screen width. The
 * screen has a title bar with a back button, a Browse button, two built-in thumbnails and a banner
 * ad. Tapping a thumbnail calls applyBackground, which stores the theme name and, when the
 * previous background was a colour, rewrites the alpha prefix of the tiles' hex colours. The
 * gallery path is chained by request codes: permission result 1 opens pickImage, pick result 1
 * copies the image to tempFile and starts CropImage, and crop result 3 decodes tempFile for
 * saveBitmap.
 */
package metro.win.launcherplus.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;
import metro.win.launcherplus.R;

public class BackgroundPicture extends Activity implements View.OnClickListener {

    /**
     * Created inside buildLayout, so its listener can only be attached after
     * setContentView(buildLayout(...)).
     */
    ImageView backButton;
    /**
     * Scratch file shared by the copy, crop and decode steps; onCreate chooses its location.
     */
    private File tempFile;
    /**
     * Set in onCreate before buildLayout runs, because buildLayout sizes every view from
     * screenWidth.
     */
    int screenWidth, screenHeight;
    /**
     * The thumbnail at index i shows mipmap "back"+(i+1), and tapping it applies that same name.
     */
    ArrayList<ImageView> themeImages = new ArrayList<ImageView>();
    ArrayList<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
    ArrayList<ImageView> previews = new ArrayList<ImageView>();
    int selectedIndex =- 1;
    String[] defaultThemes = { "wall", "back1", };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The screen size is read before buildLayout because all sizes and padding derive from it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        setContentView(buildLayout(this));
        backButton.setOnClickListener(new BackButtonListener(this));

        // External storage is used when it is mounted; otherwise the app's private files folder
        // holds the same temp_photo.jpg name.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        }
        else
        {
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Passes tempFile's path to CropImage with scaling on and a 2:3 aspect ratio. The cropped
     * result returns as request code 3.
     */
    private void cropImage() {
        final Intent intent = new Intent(this, CropImage.class);
        intent.putExtra(CropImage.IMAGE_PATH, tempFile.getPath());
        intent.putExtra(CropImage.SCALE, true);
        intent.putExtra(CropImage.ASPECT_X, 2);
        intent.putExtra(CropImage.ASPECT_Y, 3);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK returns here, which also skips the super call at the
        // end.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1:
                // Request 1 is the gallery pick: the chosen image's content stream is copied byte
                // for byte into tempFile, and cropping starts only if the copy succeeds. Any
                // exception is logged and the crop step is skipped.
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fos = new FileOutputStream(tempFile)) {
                    copyStream(in, fos);
                    fos.close();
                    in.close();

                    cropImage();
                }
                catch (final Exception e)
                {
                    Log.e("SetBackgroundImage", "Error while creating temp file", e);
                }
                break;
            // Request 2 crops whatever tempFile already holds, without copying anything first.
            case 2:
                cropImage();
                break;
            // Request 3 is the crop result. A null IMAGE_PATH extra ends handling; otherwise the
            // bitmap is read from tempFile and passed to saveBitmap.
            case 3:
                final String path = data.getStringExtra(CropImage.IMAGE_PATH);
                if (path == null) {
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                saveBitmap(bitmap);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the background-changed flag. If the stored THEME_BACKGROUND is still a colour starting
     * with "#", each tile's colour gets the COLOR_TRANSPARENCY value as a new prefix before its
     * RGB digits, and the tile layout is saved. For example, prefix P turns both "#112233" and
     * "#FF112233" into P+"112233"; colours of other lengths, or without "#", are left alone.
     * Finally the method stores theme as THEME_BACKGROUND, saves the tile settings and shows a
     * toast.
     */
    public static void applyBackground(String theme, Context context){
        LauncherState.refreshFlags.put(LauncherState.backgroundColorChangeAction, true);
        String newColor=LauncherState.colorSettings.get("COLOR_TRANSPARENCY");
        if (LauncherState.defaultTileSettings.get("THEME_BACKGROUND") != null && ((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).startsWith("#"))
        {
            int totalTiles = LauncherState.tiles.size();
            for (int i = 0; i < totalTiles; i++)
            {
                String existingColor = LauncherState.tiles.get(i).getColor();
                if (existingColor.startsWith("#") && existingColor.length() == 7) {
                    // Seven characters means "#RRGGBB", so only the "#" is dropped.
                    String combinedColor = newColor + existingColor.substring(1);
                    LauncherState.tiles.get(i).setColor(combinedColor);
                }
                else if (existingColor.startsWith("#") && existingColor.length() == 9) {
                    // Nine characters means "#AARRGGBB"; substring(3) drops the "#" and the two
                    // alpha digits and keeps RRGGBB.
                    String combinedColor = newColor + existingColor.substring(3);
                    LauncherState.tiles.get(i).setColor(combinedColor);
                }
            }
            LauncherUtils.saveTileLayout(context);
        }
        LauncherState.defaultTileSettings.put("THEME_BACKGROUND", theme);
        LauncherUtils.saveTileSettings(context, LauncherState.defaultTileSettings);
        Toast.makeText(context,"Background picture set", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v1) {
        for (int i = 0; i < themeImages.size(); i++) {
            if (v1 == themeImages.get(i)) {
                applyBackground("back" + (i+1), this);
            }
        }
    }

    /**
     * Builds the whole screen from screenWidth, which must already be set. It also assigns
     * backButton and fills themeImages.
     */
    private LinearLayout buildLayout(Context parentContext)
    {
        // Integer division scales margins and padding to the width; for example, width 1080 gives
        // p2 = 33 and p3 = 15.
        int p2 = screenWidth / 32;
        int p3 = screenWidth / 70;
        LinearLayout root = new LinearLayout(parentContext);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.DKGRAY);
        root.setGravity(Gravity.CENTER);

        LinearLayout titleBar = new LinearLayout(parentContext);
        // The title bar is an eighth of the width tall, for example 135 px at width 1080.
        titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, screenWidth / 8));
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor("#D0D0D0"));
        root.addView(titleBar);

        backButton = new ImageView(parentContext);
        // The back button is a square of width/13, which is 83 px at width 1080.
        LinearLayout.LayoutParams backparam = new LinearLayout.LayoutParams(screenWidth / 13, screenWidth / 13);
        backButton.setLayoutParams(backparam);
        backparam.setMargins(p2, p2, p2, p2);
        backButton.setImageResource(R.mipmap.back);
        backButton.setPadding(p3, p3, p3, p3);
        backButton.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        titleBar.addView(backButton);

        TextView tv = new TextView(parentContext);
        LinearLayout.LayoutParams tvparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screenWidth / 13);
        tv.setLayoutParams(tvparam);
        tvparam.setMargins(p2, p2, p2, p2);
        tv.setText(getResources().getString(R.string.background_Picture));
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(18);
        tv.setTypeface(null, Typeface.BOLD);
        titleBar.addView(tv);

        Button browse = new Button(parentContext);
        LinearLayout.LayoutParams browseParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        browse.setLayoutParams(browseParam);
        browseParam.setMargins(p3, p3, p3, p3);
        browse.setGravity(Gravity.CENTER);
        browse.setBackgroundColor(Color.parseColor("#2C80FB"));
        browse.setText(getResources().getString(R.string.browse_from_Gallery));
        browse.setTextColor(Color.WHITE);
        root.addView(browse);

        ScrollView view = new ScrollView(parentContext);
        // A height of zero with weight 1 lets the scroll area take all the height left after the
        // title bar, the Browse button and the ad.
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        view.setLayoutParams(viewParam);
        viewParam.weight = (float) 1.0;
        view.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        root.addView(view);

        LinearLayout viewLayout = new LinearLayout(parentContext);
        viewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        viewLayout.setPadding(p3*2, p3*2, p3*2, p3*2);
        viewLayout.setOrientation(LinearLayout.VERTICAL);
        view.addView(viewLayout);

        TextView suggest = new TextView(parentContext);
        LinearLayout.LayoutParams suggestParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        suggest.setLayoutParams(suggestParam);
        suggest.setTextSize(12);
        suggest.setTextColor(Color.GRAY);
        suggest.setGravity(Gravity.CENTER);
        suggest.setPadding(p3,0,p3,p3);
        suggest.setText(getResources().getString(R.string.select_background_picture));
        viewLayout.addView(suggest);

        // The loop body runs once, with i = 0, building a single row that holds the two thumbnails
        // at indices 0 and 1.
        LinearLayout[] rows = new LinearLayout[2];
        for (int i = 0; i < 2; i = i + 2)
        {
            rows[i] = new LinearLayout(parentContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            rows[i].setLayoutParams(params);
            rows[i].setOrientation(LinearLayout.HORIZONTAL);
            rows[i].setGravity(Gravity.CENTER);
            viewLayout.addView(rows[i]);

            int place = i + 1;
            // getIdentifier looks up the mipmap id for the name "back"+place at run time, so place
            // 1 gives back1 and place+1 gives back2.
            int rid1 = parentContext.getResources().getIdentifier("back" + place, "mipmap", parentContext.getPackageName());
            themeImages.add(i, new ImageView(parentContext));
            // Each thumbnail is half the width minus 2·p3 wide and three quarters of the width
            // tall; at width 1080 that is 510 × 810 px. Both images share these params, including
            // the p3 margins set below.
            LinearLayout.LayoutParams a1Param = new LinearLayout.LayoutParams(screenWidth / 2 - p3 * 2, screenWidth / 2 + screenWidth / 4);
            themeImages.get(i).setLayoutParams(a1Param);
            themeImages.get(i).setBackgroundResource(rid1);
            a1Param.setMargins(p3, p3, p3, p3);
            themeImages.get(i).setOnClickListener(this);
            rows[i].addView(themeImages.get(i));

            int rid2 = parentContext.getResources().getIdentifier("back" + (place + 1), "mipmap", parentContext.getPackageName());
            themeImages.add((i + 1), new ImageView(parentContext));
            themeImages.get((i + 1)).setLayoutParams(a1Param);
            themeImages.get((i+1)).setBackgroundResource(rid2);
            themeImages.get((i + 1)).setOnClickListener(this);
            rows[i].addView(themeImages.get((i + 1)));
        }

        // A banner ad sits below the scroll area and loads with a default request.
        AdView adView = new AdView(parentContext);
        LinearLayout.LayoutParams adLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(adLayoutParam);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        root.addView(adView);

        browse.setOnClickListener(new StoragePermissionListener(this));

        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 1: {
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                return;
            }
        }
    }

    final void pickImage()
    {
        // Accepts any image type. The choice comes back to onActivityResult as request code 1.
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1, so an empty input writes
     * nothing. Neither stream is closed here; the caller owns both.
     */
    public static void copyStream(final InputStream input, final OutputStream output)
            throws IOException {
        final byte[] buffer = new byte[1024];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }

    /**
     * Writes the bitmap as <millis>.png in a folder named by APP_NAME on external storage, keeps
     * that file name in LauncherState.pictureFileName, then opens CropImageMessage. On any write
     * error the trace is printed and CropImageMessage is not shown.
     */
    private void saveBitmap(Bitmap bitmap){
        File path = Environment.getExternalStorageDirectory();
        // A new millisecond-based name is chosen on each call, so saves made in different
        // milliseconds land in different files.
        LauncherState.pictureFileName = System.currentTimeMillis()+".png";

        File dir = new File(path + "/" + LauncherState.colorSettings.get("APP_NAME") + "/");
        // mkdirs also creates any missing parent folders. Its result is not checked, and an
        // existing folder is left as it is.
        dir.mkdirs();

        File file = new File(dir, LauncherState.pictureFileName);

        try (FileOutputStream fOut = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            startActivity(new Intent(BackgroundPicture.this,CropImageMessage.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
