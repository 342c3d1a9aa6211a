/*
 * Turns a click into onCallbackClick on the owning binding, tagged with the source id given at
 * construction. This lets one Listener tell many views apart.
 */
package com.zalvadex.mobile.android.driver.generated.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class OnClickListener implements View.OnClickListener {
    public final ViewDataBinding binding;
    public final int sourceId;

    public OnClickListener(Listener listener, int i) {
        // The listener must also be a ViewDataBinding, or this cast throws ClassCastException at
        // construction.
        this.binding = (ViewDataBinding) listener;
        this.sourceId = i;
    }

    @Override
    public final void onClick(View view) {
        ((Listener) this.binding).onCallbackClick(this.sourceId);
    }

    public interface Listener {
        void onCallbackClick(int sourceId);
    }
}
