/*
 * Static one-line wrappers around android.graphics.RenderNode setters and the BlendModeColorFilter
 * constructor, so callers can set scale, alpha, elevation, outline clipping, overlapping rendering
 * and compositing layers through plain static calls. The class holds no state, and each method
 * that takes a node acts only on that node.
 */
package app.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Outline;
import android.graphics.RenderNode;

public abstract class RenderNodeUtils {
    public static void noOp () { }
    /**
     * The argb int is the packed color the filter blends with, using the given mode.
     */
    public static BlendModeColorFilter createBlendModeFilter(int argb, BlendMode mode) { return new BlendModeColorFilter(argb, mode); }
    public static void applyScaleX(RenderNode renderNode, float scale) { renderNode.setScaleX(scale); }
    public static void applyScaleY(RenderNode renderNode, float scale) { renderNode.setScaleY(scale); }
    public static void applyAlpha(RenderNode renderNode, float alpha) { renderNode.setAlpha(alpha); }
    public static void applyElevation(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }
    public static void applyClipToOutline(RenderNode renderNode, boolean clip) { renderNode.setClipToOutline(clip); }
    public static void applyOutline(RenderNode renderNode, Outline outline) { renderNode.setOutline(outline); }

    /**
     * With true, the node's content is treated as possibly overlapping, so an alpha below 1 may be
     * applied through an offscreen layer rather than per draw call.
     */
    public static void enableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    public static void disableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }

    /**
     * A null paint means the layer is composited without a custom paint.
     */
    public static void enableCompositingLayer(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void disableCompositingLayer(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(false, null);
    }
}
