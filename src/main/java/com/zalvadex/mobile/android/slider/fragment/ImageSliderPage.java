/*
 * Shows one slider picture: onCreate injects the service locator and reads the URL argument,
 * onCreateView supplies a bare ImageView, and onViewCreated loads the URL into it with the
 * locator's Picasso instance.
 */
package com.zalvadex.mobile.android.slider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.squareup.picasso.Picasso;

public class ImageSliderPage extends SliderFragment {

    public AndroidDriverApplicationServiceLocator serviceLocator;

    public String url;
    public ImageView imageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);
        // The key is the runtime class name, which matches the adapter's
        // ImageSliderPage.class.getName() only while this class is not subclassed.
        url = getArguments().getString(this.getClass().getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AndroidDriverApplicationServiceLocator locator = serviceLocator;
        Picasso picasso;
        // Reading picasso while holding the locator's monitor orders the read with any other code
        // that synchronizes on the same locator.
        synchronized (locator) {
            picasso = locator.picasso;
        }
        picasso.load(url).into(imageView, null);
    }
}
