/*
 * Validation rule that passes only when a MaterialSpinnerView has a selected item. Both isValid
 * overloads cast their argument to that view type and treat a null getSelectedItem() as invalid.
 */
package com.zalvadex.mobile.android.validation;

import android.view.View;

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;

/**
 * Checks whether an item of the material spinner has been selected
 */
public class MaterialSpinnerWithPlaceholderSelectRule extends MessageResourceRule {
    public MaterialSpinnerWithPlaceholderSelectRule(int messageId, String messageString) {
        super(messageId, messageString);
    }

    @Override
    public final boolean isValid(Object testData) {
        // An argument that is not a MaterialSpinnerView throws ClassCastException here instead of
        // returning false.
        return ((MaterialSpinnerView) testData).getSelectedItem() != null;
    }

    @Override
    public final boolean isValid(View view) {
        return ((MaterialSpinnerView) view).getSelectedItem() != null;
    }
}
