/*
 * Blocks touches on a page while its loader shows. Returning true consumes each event so the view
 * never receives it, and false lets every event through.
 */
package eu.nets.pia.ui.webview.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Swallows the page's touches while the loader shows. */
public final class WebViewTouchListener implements View.OnTouchListener {
    private final boolean loaderVisible;

    public WebViewTouchListener(boolean loaderVisible) {
        this.loaderVisible = loaderVisible;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return loaderVisible;
    }
}
