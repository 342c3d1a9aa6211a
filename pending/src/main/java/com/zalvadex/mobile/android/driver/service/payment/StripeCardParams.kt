package com.zalvadex.mobile.android.driver.service.payment

import com.stripe.android.model.CardParams

/**
 * Each property reads one key from the map returned by a(). The cast throws if that key is missing
 * or holds another type.
 */
val CardParams.number: String
    get() = a()["number"] as String

val CardParams.expMonth: Int
    get() = a()["exp_month"] as Int

val CardParams.expYear: Int
    get() = a()["exp_year"] as Int

val CardParams.cvc: String
    get() = a()["cvc"] as String
