package com.zalvadex.mobile.android.driver.mvvm.validator

import com.zalvadex.mobile.android.cez.driver.R

/** Minimum and maximum length validation field; a blank value passes when the field is optional */
class MinMaxLength <S>(val optional:Boolean)
    : Validator<String,S>(R.string.vehicle_license_plate_validation) {
    override fun validate(value: Any?): Boolean {
        val v = value as String?
        val nv = optional && (v?.isBlank() ?: true)
        // Bounds are inclusive: lengths 5 and 12 pass, 4 and 13 fail; null fails unless optional.
        return nv || (v?.length in 5..12)
    }

}
