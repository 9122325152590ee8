/*
 * Acts only when its flip animation ends, calling PhotoTiles.showPhoto with 8, 7 and photoView8;
 * the start, cancel and repeat callbacks are left empty.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the bottom-middle photo flips, show the eighth photo of the current pick
class BottomMiddleFlipListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(8, 7, PhotoTiles.photoView8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
