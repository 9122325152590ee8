/*
 * Acts only when its flip animation ends, calling PhotoTiles.showPhoto with 6, 5 and photoView6;
 * the start, cancel and repeat callbacks are left empty.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the middle-right photo flips, show the sixth photo of the current pick
class MiddleRightFlipListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(6, 5, PhotoTiles.photoView6);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
