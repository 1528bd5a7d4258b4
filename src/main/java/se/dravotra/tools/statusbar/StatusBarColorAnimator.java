/*
 * Fades the window's status bar from the last requested color to a new one, showing each frame as
 * a darker shade. animateStatusBarColor starts an ObjectAnimator that calls
 * setStatusBarColorAsDarkerVariant once per frame, so the window must be stored before the
 * animation begins.
 */
package se.dravotra.tools.statusbar;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarColorAnimator {

    final int duration = 500;
    private Window window;
    private int currentColor = 0;

    public void animateStatusBarColor(Window window, int newColor, int defaultColor){
        // Zero means no color yet, from a new instance or an earlier fully transparent target, so
        // the default color is the starting point.
        if(currentColor == 0){
            currentColor = defaultColor;
        }
        this.window = window;
        // ObjectAnimator finds the setter from the property name, so the name must match
        // setStatusBarColorAsDarkerVariant.
        ValueAnimator animator = StatusBarAnimations.
                createIntAnimator(this,
                        "statusBarColorAsDarkerVariant",
                        currentColor,
                        newColor);
        animator.setDuration(duration);
        animator.start();
        // Stored at once, so a call made during a running fade starts from this target rather than
        // the shade on screen.
        currentColor = newColor;
    }

    public void setStatusBarColorAsDarkerVariant(int color) {
        //this functionality needs api 21 or higher
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Set the status bar color to specific color darker than the passed in color
        float[] hsv = new float[3];
        // Example: 0xFF3366CC has blue 204, giving an HSV value of 0.8; scaling by 0.75 gives 0.6,
        // so blue drops to 153 while hue and saturation stay the same.
        int redValue = (color >> 16) & 0xFF;
        int greenValue = (color >> 8) & 0xFF;
        int blueValue = (color) & 0xFF;
        Color.RGBToHSV(redValue, greenValue, blueValue, hsv);
        hsv[2] = hsv[2] * 0.75f; // value component
        color = Color.HSVToColor(hsv);
        window.setStatusBarColor(color);
    }
}
