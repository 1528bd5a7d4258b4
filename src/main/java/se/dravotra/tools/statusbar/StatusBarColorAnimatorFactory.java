/*
 * Dagger factory enum whose single constant returns a new StatusBarColorAnimator from every get
 * call, not one shared instance.
 */
package se.dravotra.tools.statusbar;

import dagger.internal.Factory;

public enum  StatusBarColorAnimatorFactory implements Factory<StatusBarColorAnimator> {
    INSTANCE;

    @Override
    public StatusBarColorAnimator get() {
        return new StatusBarColorAnimator();
    }

    public static Factory<StatusBarColorAnimator> create() {
        return INSTANCE;
    }
}
