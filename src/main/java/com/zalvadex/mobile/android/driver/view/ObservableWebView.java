/*
 * Extends WebView to toggle scroll indicator views from inside its own scroll hooks. Both callback
 * interfaces are empty, so each hook casts its stored callback to a concrete type. onScrollChanged
 * expects a FailableTaskAdapter and computeScroll a ViewScrollCallback; any other implementation
 * throws ClassCastException. A null callback leaves only the plain WebView behaviour.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    public OnScrollChangedCallback scrollChangedCallback;
    public OnScrollComputedCallback scrollComputedCallback;

    public interface OnScrollChangedCallback {
    }

    public interface OnScrollComputedCallback {
    }

    public ObservableWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);

        final OnScrollChangedCallback currentScrollChangedCallback = this.scrollChangedCallback;
        if (currentScrollChangedCallback != null) {
            FailableTaskAdapter adapter = (FailableTaskAdapter) currentScrollChangedCallback;
            // Scroll state comes from the adapter's tertiary view, which must be an
            // ObservableWebView. primary shows while it can scroll further down, secondary while
            // it can scroll back up.
            View webView = (ObservableWebView) adapter.tertiary;
            // Indicators are shown only while the content can still scroll in their direction
            int downVisibility = webView.canScrollVertically(1) ? View.VISIBLE : View.GONE;
            ((View) adapter.primary).setVisibility(downVisibility);
            int upVisibility = webView.canScrollVertically(-1) ? View.VISIBLE : View.GONE;
            ((View) adapter.secondary).setVisibility(upVisibility);
        }
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();

        final OnScrollComputedCallback current = this.scrollComputedCallback;
        if (current != null) {
            // computeScroll runs while drawing and during flings, so the single indicator tracks
            // whether any content remains below.
            boolean isScrollableDown = canScrollVertically(+1);
            ViewScrollCallback callback = (ViewScrollCallback) current;
            int visibility = isScrollableDown ? View.VISIBLE : View.GONE;
            callback.view.setVisibility(visibility);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return this.scrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.scrollChangedCallback = onScrollChangedCallback;
    }

    public void setOnScrollComputedCallback(final OnScrollComputedCallback onScrollComputedCallback) {
        this.scrollComputedCallback = onScrollComputedCallback;
    }
}
