/*
 * Hands screenshot capture to an externally supplied Runnable and times it. captureExternal
 * records the start time and state, marks the source as external and runs the capture; if that
 * throws, the same views and state go to the fallback provider. The external code later calls
 * deliverBitmap, which completes the state and passes the bitmap to the result callback.
 */
package com.lanviza.modules.capture;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.lanviza.Consumer;
import com.lanviza.LogTags;
import com.lanviza.events.ScreenshotState;

public class ExternalScreenshotProvider implements ScreenshotProvider {
    private final ScreenshotProvider fallback;
    private final BitmapResultCallback result;
    private final Runnable capture;

    private long startTime = 0;
    private ScreenshotState screenshotState;

    @Override
    public void captureExternal(View[] views, ScreenshotState screenshotState) {
        try {
            startTime = System.currentTimeMillis();
            this.screenshotState = screenshotState;
            screenshotState.setSource(ScreenshotState.Source.EXTERNAL);
            capture.run();
        } catch (Throwable failed) {
            Log.e(LogTags.TAG, "Error during taking screenshots by external provider.", failed);
            fallback.captureExternal(views, screenshotState);
        }
    }

    @Override
    public void requestRects(Consumer<Consumer<Rect[]>> callback) {

    }

    /**
     * Needs captureExternal to have run first, since screenshotState is null until then; elapsed
     * time counts from the latest start, e.g. start at 1000 and delivery at 1250 gives 250 ms.
     */
    public void deliverBitmap(Bitmap bitmap) {
        screenshotState.complete();
        long timeTaken = System.currentTimeMillis() - startTime;
        result.accept(bitmap, timeTaken);
    }

    public ExternalScreenshotProvider(Runnable capture, ScreenshotProvider fallback, BitmapResultCallback result) {
        this.capture = capture;
        this.fallback = fallback;
        this.result = result;
    }
}
