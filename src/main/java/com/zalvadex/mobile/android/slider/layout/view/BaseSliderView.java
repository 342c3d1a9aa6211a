package com.zalvadex.mobile.android.slider.layout.view;

import android.content.Context;
import android.view.View;

/**
 * Subclasses return their view from createView. The context passed in is kept public so they can
 * use it.
 */
public abstract class BaseSliderView {

    public final Context context;

    public BaseSliderView(Context context) {
        this.context = context;
    }

    /**
     * Attaches a click listener to the given slider view.
     *
     * @param v the whole view
     */
    public final void attachClickListener(View v) {
        // Setting any listener marks the view clickable, so taps end here instead of reaching
        // views behind the slider.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // clicks are consumed without further action
            }
        });
    }

    /**
     * the extended class have to implement this method, return the real slider view
     *
     * @return the real slider view
     */
    public abstract View createView();


}
