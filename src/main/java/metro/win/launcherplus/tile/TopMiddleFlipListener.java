/*
 * Acts only when its flip animation ends, calling PhotoTiles.showPhoto with 2, 1 and photoView2;
 * the start, cancel and repeat callbacks are left empty.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the top-middle photo flips, show the second photo of the current pick
class TopMiddleFlipListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(2, 1, PhotoTiles.photoView2);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
