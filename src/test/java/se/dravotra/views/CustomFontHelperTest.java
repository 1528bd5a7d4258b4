/*
 * Checks, under Robolectric with the app theme, which typeface CustomFontHelper gives styled text
 * views: by view id in the inflated error overlay, and by the condensed, light and semibold
 * attributes on views built directly. Each test starts with the helper's four static typeface
 * fields cleared, so a field that holds a typeface after a test ran was loaded during that test.
 */
package se.dravotra.views;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.spelbutik.R;

/** Job 14: styled text views pick their font file. */
@RunWith(RobolectricTestRunner.class)
public class CustomFontHelperTest {
    /**
     * Views are inflated and built under the app theme rather than the bare application context.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * The typeface fields are static and outlive a single test, so they are reset before each one;
     * without this, the assertNull checks could fail from fonts loaded by an earlier test.
     */
    @Before
    public void forgetLoadedFonts() {
        CustomFontHelper.regularTypeface = null;
        CustomFontHelper.lightTypeface = null;
        CustomFontHelper.semiboldTypeface = null;
        CustomFontHelper.condensedLightTypeface = null;
    }

    @Test
    public void errorOverlayTitleIsSemiboldMessageLightAndButtonsRegular() {
        // With no parent, the overlay's root view itself is returned, and its children are found
        // by id.
        View overlay = LayoutInflater.from(context).inflate(R.layout.retryable_overlay_error, null);

        assertSame(CustomFontHelper.semiboldTypeface, ((TextView) overlay.findViewById(R.id.retryable_overlay_error_title)).getTypeface());
        assertSame(CustomFontHelper.lightTypeface, ((TextView) overlay.findViewById(R.id.retryable_overlay_error_message)).getTypeface());
        assertSame(CustomFontHelper.regularTypeface, ((TextView) overlay.findViewById(R.id.retryable_overlay_error_retry_button)).getTypeface());
        assertSame(CustomFontHelper.regularTypeface, ((TextView) overlay.findViewById(R.id.retryable_overlay_error_cancel_button)).getTypeface());
    }

    /**
     * Each flag goes in as the string "true" or "false", the form a layout's XML would give it.
     */
    private static AttributeSet attributes(boolean condensed, boolean light, boolean semibold) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.condensed, String.valueOf(condensed))
                .addAttribute(R.attr.light, String.valueOf(light))
                .addAttribute(R.attr.semibold, String.valueOf(semibold))
                .build();
    }

    @Test
    public void condensedWinsOverLightWhichWinsOverSemibold() {
        // All three flags are set, so the condensed light font must win; the light field still
        // being null shows that the light font was not loaded, although its flag was set.
        TextView condensed = new CustomTextView(context, attributes(true, true, true));
        assertSame(CustomFontHelper.condensedLightTypeface, condensed.getTypeface());
        assertNull(CustomFontHelper.lightTypeface);
        // With condensed off, light beats semibold and semibold stays unloaded; a CustomButton is
        // used here so that buttons are checked too.
        TextView light = new CustomButton(context, attributes(false, true, true));
        assertSame(CustomFontHelper.lightTypeface, light.getTypeface());
        assertNull(CustomFontHelper.semiboldTypeface);
        // A view with no attributes gets the regular font.
        TextView plain = new CustomTextView(context);
        assertSame(CustomFontHelper.regularTypeface, plain.getTypeface());
    }
}
