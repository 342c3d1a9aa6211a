package com.lanviza.modules.capture.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.lanviza.LogTags;

import java.lang.reflect.Method;

/**
 * Draws a WebView's content into this view's canvas, at most once over the lifetime of this
 * wrapper.
 */
public class WebViewWrapper extends View {

    private WebView webView;
    private boolean drawn = false;

    public WebViewWrapper(Context ctx) {
        super(ctx);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        try {
            if (webView != null && !this.drawn) {
                // Calls the WebView's protected onDraw so only its first bitmap is drawn onto this canvas
                Method method = View.class.getDeclaredMethod("onDraw", Canvas.class);
                method.setAccessible(true);
                // Only the first drawBitmap reaches the real canvas. Once drawn is set, later
                // bitmaps are dropped and onDraw skips the WebView entirely.
                final DelegatingCanvas customCanvas = new DelegatingCanvas(canvas) {

                    @Override
                    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                        if (drawn) return;
                        super.drawBitmap(bitmap, left, top, paint);
                        drawn = true;
                    }

                    @Override
                    public boolean isHardwareAccelerated() {
                        return canvas.isHardwareAccelerated();
                    }

                };
                method.invoke(webView, new Object[]{customCanvas});
            }
        } catch (OutOfMemoryError e) {
            Log.e(LogTags.TAG, "WebViewWrapper onDraw: OutOfMemoryError ", e);
        } catch (Throwable e) {
            // The onDraw method is looked up on View and invoked virtually; if it cannot be
            // found, drawing is skipped without logging.
            if (e instanceof NoSuchMethodException) return;
            Log.e(LogTags.TAG, "WebViewWrapper onDraw: Exception ", e);
        }
    }
}
