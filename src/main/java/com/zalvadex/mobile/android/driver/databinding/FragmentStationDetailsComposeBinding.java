package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding with no variables or dirty tracking. getRoot always returns rootContainer,
 * never detailsContainer.
 */
public final class FragmentStationDetailsComposeBinding implements ViewBinding {

//===========================================================================================
// View Resources
//===========================================================================================

    public final FragmentContainerView rootContainer;
    public final FragmentContainerView detailsContainer;


    public FragmentStationDetailsComposeBinding(FragmentContainerView rootContainer,
            FragmentContainerView detailsContainer) {
        this.rootContainer = rootContainer;
        this.detailsContainer = detailsContainer;
    }

    @Override
    public final View getRoot() {
        return rootContainer;
    }
}
