/*
 * Keeps the activity's socketTypes list in step with the socket type check boxes. On any toggle it
 * rescans every child of socketTypesFilter and rebuilds the list from whatever is checked now,
 * ignoring which box changed.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import android.widget.CompoundButton;

import com.zalvadex.mobile.libraries.model.api.socket.SocketType;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;

public final class SocketTypesFilterListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterPageActivity activity;

    public SocketTypesFilterListener(FilterPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Throws a NullPointerException here if the listener was built with a null activity.
        activity.getClass();
        ArrayList arrayList = new ArrayList();
        // Collect the socket types of all checked boxes, skipping the adapter check box
        for (int i = 0; i < activity.socketTypesFilter.getChildCount(); i++) {
            // Every child must be a MaterialCheckBox with a non-null tag, or the cast or the tag
            // comparison throws.
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) activity.socketTypesFilter.getChildAt(i);
            if (!materialCheckBox.getTag().equals("tesla_adapter_check_box") && materialCheckBox.isChecked()) {
                arrayList.add((SocketType) materialCheckBox.getTag());
            }
        }
        // Swaps in a new list instead of editing the old one; with nothing checked it becomes
        // empty.
        activity.socketTypes = arrayList;
    }
}
