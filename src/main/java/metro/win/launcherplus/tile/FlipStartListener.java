/*
 * Restarts the photo tile's flip cycle. PhotoTiles attaches this listener to flipAnimator4, whose
 * start delay is the longest of the nine, so its end marks the last flip of a round. It then puts
 * bitmap index 3 on the fourth view, draws a new photo set and starts all nine animators again
 * with new delays.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;
import android.content.Context;

// after the fourth photo flips, pick new photos and restart all flip animations
class FlipStartListener implements Animator.AnimatorListener {
    final Context context;

    FlipStartListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Needs at least four loaded bitmaps, else the placeholder shows.
        PhotoTiles.showPhoto(4, 3, PhotoTiles.photoView4);
        PhotoTiles.pickRandomPhotos(context);
        PhotoTiles.flipAnimator1.start();
        PhotoTiles.flipAnimator1.setStartDelay(6000);
        PhotoTiles.flipAnimator2.start();
        PhotoTiles.flipAnimator2.setStartDelay(2000);
        PhotoTiles.flipAnimator3.start();
        PhotoTiles.flipAnimator3.setStartDelay(14000);
        PhotoTiles.flipAnimator4.start();
        // 20000 ms keeps this animator the last of the nine, ahead of 16000 on the sixth.
        PhotoTiles.flipAnimator4.setStartDelay(20000);
        PhotoTiles.flipAnimator5.start();
        PhotoTiles.flipAnimator5.setStartDelay(4000);
        PhotoTiles.flipAnimator6.start();
        PhotoTiles.flipAnimator6.setStartDelay(16000);
        PhotoTiles.flipAnimator7.start();
        PhotoTiles.flipAnimator7.setStartDelay(10000);
        PhotoTiles.flipAnimator8.start();
        PhotoTiles.flipAnimator8.setStartDelay(12000);
        PhotoTiles.flipAnimator9.start();
        PhotoTiles.flipAnimator9.setStartDelay(8000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
