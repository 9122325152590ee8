/*
 * Acts only when its flip animation ends, calling PhotoTiles.showPhoto with 7, 6 and photoView7;
 * the start, cancel and repeat callbacks are left empty.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the bottom-left photo flips, show the seventh photo of the current pick
class BottomLeftFlipListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(7, 6, PhotoTiles.photoView7);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
