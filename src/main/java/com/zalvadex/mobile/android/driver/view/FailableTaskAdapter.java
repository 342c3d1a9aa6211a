package com.zalvadex.mobile.android.driver.view;

import android.view.View;

/**
 * Holds the values of two app callbacks: the plan web view's scroll indicators (kind 0, read by
 * ObservableWebView) and the settings' server check error (kind 2, read by ServerUrlCheckRunnable).
 * Readers cast primary, secondary and tertiary to the types they expect.
 */
public final class FailableTaskAdapter
    implements ObservableWebView.OnScrollChangedCallback
{
    public final int kind;

    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * This constructor always sets kind 0. Note that contentView goes to secondary and callback
     * goes to tertiary.
     */
    public FailableTaskAdapter(View view, ObservableWebView callback, View contentView)
    {
        this.kind = 0;
        this.primary = view;
        this.tertiary = callback;
        this.secondary = contentView;
    }

    public FailableTaskAdapter(Object failable, Object object, Object event, int kind)
    {
        this.kind = kind;
        primary = failable;
        secondary = object;
        tertiary = event;
    }
}
