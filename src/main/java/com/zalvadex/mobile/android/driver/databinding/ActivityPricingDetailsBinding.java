/*
 * Abstract pricing-details binding holding two layout references and a class-wide DEFAULT_VALUE of
 * 0, and it tracks no observable fields.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPricingDetailsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final LinearLayout linearLayout;
    public final LinearLayoutCompat linearLayoutCompat;

    static {
        // Assigned in a static block, so DEFAULT_VALUE is not a compile-time constant and readers
        // in other classes see it at run time.
        DEFAULT_VALUE = 0;
    }

    public ActivityPricingDetailsBinding(DataBindingComponent _bindingComponent, View _root,
                                            LinearLayoutCompat linearLayoutCompat,
                                            LinearLayout linearLayout) {
        super(_bindingComponent, _root, 0);
        this.linearLayoutCompat = linearLayoutCompat;
        this.linearLayout = linearLayout;
    }

}
