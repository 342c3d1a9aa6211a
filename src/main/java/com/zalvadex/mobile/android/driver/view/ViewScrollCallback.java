/*
 * Wraps one view as an ObservableWebView scroll-computed callback, keeping it in a public final
 * field.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

public final class ViewScrollCallback implements ObservableWebView.OnScrollComputedCallback
{
    public final View view;

    public ViewScrollCallback(View view)
    {
        this.view = view;
    }
}
