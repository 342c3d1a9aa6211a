package com.zalvadex.mobile.android.driver.mvvm.base.binding

import android.view.View
import android.widget.EditText
import androidx.databinding.BindingAdapter
import com.zalvadex.mobile.android.driver.mvvm.base.StateField

object EditTextBinding {

    @JvmStatic
    @BindingAdapter("stateFocusActions")
    fun bindFocusListener(view: EditText, stateField: StateField<*>?) {
        // Read before replacing, so a listener set earlier keeps firing after this adapter
        // installs its own.
        val listener = view.onFocusChangeListener
        // Lets the state field react to focus changes, then hands over to the listener set before
        val executor = View.OnFocusChangeListener { v, hasFocus ->
            stateField?.onFocusChanged(hasFocus)
            listener?.onFocusChange(v, hasFocus)
        }

        view.onFocusChangeListener = executor
    }

}
