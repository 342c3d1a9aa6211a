/*
 * Abstract binding for a no-data view. It holds an icon and a message view, plus two nullable
 * visibility flags whose setters a subclass implements. It passes 0 as the local field count, so
 * no observable fields are declared.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ChargingTransactionNoDataBinding extends ViewDataBinding {

    public final AppCompatImageView icon;

    public final AppCompatTextView message;

    public Boolean iconVisible;

    public Boolean textVisible;

    public ChargingTransactionNoDataBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView icon, AppCompatTextView message) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.message = message;
    }
    public abstract void setIconVisible(Boolean iconVisible);

    public abstract void setTextVisible(Boolean textVisible);

}
