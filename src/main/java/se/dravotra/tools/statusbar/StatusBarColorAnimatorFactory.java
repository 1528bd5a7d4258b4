package se.dravotra.tools.statusbar;

/**
 * Single enum instance; every get call returns a new StatusBarColorAnimator.
 */
public enum  StatusBarColorAnimatorFactory implements a.a.b_2<StatusBarColorAnimator> {
    INSTANCE;

    @Override
    public StatusBarColorAnimator get() {
        return new StatusBarColorAnimator();
    }

    public static a.a.b_2<StatusBarColorAnimator> create() {
        return INSTANCE;
    }
}
