@file:JvmName("BillingChargingEstimationKt")

package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import kotlin.math.roundToInt

fun BillingChargingEstimation.asSoc(): Soc =
    Soc(
        currentRate = rateEstimation ?: -1f,
        currentKw = totalKw ?: -1f,
        soc = reportedSoc?.roundToInt() ?: -1,
        estimationPrice = cost?.let {
            // Currency falls back to USD; a null cost leaves the price null.
            CurrencyUtils.formatPrice(null, it, currency ?: Currency.USD, false)
        }

    )
