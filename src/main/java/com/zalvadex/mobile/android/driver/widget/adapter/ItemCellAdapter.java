package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;

/**
 * Subclasses must extend this directly with a concrete item type. Otherwise the constructor's cast
 * to ParameterizedType throws ClassCastException.
 */
public abstract class ItemCellAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public View.OnClickListener itemOnClickListener;

    public ItemCellAdapter() {
        // Resolves the item type argument of the subclass; the result is not kept.
        Class<T> itemClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
