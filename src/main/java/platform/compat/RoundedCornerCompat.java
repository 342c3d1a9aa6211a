/*
 * Reads the top-left (position 0) and top-right (position 1) rounded corners from window insets;
 * either may be null.
 */
package platform.compat;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class RoundedCornerCompat {
    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
