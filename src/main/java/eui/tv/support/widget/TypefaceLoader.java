/*
 * Maps each TYPEFACE_ constant to a Roboto font file under system/fonts and loads it with
 * Typeface.createFromFile. Each call reads the file again and returns a new Typeface with no
 * caching, so the dialogs' initContentViews methods load a face for every view they style.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceLoader {

    /**
     * Values 1 to 8 each map to their own weight or style in getTypeface.
     */
    public static final int TYPEFACE_BOLD = 1;
    public static final int TYPEFACE_ITALIC = 2;
    public static final int TYPEFACE_LIGHT = 3;
    public static final int TYPEFACE_LIGHTITALIC = 4;
    public static final int TYPEFACE_MEDIUM = 5;
    public static final int TYPEFACE_REGULAR = 6;
    public static final int TYPEFACE_THIN = 7;
    public static final int TYPEFACE_THINITALIC = 8;

    public static Typeface getTypeface(Context context, int layer) {
        Typeface typeface;
        switch (layer) {
        case TYPEFACE_BOLD:
            typeface = Typeface.createFromFile("/system/fonts/Roboto-Bold.ttf");
            break;
        case TYPEFACE_ITALIC:
            typeface = Typeface
                    .createFromFile("/system/fonts/Roboto-Italic.ttf");
            break;
        case TYPEFACE_LIGHT:
            typeface = Typeface.createFromFile("/system/fonts/Roboto-Light.ttf");
            break;
        case TYPEFACE_LIGHTITALIC:
            typeface = Typeface
                    .createFromFile("system/fonts/Roboto-LightItalic.ttf");
            break;
        case TYPEFACE_MEDIUM:
            typeface = Typeface
                    .createFromFile("system/fonts/Roboto-Medium.ttf");
            break;
        case TYPEFACE_REGULAR:
            typeface = Typeface
                    .createFromFile("system/fonts/Roboto-Regular.ttf");
            break;
        case TYPEFACE_THIN:
            typeface = Typeface.createFromFile("system/fonts/Roboto-Thin.ttf");
            break;
        case TYPEFACE_THINITALIC:
            typeface = Typeface
                    .createFromFile("system/fonts/Roboto-ThinItalic.ttf");
            break;
        default:
            // Any value outside 1 to 8 falls back to the Roboto light face.
            typeface = Typeface
                    .createFromFile("system/fonts/Roboto-Light.ttf");
            break;
        }
        return typeface;
    }
}
