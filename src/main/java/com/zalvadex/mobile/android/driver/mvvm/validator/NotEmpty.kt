/*
 * Fails on null or an empty string and passes any other non-null value.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

/** Not empty validator */
class NotEmpty <T, S>(message:Int?): Validator<T,S>(message) {

    init {
        this.required = true
    }

    /** @inheritDoc */
    override fun validate(value:Any?): Boolean {
        if (value == null) return false
        // A blank string such as " " is not empty, so it passes.
        return if (value is String)
            value.isNotEmpty()
        else
            true
    }
}
