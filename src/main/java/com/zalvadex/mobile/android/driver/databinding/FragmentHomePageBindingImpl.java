/*
 * Concrete home-page binding with no bound expressions: executeBindings only clears the dirty
 * flags. The flags start at 0 because the constructor never calls invalidateAll. invalidateAll
 * sets 0x2 and requests a rebind, so hasPendingBindings reports true only until that pass runs.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;

public class FragmentHomePageBindingImpl extends FragmentHomePageBinding  {

//===========================================================================================
// Local Member Variables
//===========================================================================================
    
    
    // Holds the dirty flags to be used by field variables
    public long dirtyFlags;
    
    
    public FragmentHomePageBindingImpl(DataBindingComponent bindingComponent, View root,
        ComposeView composeView) {
        super(bindingComponent, root, composeView);
    }

    @Override
    public final void executeBindings() {
    
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Casts the variable, so any non-null object that is not a HomePageVM throws
        // ClassCastException. The cast value is not kept, and true is returned for every variable
        // id.
        HomePageVM viewModel = (HomePageVM) variable;
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = (long) 0x2;
        }
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so this never asks for a rebind.
        return false;
    }
}
