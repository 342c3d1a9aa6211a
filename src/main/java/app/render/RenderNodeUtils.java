/*
 * Static helpers that each forward one call to a platform object, mostly an
 * android.graphics.RenderNode used as a graphics layer. Callers create a node with
 * createGraphicsLayer and then set its position, rotation, pivot, translation, camera distance,
 * clipping and shadow colours through the other methods. Two helpers work on other types: one
 * turns off force dark for a View, and one turns on TLS session tickets for an SSLSocket. No state
 * is kept between calls.
 */
package app.render;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;
import android.view.View;

import javax.net.ssl.SSLSocket;

/**
 * Declared abstract with only static members, so it is used without an instance.
 */
public abstract class RenderNodeUtils {
    public static RenderNode createGraphicsLayer() {
        // The name graphicsLayer is only a debug label for the node.
        return new RenderNode(("graphicsLayer"));
    }
    public static void resetPivot(RenderNode renderNode) {
        renderNode.resetPivot();
    }
    public static void setAmbientShadowColor(RenderNode renderNode, int ambientShadowColor) {
        renderNode.setAmbientShadowColor(ambientShadowColor);
    }
    public static void setSpotShadowColor(RenderNode renderNode, int spotShadowColor) {
        renderNode.setSpotShadowColor(spotShadowColor);
    }
    /**
     * Sets the bounds in the parent's coordinates; right and bottom are edges, not a width and
     * height, so a 100 by 50 layer at (10, 20) is (10, 20, 110, 70).
     */
    public static void setPosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }
    public static void offsetTopAndBottom(RenderNode renderNode, int offset) {
        // Moves the top and bottom edges by the same offset, so the height stays the same.
        renderNode.offsetTopAndBottom(offset);
    }
    public static void setRotationX(RenderNode renderNode, float rotationX) {
        renderNode.setRotationX(rotationX);
    }
    public static void setRotationY(RenderNode renderNode, float rotationY) {
        renderNode.setRotationY(rotationY);
    }
    public static void setRotationZ(RenderNode renderNode, float rotationZ) {
        renderNode.setRotationZ(rotationZ);
    }
    public static void setPivotX(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }
    public static void setPivotY(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }
    public static void setCameraDistance(RenderNode renderNode, float cameraDistance) {
        renderNode.setCameraDistance(cameraDistance);
    }
    public static void clearClipToBounds(RenderNode renderNode) {
        // Same as setClipToBounds with false.
        renderNode.setClipToBounds(false);
    }
    public static void setClipToBounds(RenderNode renderNode, boolean shouldClip) {
        renderNode.setClipToBounds(shouldClip);
    }
    public static void setTranslationX(RenderNode renderNode, float translationX) {
        renderNode.setTranslationX(translationX);
    }
    public static void setTranslationY(RenderNode renderNode, float offset) {
        renderNode.setTranslationY(offset);
    }
    public static void disableForceDark(android.view.View view) {
    view.setForceDarkAllowed(false);
    }
    public static void enableSessionTickets(SSLSocket sslSocket) {
    // Lets this socket resume TLS sessions using session tickets.
    SSLSockets.setUseSessionTickets(sslSocket, true);
    }
}
