/*
 * Static wrappers around RenderNode and Canvas calls: creating a node with the debug name
 * "Compose", filling with a color under a blend mode, shifting a node horizontally and turning on
 * overlapping rendering.
 */
package app.compose.platform;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.RenderNode;

public abstract class RenderNodeHelper {
    
    public static RenderNode createRenderNode() {
        return new RenderNode("Compose");
    }
    
    public static void drawWithBlendMode(Canvas canvas, BlendMode mode) {
        // Color 0 is fully transparent ARGB, so what happens to existing pixels depends entirely
        // on the blend mode passed in.
        canvas.drawColor(0, mode);
    }
    
    public static void offsetLeftAndRight(RenderNode renderNode, int offset) {
        renderNode.offsetLeftAndRight(offset);
    }
    
    public static boolean enableOverlappingRendering(RenderNode renderNode) {
        // Returns whether the platform reports that the flag actually changed, not the flag
        // itself.
        return renderNode.setHasOverlappingRendering(true);
    }
}
