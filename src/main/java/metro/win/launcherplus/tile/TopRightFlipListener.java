/*
 * Acts only when its flip animation ends, calling PhotoTiles.showPhoto with 3, 2 and photoView3;
 * the start, cancel and repeat callbacks are left empty.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the top-right photo flips, show the third photo of the current pick
class TopRightFlipListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(3, 2, PhotoTiles.photoView3);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
