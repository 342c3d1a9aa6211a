/*
 * Forwards a click to the wrapped site item view by calling its performClick, so the item's own
 * click handling runs; modes 0 and 1 behave the same.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

public final class SiteItemClickListener implements View.OnClickListener
{
    public final int mode;

    public final SiteItemView view;

    public SiteItemClickListener(SiteItemView view, int mode)
    {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
            {
                this.view.performClick();
                break;
            }
            default:
            {
                this.view.performClick();
                break;
            }
        }
    }

}
