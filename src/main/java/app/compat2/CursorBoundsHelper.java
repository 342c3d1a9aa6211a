/*
 * Forwards one visible line's bounding box, given as left, top, right and bottom, to
 * CursorAnchorInfo.Builder.addVisibleLineBounds.
 */
package app.compat2;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorBoundsHelper {
    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
