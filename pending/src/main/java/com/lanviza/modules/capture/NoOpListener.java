/*
 * Implements ScreenshotTask.Listener with empty callbacks, for callers that need no handling of
 * image size, tracked-view counts or capture start.
 */
package com.lanviza.modules.capture;

public class NoOpListener implements ScreenshotTask.Listener {
    @Override
    public void onImageSize(long imageSize) {
        // No op
    }

    @Override
    public void onViewsTracked(int numberOfViewTracked) {
        // No op
    }

    @Override
    public void onCaptureStarted() {
        // No op
    }
}
