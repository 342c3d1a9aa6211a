package com.zalvadex.mobile.android.driver.service.payment

import com.stripe.android.model.CardParams

/**
 * Each property reads one key from the card's typeDataParams map. The cast throws if that key is missing
 * or holds another type.
 */
val CardParams.number: String
    get() = typeDataParams["number"] as String

val CardParams.expMonth: Int
    get() = typeDataParams["exp_month"] as Int

val CardParams.expYear: Int
    get() = typeDataParams["exp_year"] as Int

val CardParams.cvc: String
    get() = typeDataParams["cvc"] as String
