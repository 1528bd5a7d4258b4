/*
 * Text view that sets its typeface through CustomFontHelper after the base constructor has run, so
 * the font attributes and the bold or italic style from XML are already applied.
 */
package se.dravotra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper fontHelper = new CustomFontHelper();
        fontHelper.applyFont(this, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper fontHelper = new CustomFontHelper();
        fontHelper.applyFont(this, attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        CustomFontHelper fontHelper = new CustomFontHelper();
        // No attributes exist here, so only bold and italic from the current typeface steer the
        // font choice.
        fontHelper.applyFont(this, null);
    }
}
