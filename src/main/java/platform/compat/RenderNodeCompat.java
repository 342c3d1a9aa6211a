/*
 * Static helpers that wrap Android text and RenderNode calls: moving a cursor forward or back
 * through a text run, creating a named RenderNode, and giving it a size anchored at the origin.
 */
package platform.compat;

import android.graphics.Paint;
import android.graphics.RenderNode;

import androidx.compose.ui.text.platform.AndroidTextPaint;

public abstract class RenderNodeCompat {
    public static int nextTextRunCursor(AndroidTextPaint androidTextPaint, CharSequence charSequence, int contextEnd, int offset) {
        // The context spans 0 to contextEnd and is laid out left to right.
        return androidTextPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, Paint.CURSOR_AFTER);
    }

    public static RenderNode createEdgeEffectNode() {
        // The string is the node's debug name.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setNodeSize(RenderNode renderNode, int width, int height) {
        // Position starts at 0,0, so width and height become the right and bottom edges; the
        // boolean result is discarded.
        renderNode.setPosition(0, 0, width, height);
    }

    public static int previousTextRunCursor(AndroidTextPaint androidTextPaint, CharSequence charSequence, int contextEnd, int offset) {
        // The same left-to-right context from 0.
        return androidTextPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, Paint.CURSOR_BEFORE);
    }
}
