/*
 * Static wrappers over WindowInsetsController, WindowInsetsAnimation.Bounds and
 * WindowInsets.Builder calls. setSystemBarsAppearance takes a new appearance and a mask of the
 * bits to change. The set methods pass one flag as both arguments, the clear methods pass 0 under
 * that flag's mask, and resetSystemBarsAppearance passes an empty mask.
 */
package app.ui.compat;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static void noOp() {
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Passing the flag as both value and mask turns on only that bit and leaves the other
        // appearance bits as they were.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        // A value of 0 under this mask clears only the light-navigation bit.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void resetSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        // A mask of 0 selects no appearance bit, so this call changes none of them.
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    /**
     * typeMask is a WindowInsets.Type bit set, and the builder records the insets for each type it
     * contains.
     */
    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
