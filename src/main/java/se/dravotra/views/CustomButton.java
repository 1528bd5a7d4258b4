/*
 * Button that sets its typeface through CustomFontHelper after the base constructor has run, so
 * the font attributes and the bold or italic style from XML are already applied.
 */
package se.dravotra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper fontHelper = new CustomFontHelper();
        fontHelper.applyFont(this, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper fontHelper = new CustomFontHelper();
        fontHelper.applyFont(this, attrs);
    }

    public CustomButton(Context context) {
        super(context);
        CustomFontHelper fontHelper = new CustomFontHelper();
        // No attributes exist here, so only bold and italic from the current typeface steer the
        // font choice.
        fontHelper.applyFont(this, null);
    }
}
