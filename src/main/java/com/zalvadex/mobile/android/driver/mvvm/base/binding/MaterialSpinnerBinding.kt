/*
 * Connects MaterialSpinnerView to two-way data binding. Items and the selected value come in
 * through the spinner's adapter. An item click fires the inverse listener, which reads the
 * selected item back, and an error list sets or clears the spinner's error text.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import android.widget.ArrayAdapter
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import java.io.Serializable

object MaterialSpinnerBinding {

    @JvmStatic
    @BindingAdapter(value = ["spinnerItems", "selectedValue"])
    fun <T : Serializable?> setSpinnerInitialSelection(spinner: MaterialSpinnerView, items: List<T>?, selectedValue: T) {


        // Nothing happens unless the spinner already has an adapter that is an ArrayAdapter; the
        // items are then replaced inside that same adapter.
        if (spinner.adapter == null || spinner.adapter !is ArrayAdapter<*>) return

        (spinner.adapter as MaterialSpinnerAdapter<T>).replaceItems(items ?: emptyList())

        // This is the position of selectedValue in the new items, or 0 when it is absent; for
        // example, items [a, b, c] give 2 for c and 0 for d.
        val defaultValue = (spinner.adapter as MaterialSpinnerAdapter<T>).items.indexOf(selectedValue).takeUnless { it == -1 } ?: 0

        // Skipped for null or empty items, since then there is no position to select.
        if (!items.isNullOrEmpty()) spinner.setSelection(defaultValue)

    }

    @JvmStatic
    @BindingAdapter("selectedValueAttrChanged")
    fun setItemClickListener(spinner: MaterialSpinnerView, listener: InverseBindingListener) {

        // Every item click tells data binding that the value changed, and data binding then reads
        // it back through getSelectedValue.
        spinner.setOnItemClickListener { _, _, _, _ -> listener.onChange() }

    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "selectedValue")
    fun getSelectedValue(spinner: MaterialSpinnerView): Any? = spinner.selectedItem

    @JvmStatic
    @BindingAdapter("spinnerViewError")
    fun setSpinnerError(view: MaterialSpinnerView, errorIds: ArrayList<*>?) {

        // A disabled spinner or a null list leaves the current error as it is.
        if (view.isEnabled && errorIds != null) {

            val id: Any? = errorIds.firstOrNull()

            // Cleared first, so an empty list, or a first entry that is neither Int nor String,
            // removes the error.
            view.error = null
            id?.let {
                if (it is Int) view.error = view.context.getString(it)
                else if (it is String) view.error = it
            }

        }
    }
}
