/*
 * Restarts a held ObjectAnimator whenever the animation it listens to ends, chaining runs without
 * a repeat count.
 */
package metro.win.launcherplus.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Starts the given animator each time the observed animation ends. Attached to that same animator,
 * this makes it pulse indefinitely.
 */
class ExpandConditionListener extends AnimatorListenerAdapter {

    final ObjectAnimator animator;

    ExpandConditionListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // It is called inside the end callback, so the next run follows directly after the
        // previous one.
        animator.start();
    }
}
