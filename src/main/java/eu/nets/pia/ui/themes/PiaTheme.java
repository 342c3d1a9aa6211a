/*
 * Colour source for the SDK's screens. One colour, read from the app's primary colour resource
 * when the theme is built, serves the toolbar, navigation bar, loader and field border; the other
 * getters return fixed white.
 */
package eu.nets.pia.ui.themes;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.zalvadex.mobile.android.cez.driver.R;

/** The colours of the SDK's screens: the app's primary colour for bars and outlines, plain white fields. */
public final class PiaTheme {
    private final int primaryColor;

    private PiaTheme(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    /**
     * The colour is resolved once, here, so the theme keeps that value for its lifetime; the
     * private constructor makes this the only way to build one.
     */
    public static PiaTheme getUiTheme(Context context) {
        return new PiaTheme(ContextCompat.getColor(context, R.color.primary));
    }

    public int getToolbarColor() {
        return primaryColor;
    }

    public int getWebViewNavigationBarColor() {
        return primaryColor;
    }

    public int getWebViewNavigationBarItemsColor() {
        return Color.WHITE;
    }

    public int getWebViewLoaderColor() {
        return primaryColor;
    }

    public int getTextFieldBackgroundColor() {
        return Color.WHITE;
    }

    public int getTextFieldBorderColor() {
        return primaryColor;
    }
}
