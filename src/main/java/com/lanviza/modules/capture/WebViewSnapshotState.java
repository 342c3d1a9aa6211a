/*
 * Captures a WebView's drawing-related state so later captures can be compared with it, and
 * switches the WebView to a hardware layer while remembering the previous layer type. Callers
 * compare two snapshots either lightly with matches (scale and scroll) or fully with equals, call
 * invalidate when they differ, and call restore on the stored snapshot to put the old layer type
 * back. valid starts true, and nothing in this class sets it true again.
 */
package com.lanviza.modules.capture;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;

public class WebViewSnapshotState {
    private final float scale;
    private final int scrollX;
    private final int scrollY;
    private final int[] drawableState;
    private final Bitmap drawingCache;
    private final int persistentDrawingCache;
    private final long drawingTime;
    private final long uniqueDrawingId;
    private final int contentHeight;
    private final int layerType;
    private final Runnable restoreLayer;

    private boolean valid = true;

    protected static int getLayerType(WebViewSnapshotState state) {
        return state.layerType;
    }

    public boolean matches(WebViewSnapshotState state) {
        return scale == state.scale && scrollX == state.scrollX && scrollY == state.scrollY;
    }

    public void invalidate() {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    public WebViewSnapshotState(final WebView webView) {
        // computeScroll may update scroll offsets from an active scroll animation, so the values
        // read below include it.
        webView.computeScroll();

        scale = webView.getScale();
        scrollX = webView.getScrollX();
        scrollY = webView.getScrollY();
        drawableState = webView.getDrawableState();
        drawingCache = webView.getDrawingCache();
        persistentDrawingCache = webView.getPersistentDrawingCache();
        drawingTime = webView.getDrawingTime();
        // getUniqueDrawingId exists only from Android Q; below it both snapshots hold 0, so this
        // field never differs there.
        uniqueDrawingId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? webView.getUniqueDrawingId() : 0;
        contentHeight = webView.getContentHeight();
        // Read before the switch below, so it holds the layer type in effect when the snapshot was
        // made.
        layerType = webView.getLayerType();

        // switch to a hardware layer; restore() puts the previous layer type back
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        // Reads layerType through the snapshot when run, so restore brings back the type this
        // constructor saw.
        restoreLayer = new Runnable() {
            @Override
            public void run() {
                webView.setLayerType(getLayerType(WebViewSnapshotState.this), null);
            }
        };
    }

    public void restore() {
        restoreLayer.run();
    }

    // compare entire state
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof WebViewSnapshotState)) {
            return false;
        }

        WebViewSnapshotState other = (WebViewSnapshotState) obj;

        boolean equals = true;

        // scale / scrollX / scrollY
        equals = equals && (scale == other.scale && scrollX == other.scrollX && scrollY == other.scrollY);

        // drawableState
        boolean equalState = this.drawableState.length == other.drawableState.length;
        if (equalState) {
            for (int i=0; i < drawableState.length; i++) {
                equalState = equalState && this.drawableState[i] == other.drawableState[i];
            }
        }
        equals = equals && equalState;

        // drawingCache: both missing, or both present and the same
        boolean equalCache = (drawingCache == null && other.drawingCache == null);

        if (drawingCache != null && other.drawingCache != null) {
            // Both bitmaps must share a generation id and pixel content; one present and one
            // missing stays unequal.
            equalCache = equalCache || (drawingCache.getGenerationId() == other.drawingCache.getGenerationId() && drawingCache.sameAs(other.drawingCache));
        }

        equals = equals && equalCache;

        // persistentDrawingCache
        equals = equals && (persistentDrawingCache == other.persistentDrawingCache);

        // drawingTime
        equals = equals && (drawingTime == other.drawingTime);

        // uniqueDrawingId
        equals = equals && (uniqueDrawingId == other.uniqueDrawingId);

        // contentHeight
        equals = equals && (contentHeight == other.contentHeight);

        return equals;
    }
}
