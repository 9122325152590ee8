package metro.win.launcherplus.tile;

import android.animation.Animator;

// after the fifth photo flips, show its photo of the current pick
class FlipListener5 implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoTiles.showPhoto(5, 4, PhotoTiles.photoView5);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
