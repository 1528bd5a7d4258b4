/*
 * Chooses and applies a bundled font file to a TextView from two inputs: the condensed, semibold
 * and light flags in its XML attributes, and the bold and italic state of the typeface the view
 * already has. Each font file is loaded from the assets fonts folder at most once per process and
 * kept in a static field that every view shares. Views call applyFont from their constructors
 * after the base class has set the typeface from XML.
 */
package se.dravotra.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import se.dravotra.spelbutik.R;

/**
 * Helper class for adding extra font type options to the styled text views.
 * It supports bold, italic, condensed, light and semibold variants.
 * <p/>
 * To use just add {@code fontHelper.applyFont(this, attrs);} on your CustomView
 * To create own custom view {@code extend android.widget.TextView }
 */
public class CustomFontHelper {

    /**
     * Static caches, one per font file, filled lazily by loadTypeface and reused by every later
     * view.
     */
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;
    public static Typeface italicTypeface;
    public static Typeface condensedRegularTypeface;
    public static Typeface condensedBoldTypeface;
    public static Typeface boldItalicTypeface;
    public static Typeface condensedItalicTypeface;
    public static Typeface lightTypeface;
    public static Typeface lightItalicTypeface;
    public static Typeface condensedLightTypeface;
    public static Typeface condensedLightItalicTypeface;
    public static Typeface semiboldTypeface;
    public static Typeface semiboldItalicTypeface;

    /**
     * Reads the attribute flags, then walks a fixed precedence to pick a single file and sets it
     * on the view.
     */
    public void applyFont(TextView textView, AttributeSet attrs) {
        boolean bold = false;
        boolean italic = false;
        boolean condensed = false;
        boolean light = false;
        boolean semibold = false;

        Context context = textView.getContext();

        // Without attributes all three flags stay false, so only the current typeface decides.
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            condensed = styledAttributes.getBoolean(R.styleable.CustomTextView_condensed, false);
            semibold = styledAttributes.getBoolean(R.styleable.CustomTextView_semibold, false);
            light = styledAttributes.getBoolean(R.styleable.CustomTextView_light, false);

            //must always recycle when done with the TypeArray
            styledAttributes.recycle();
        }

        // In the layout editor's preview the asset fonts are neither loaded nor applied.
        if (!textView.isInEditMode()) {
            Typeface currentTypeFace = textView.getTypeface();
            // Bold and italic come only from the existing typeface, not from the custom
            // attributes.
            if (currentTypeFace != null) {
                bold = currentTypeFace.isBold();
                italic = currentTypeFace.isItalic();
            }

            Typeface typeface = null;

            // Bold comes first, and within bold the condensed flag beats italic. Example: a bold
            // italic view with condensed set gets the condensed bold file, while without condensed
            // it gets the bold italic file.
            if (bold) {
                if (condensed) {
                    condensedBoldTypeface = loadTypeface(context, condensedBoldTypeface, "OpenSansCondBold.ttf");
                    typeface = condensedBoldTypeface;
                } else if (italic) {
                    boldItalicTypeface = loadTypeface(context, boldItalicTypeface, "OpenSansBoldItalic.ttf");
                    typeface = boldItalicTypeface;
                } else {
                    boldTypeface = loadTypeface(context, boldTypeface, "OpenSansBold.ttf");
                    typeface = boldTypeface;
                }
            } else {
                // Condensed without bold uses the condensed light files, italic or upright,
                // whatever the light flag says.
                if (condensed) {
                    if (italic) {
                        condensedLightItalicTypeface = loadTypeface(context, condensedLightItalicTypeface, "OpenSansCondLightItalic.ttf");
                        typeface = condensedLightItalicTypeface;
                    } else {
                        condensedLightTypeface = loadTypeface(context, condensedLightTypeface, "OpenSansCondLight.ttf");
                        typeface = condensedLightTypeface;
                    }
                } else if (light) {
                    if (italic) {
                        lightItalicTypeface = loadTypeface(context, lightItalicTypeface, "OpenSansLightItalic.ttf");
                        typeface = lightItalicTypeface;
                    } else {
                        lightTypeface = loadTypeface(context, lightTypeface, "OpenSansLight.ttf");
                        typeface = lightTypeface;
                    }
                } else if (semibold) {
                    if (italic) {
                        semiboldItalicTypeface = loadTypeface(context, semiboldItalicTypeface, "OpenSansSemiboldItalic.ttf");
                        typeface = semiboldItalicTypeface;
                    } else {
                        semiboldTypeface = loadTypeface(context, semiboldTypeface, "OpenSansSemibold.ttf");
                        typeface = semiboldTypeface;
                    }
                } else if (italic) {
                    italicTypeface = loadTypeface(context, italicTypeface, "OpenSansItalic.ttf");
                    typeface = italicTypeface;
                } else {
                    regularTypeface = loadTypeface(context, regularTypeface, "OpenSansRegular.ttf");
                    typeface = regularTypeface;
                }
            }
            // Every branch assigns a typeface, so this stays null only if loading returned null.
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Returns the cached typeface if one is passed in, otherwise creates it from the asset path;
     * the caller stores the result back into the matching static field, which is what makes the
     * cache work.
     */
    private Typeface loadTypeface(Context context, Typeface typefaceObject, String textType) {

        String typefacePath = "fonts/" + textType; //custom font resource folder

        if (typefaceObject == null) {
            typefaceObject = Typeface.createFromAsset(context.getAssets(), typefacePath);
        }
        return typefaceObject;
    }
}
