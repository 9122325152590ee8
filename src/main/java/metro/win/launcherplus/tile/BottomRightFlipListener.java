/*
 * Acts only when its flip animation ends, calling PhotoTiles.showPhoto with 9, 8 and photoView9;
 * the start, cancel and repeat callbacks are left empty.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the bottom-right photo flips, show the ninth photo of the current pick
class BottomRightFlipListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(9, 8, PhotoTiles.photoView9);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
