/*
 * Adds a visibleIf attribute: true shows the view, while false or null hides it with GONE.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import android.view.View
import androidx.databinding.BindingAdapter

object ViewBinding{
    @JvmStatic
    @BindingAdapter("visibleIf")
    fun setVisibleIf(view: View, visible: Boolean?){
        view.visibility = if (visible == true) View.VISIBLE else  View.GONE
    }
}
