package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the second photo flips, show its photo of the current pick
class FlipListener2 implements Animator.AnimatorListener {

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
