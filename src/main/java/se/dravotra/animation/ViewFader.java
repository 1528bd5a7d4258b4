/*
 * Static helpers that fade a view out and decide what becomes of it afterwards: hidden with its
 * layout space released, made invisible with its space kept, or detached from its parent. Each
 * after-end helper installs its own listener, and an Animation holds only one, so a later call
 * replaces an earlier one. For example, calling removeOnAnimationEnd on the animation returned by
 * a fade swaps the hide step for removal.
 */
package se.dravotra.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFader {

    public static Animation fadeOutWithVisibility(final View view, int durationID, boolean shouldKeepSpace) {
        // durationID is an integer resource id, not a count of milliseconds.
        int fadeOutDuration = view.getResources().getInteger(durationID);

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(fadeOutDuration);

        if (shouldKeepSpace) {
            makeInvisibleOnAnimationEnd(view, anim);
        } else {
            hideOnAnimationEnd(view, anim);
        }

        view.startAnimation(anim);
        // The view is set visible after starting, so a view that was hidden is shown while it
        // fades from full opacity.
        view.setVisibility(View.VISIBLE);

        return anim;
    }

    public static Animation fadeOut(final View view, int durationID) {
        return fadeOutWithVisibility(view, durationID, false);
    }

    public static void removeOnAnimationEnd(final View view, Animation anim) {
        anim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Failures, such as the view having no parent or a parent that is not a ViewGroup,
                // are printed and swallowed.
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void hideOnAnimationEnd(final View view, Animation anim) {
        anim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void makeInvisibleOnAnimationEnd(final View view, Animation anim) {
        anim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Makes specifying an Animation.AnimationListener easier when only the onAnimationEnd method is needed.
     */
    abstract static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // Do nothing
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Do nothing
        }
    }
}
