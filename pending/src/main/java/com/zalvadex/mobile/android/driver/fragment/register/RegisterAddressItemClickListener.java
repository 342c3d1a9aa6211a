/*
 * Routes item clicks from an AdapterView to one of two static handlers on
 * RegisterAddressPageFragment. The dispatchCase fixed at construction picks the handler: 0 goes to
 * onPrimaryItemClick and any other value goes to onSecondaryItemClick.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.AdapterView;

public final class RegisterAddressItemClickListener implements AdapterView.OnItemClickListener {
    public final RegisterAddressPageFragment fragment;
    public final int dispatchCase;

    public RegisterAddressItemClickListener(RegisterAddressPageFragment fragment, int dispatchCase) {
        this.dispatchCase = dispatchCase;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.dispatchCase) {
            case 0:
                RegisterAddressPageFragment.onPrimaryItemClick(fragment, parent, view, position, id);
                break;
            // Any non-zero case, including negative values, falls through to the secondary
            // handler.
            default:
                RegisterAddressPageFragment.onSecondaryItemClick(fragment, parent, view, position, id);
                break;
        }
    }
}
