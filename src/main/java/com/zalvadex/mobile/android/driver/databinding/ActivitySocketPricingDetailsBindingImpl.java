/*
 * Concrete binding for the ComposeView layout that binds no data: setVariable accepts any variable
 * without storing it, onFieldChange reports no change, and executeBindings only clears dirtyFlags.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

public class ActivitySocketPricingDetailsBindingImpl extends ActivitySocketPricingDetailsBinding {

    public long dirtyFlags;

    public ActivitySocketPricingDetailsBindingImpl(DataBindingComponent component, View view, ComposeView composeView) {
        super(component, view, composeView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets bit 0 so hasPendingBindings reports true until the scheduled pass clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        return true;
    }
}
