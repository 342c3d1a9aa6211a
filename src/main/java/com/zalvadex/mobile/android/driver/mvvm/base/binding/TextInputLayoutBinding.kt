/*
 * Shows validation state on a TextInputLayout. A true scrollOnError scrolls the nearest enclosing
 * ScrollView to the field. An errorIds list shows its first entry, either a string resource id or
 * a literal string, as the error.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import androidx.databinding.BindingAdapter
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.google.android.material.textfield.TextInputLayout

object TextInputLayoutBinding {
    @JvmStatic
    @BindingAdapter("scrollOnError")
    fun scrollToInvalidField(view: TextInputLayout, scroll: Boolean?) {

        if (scroll == true) view.findParentScrollView()?.let {
            val offsetY = ValidatorErrorUtil.getOffsetFromAncestor(view, it)
            // The offset is measured now, and the scroll runs 100 ms later on the scroll view's
            // message queue.
            it.postDelayed({ it.smoothScrollTo(0, offsetY) }, 100)
        }

    }

    @JvmStatic
    @BindingAdapter("errorIds")
    fun setErrorMessages(view: TextInputLayout, errorIds: ArrayList<*>?) {

        if (errorIds == null) return

        val builder = StringBuilder()

        val id: Any? = errorIds.firstOrNull()
        if (id is Int) builder.append(view.resources.getString(id))
        if (id is String) builder.append(id)

        // An empty list, or a first entry of any other type, clears the error.
        view.error = if (builder.isEmpty()) null else builder.toString()

    }
}
