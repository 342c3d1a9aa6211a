/*
 * Moves the web view vertically on click: mode 0 scrolls to a y offset equal to
 * getContentHeight(), and any other mode scrolls back to the top.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

public final class ScrollClickListener implements View.OnClickListener
{
    public final int mode;

    public final ObservableWebView webView;

    public ScrollClickListener(ObservableWebView webView, int mode)
    {
        this.mode = mode;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
                webView.scrollTo(0, webView.getContentHeight());
                break;
            default:
                webView.scrollTo(0, 0);
                break;
        }
    }
}
