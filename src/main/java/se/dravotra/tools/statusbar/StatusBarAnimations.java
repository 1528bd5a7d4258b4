/*
 * Builds ObjectAnimators over int properties that blend the start and end values channel by
 * channel as ARGB colors, not as plain integers.
 */
package se.dravotra.tools.statusbar;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;

public class StatusBarAnimations {

    /**
     * Created on first use and then shared by every animator this class builds.
     */
    private static ArgbEvaluator argbEvaluator;

    /**
     * Creates an int animator that interpolates the values as ARGB colors.
     */
    public static ObjectAnimator createIntAnimator(Object target, String propertyName,
                                                          int... values) {
        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(target, propertyName, values);
        animator.setEvaluator(argbEvaluator);
        return animator;
    }
}
