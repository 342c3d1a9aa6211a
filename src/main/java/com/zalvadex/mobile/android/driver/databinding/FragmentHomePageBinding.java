/*
 * Abstract data binding for a layout whose only exposed view is a ComposeView. The 0 passed to
 * ViewDataBinding means it keeps no observer slots, so no data change reaches it through
 * observation.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomePageBinding extends ViewDataBinding {

//===========================================================================================
// View Resources
//===========================================================================================
    public final ComposeView composeView;
    

    public FragmentHomePageBinding(DataBindingComponent component, View root,
        ComposeView composeView) {
        super(component, root, 0);
    
        this.composeView = composeView;
    }
}
