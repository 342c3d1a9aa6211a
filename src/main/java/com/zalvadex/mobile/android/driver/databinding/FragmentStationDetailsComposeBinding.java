/*
 * Plain view binding, without data binding, for a layout of two FragmentContainerViews. inflate
 * creates the layout and hands it to bind, which casts the root and looks up the inner container
 * by id.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zalvadex.mobile.android.cez.driver.R;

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

    public static FragmentStationDetailsComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, using parent only for layout parameters, then
        // adds the view itself when asked. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_station_details_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout's root is the details container itself.
     */
    public static FragmentStationDetailsComposeBinding bind(View rootView) {
        // detailsContainer is null when the layout has no view with that id. The cast throws
        // ClassCastException unless rootView is a FragmentContainerView.
        FragmentContainerView detailsContainer = rootView.findViewById(R.id.details_container);
        return new FragmentStationDetailsComposeBinding((FragmentContainerView) rootView, detailsContainer);
    }
}
