/*
 * Swaps one view for another: one view is shrunk and faded in place, then a container is
 * uncovered, the first view is hidden and the caller is notified. On Lollipop and later, the
 * container appears through a circular reveal that waits out the shrink. On older versions it
 * simply becomes visible when the shrink ends.
 */
package se.dravotra.animation;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class CircularRevealAnimator {

    public interface RevealCallback {

        void onEnd();
    }

    public void startCircularReveal(final View hideView, View shrinkView, final ViewGroup revealView, final RevealCallback callback)
            throws IllegalStateException {
        int cy = hideView.getHeight() / 2;
        int cx = hideView.getWidth() / 2;
        // The radius is half the diagonal, so the circle reaches the corners. For example, a
        // 200x100 view gives cx 100, cy 50 and a radius of about 111.8; integer division drops an
        // odd pixel.
        double finalRadius = Math.sqrt(cx * cx + cy * cy);

        AnimationSet fadeAndShrinkAnimation = new AnimationSet(false);
        // The pivot is shrinkView's centre in pixels, so it collapses toward its middle. The
        // tension of 10 first pulls it past full size and then overshoots past zero.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, shrinkView.getWidth() / 2, shrinkView.getHeight() / 2);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new AnticipateOvershootInterpolator(10.0f));

        Animation faceOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        faceOutAnimation.setDuration(320);

        fadeAndShrinkAnimation.addAnimation(scaleAnimation);
        fadeAndShrinkAnimation.addAnimation(faceOutAnimation);

        fadeAndShrinkAnimation.setFillAfter(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0, (float) finalRadius);
            anim.setDuration(400);
            // The delay matches the 400 ms shrink, so the reveal begins only once shrinkView has
            // vanished.
            anim.setStartDelay(400);
            anim.setInterpolator(new AccelerateInterpolator(2.0f));

            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    revealView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hideView.setVisibility(View.GONE);
                    callback.onEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        } else {
            fadeAndShrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    revealView.setVisibility(View.VISIBLE);
                    hideView.setVisibility(View.GONE);

                    callback.onEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // This runs on both branches; on older versions the end of this animation is what triggers
        // the callback.
        shrinkView.startAnimation(fadeAndShrinkAnimation);
    }

}
