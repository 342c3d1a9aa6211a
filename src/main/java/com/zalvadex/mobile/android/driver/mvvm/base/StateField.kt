/*
 * Holds a form field's state for data binding, with the value, the touched, visibility, enabled
 * and required flags and the error list kept in LiveData. Losing focus marks the field touched and
 * runs validate, which refills errors from the validators in order and reports whether none
 * failed.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.validator.Validator

class StateField<T>(vararg var validators: Validator<out Any?, out Any?>) : BaseObservable() {
    val value = MutableLiveData<T?>()
    val touched = MutableLiveData<Boolean?>()
    /**
     * Visibility of the field's input layout (a View visibility value).
     */
    val visibility = MutableLiveData<Int?>()
    val enabled = MutableLiveData(true)
    val maxLength = 8
    /**
     * True exactly when at least one validator was passed at construction; it is not recomputed if
     * validators is reassigned later.
     */
    val required = MutableLiveData(validators.isNotEmpty())
    val errors = MutableLiveData<ArrayList<Any>>()
    val errorEvent = DrEvent<Boolean>()

    fun setValue(t: T?) {
        value.value = t
    }

    /**
     * Leaving the field marks it touched and validates it.
     */
    fun onFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            touched.value = true
            validate()
        }
    }

    fun validate(): Boolean {
        val input = value.value
        errors.value = arrayListOf()
        // Example: validators A, which is required, and B both fail. A's message is added, the
        // break skips B, and validate returns false.
        for (validator in validators) {
            val error = if (validator.validate(input)) null else validator.message
            if (error != null) {
                errors.value?.add(error)
                if (validator.required) break
            }
        }
        return errors.value?.isEmpty() ?: true
    }
}
