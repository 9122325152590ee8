/*
 * Builds the people tile: a 3x3 grid of ImageViews filled from a random draw of photo uris and
 * flipped one at a time by separate animators. loadPhotoUris fills photoUris from contact photos
 * plus ten entries for two bundled gray images. pickRandomPhotos decodes nine distinct entries
 * into photoBitmaps, and showPhoto puts a bitmap or the gray placeholder on a view. Views,
 * animators and photo lists are static fields shared with the flip listeners, so building another
 * tile replaces what those listeners act on. loadPhotoUris has to run before pickRandomPhotos,
 * which draws indexes from photoUris.
 */
package metro.win.launcherplus.tile;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import metro.win.launcherplus.R;

public class PhotoTiles {
    // photo tiles
    static ImageView photoView1;
    static ImageView photoView2;
    static ImageView photoView3;
    static ImageView photoView4;
    static ImageView photoView5;
    static ImageView photoView6;
    static ImageView photoView7;
    static ImageView photoView8;
    static ImageView photoView9;

    /**
     * Indexes into photoUris behind the current photoBitmaps, in set iteration order; photoBitmaps
     * follows this order, minus any entry that failed to decode.
     */
    static List<Integer> shuffledIndices;

    /**
     * Public so FlipStartListener can restart them; each is replaced when a tile is built.
     */
    public static ObjectAnimator flipAnimator1;
    public static ObjectAnimator flipAnimator2;
    public static ObjectAnimator flipAnimator3;
    public static ObjectAnimator flipAnimator4;
    public static ObjectAnimator flipAnimator5;
    public static ObjectAnimator flipAnimator6;
    public static ObjectAnimator flipAnimator7;
    public static ObjectAnimator flipAnimator8;
    public static ObjectAnimator flipAnimator9;

    // bitmaps of the chosen photos and the uris they are chosen from
    private static List<Bitmap> photoBitmaps = new ArrayList<>();
    private static List<String> photoUris = new ArrayList<>();
    private static Bitmap placeholderBitmap;

    // show the photo at the index if enough photos were loaded, else the placeholder
    static void showPhoto(int numberToInclude, int indexOfPhoto, ImageView photoView) {
        // numberToInclude is the 1-based position of the view. With 7 bitmaps loaded, views 1 to 7
        // get photos and views 8 and 9 get the placeholder, since failed decodes shorten the list.
        if (photoBitmaps.size() >= numberToInclude)
            photoView.setImageBitmap(photoBitmaps.get(indexOfPhoto));
        else
            photoView.setImageBitmap(placeholderBitmap);
    }

    public static Uri resourceUri(Context context, int resourceId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/" + resourceId);
    }

    /**
     * Returns the finished tile, or null if any step throws, photo loading included;
     * containsContactPhoto decides whether contact photos join the gray images.
     */
    public static LinearLayout createPhotoTile(Context context, int margin, int width, int height, boolean containsContactPhoto) {
        try {
            loadPhotoUris(context, containsContactPhoto);

            // height of the photo tile divided by 3
            int photoHeight = (((height - (margin / 2)) / 3));
            int photoWidth = (((width - (margin / 2)) / 3));

            LinearLayout mainLayout = new LinearLayout(context);
            // The tile itself is inset by two margins per axis, e.g. 280 by 280 for a 300 square
            // with margin 10.
            RelativeLayout.LayoutParams tileGroupParams2 = new RelativeLayout.LayoutParams(width - (margin * 2), height - (margin * 2));
            tileGroupParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mainLayout.setLayoutParams(tileGroupParams2);
            mainLayout.setGravity(Gravity.CENTER);
            mainLayout.setId(R.id.TILE_TYPE_PEOPLE);
            mainLayout.setOrientation(LinearLayout.VERTICAL);

            // line 1 layout
            LinearLayout layout1 = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParam1Layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, photoHeight);
            layout1.setLayoutParams(layoutParam1Layout);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(layout1);

            // This first draw fills photoBitmaps for the showPhoto calls below.
            pickRandomPhotos(context);

            photoView1 = new ImageView(context);
            // One LayoutParams object is shared by all nine views, so changing it resizes every
            // cell.
            LinearLayout.LayoutParams photoLayout = new LinearLayout.LayoutParams(photoWidth, photoHeight);
            photoView1.setLayoutParams(photoLayout);
            photoView1.setScaleType(ImageView.ScaleType.FIT_XY);
            layout1.addView(photoView1);

            photoView2 = new ImageView(context);
            photoView2.setLayoutParams(photoLayout);
            photoView2.setScaleType(ImageView.ScaleType.FIT_XY);
            layout1.addView(photoView2);

            photoView3 = new ImageView(context);
            photoView3.setLayoutParams(photoLayout);
            photoView3.setScaleType(ImageView.ScaleType.FIT_XY);
            layout1.addView(photoView3);

            // line 2 layout
            LinearLayout layout2 = new LinearLayout(context);
            // Rows 2 and 3 set no orientation and use LinearLayout's default, horizontal, like row
            // 1.
            layout2.setLayoutParams(layoutParam1Layout);
            mainLayout.addView(layout2);

            photoView4 = new ImageView(context);
            photoView4.setLayoutParams(photoLayout);
            photoView4.setScaleType(ImageView.ScaleType.FIT_XY);
            layout2.addView(photoView4);

            photoView5 = new ImageView(context);
            photoView5.setLayoutParams(photoLayout);
            photoView5.setScaleType(ImageView.ScaleType.FIT_XY);
            layout2.addView(photoView5);

            photoView6 = new ImageView(context);
            photoView6.setLayoutParams(photoLayout);
            photoView6.setScaleType(ImageView.ScaleType.FIT_XY);
            layout2.addView(photoView6);

            // line 3 layout
            LinearLayout layout3 = new LinearLayout(context);
            layout3.setLayoutParams(layoutParam1Layout);
            mainLayout.addView(layout3);

            photoView7 = new ImageView(context);
            photoView7.setLayoutParams(photoLayout);
            photoView7.setScaleType(ImageView.ScaleType.FIT_XY);
            layout3.addView(photoView7);

            photoView8 = new ImageView(context);
            photoView8.setLayoutParams(photoLayout);
            photoView8.setScaleType(ImageView.ScaleType.FIT_XY);
            layout3.addView(photoView8);

            photoView9 = new ImageView(context);
            photoView9.setLayoutParams(photoLayout);
            photoView9.setScaleType(ImageView.ScaleType.FIT_XY);
            layout3.addView(photoView9);

            // show the photos before the animations start
            showPhoto(1, 0, photoView1);
            showPhoto(2, 1, photoView2);
            showPhoto(3, 2, photoView3);
            showPhoto(4, 3, photoView4);
            showPhoto(5, 4, photoView5);
            showPhoto(6, 5, photoView6);
            showPhoto(7, 6, photoView7);
            showPhoto(8, 7, photoView8);
            showPhoto(9, 8, photoView9);

            // start animation
            flipAnimator1 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator1.setTarget(photoView1);
            flipAnimator1.setStartDelay(6000);
            flipAnimator1.setDuration(500);
            flipAnimator1.start();

            flipAnimator2 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator2.setTarget(photoView2);
            flipAnimator2.setStartDelay(2000);
            flipAnimator2.setDuration(500);
            flipAnimator2.start();

            flipAnimator3 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator3.setTarget(photoView3);
            flipAnimator3.setStartDelay(14000);
            flipAnimator3.setDuration(500);
            flipAnimator3.start();

            flipAnimator4 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator4.setTarget(photoView4);
            flipAnimator4.setStartDelay(18000);
            flipAnimator4.setDuration(500);
            flipAnimator4.start();

            flipAnimator5 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator5.setTarget(photoView5);
            flipAnimator5.setStartDelay(4000);
            flipAnimator5.setDuration(500);
            flipAnimator5.start();

            flipAnimator6 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator6.setTarget(photoView6);
            flipAnimator6.setStartDelay(16000);
            flipAnimator6.setDuration(500);
            flipAnimator6.start();

            flipAnimator7 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator7.setTarget(photoView7);
            flipAnimator7.setStartDelay(10000);
            flipAnimator7.setDuration(500);
            flipAnimator7.start();

            flipAnimator8 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator8.setTarget(photoView8);
            flipAnimator8.setStartDelay(12000);
            flipAnimator8.setDuration(500);
            flipAnimator8.start();

            flipAnimator9 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
            flipAnimator9.setTarget(photoView9);
            flipAnimator9.setStartDelay(8000);
            flipAnimator9.setDuration(500);
            flipAnimator9.start();

            // pick a new random selection of photos
            pickRandomPhotos(context);

            flipAnimator1.addListener(new TopLeftFlipListener());

            flipAnimator2.addListener(new TopMiddleFlipListener());

            flipAnimator3.addListener(new TopRightFlipListener());

            // Only the fourth animator restarts the cycle, matching its longest delay.
            flipAnimator4.addListener(new FlipStartListener(context));

            flipAnimator5.addListener(new CenterFlipListener());

            flipAnimator6.addListener(new MiddleRightFlipListener());

            flipAnimator7.addListener(new BottomLeftFlipListener());

            flipAnimator8.addListener(new BottomMiddleFlipListener());

            flipAnimator9.addListener(new BottomRightFlipListener());

            return mainLayout;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Replaces photoBitmaps with up to nine decoded photos at distinct random indexes of
     * photoUris; an entry whose decode throws IOException is skipped, so fewer than nine can
     * result.
     */
    public static void pickRandomPhotos(Context context) {
        // choose 9 photos randomly out of all of the photos
        Random rand = new Random();
        Set<Integer> indexes = new HashSet<>(9);

        // The inner loop retries until add returns true, meaning a new index. nextInt(size - 1)
        // draws 0 to size - 2, so at least ten uris are needed for nine distinct values. With no
        // contact photos there are exactly ten, and the draw covers indexes 0 to 8.
        while (indexes.size() < 9) {
            while (indexes.add(rand.nextInt(photoUris.size() - 1)) != true) ;
        }

        // get all of the photo uris and convert to bitmaps
        shuffledIndices = new ArrayList<>(indexes);
        // Cleared before decoding, so showPhoto sees only this draw.
        photoBitmaps.clear();
        Bitmap bitmap = null;

        for (int count = 0; count < shuffledIndices.size(); count++) {

            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(photoUris.get(shuffledIndices.get(count))));
                photoBitmaps.add(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // load uri of photo and bitmap of photo
    public static void loadPhotoUris(Context context, boolean includePhotoUrisFromContacts) {
        // Each build of the tile lists the photos anew, so a rebuilt tile adds no duplicates.
        photoUris.clear();

        // Each contact row with a PHOTO_URI adds one uri; rows without a photo return null and are
        // skipped.
        if (includePhotoUrisFromContacts) {
            // get all of the contact photos
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

                    if (photoUri != null)
                        photoUris.add(photoUri);
                }
            }
            // The cursor is closed after reading, whether or not it had rows.
            cursor.close();
        }

        // now add in the gray template photos
        Uri uri1 = resourceUri(context, R.mipmap.gray);
        Uri uri2 = resourceUri(context, R.mipmap.gray2);

        // each gray photo is added five times
        photoUris.add(uri1.toString());
        photoUris.add(uri2.toString());

        photoUris.add(uri1.toString());
        photoUris.add(uri2.toString());

        photoUris.add(uri1.toString());
        photoUris.add(uri2.toString());

        photoUris.add(uri1.toString());
        photoUris.add(uri2.toString());

        photoUris.add(uri1.toString());
        photoUris.add(uri2.toString());

        // Placeholder for views whose position exceeds the number of decoded bitmaps.
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.gray);
    }
}
