/*
 * Acts only when its flip animation ends, calling PhotoTiles.showPhoto with 1, 0 and photoView1;
 * the start, cancel and repeat callbacks are left empty.
 */
package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the top-left photo flips, show the first photo of the current pick
class TopLeftFlipListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(1, 0, PhotoTiles.photoView1);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
