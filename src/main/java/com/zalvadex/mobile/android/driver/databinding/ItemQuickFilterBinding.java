/*
 * Wraps a row that is a single Chip, exposed as chipView, and tells the base class it observes 0
 * local fields.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

public abstract class ItemQuickFilterBinding extends ViewDataBinding {
    public final Chip chipView;

    public ItemQuickFilterBinding(DataBindingComponent dataBindingComponent, View view, Chip chip) {
        super(dataBindingComponent, view, 0);
        this.chipView = chip;
    }
}
