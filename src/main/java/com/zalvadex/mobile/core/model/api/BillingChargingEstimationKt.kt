/*
 * Maps a charging estimate onto a Soc display model; JvmName fixes the Java class name. Missing
 * numbers become -1, and cost is formatted only when present.
 */
@file:JvmName("BillingChargingEstimationKt")

package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import kotlin.math.roundToInt

/**
 * For example, reportedSoc 47.6f gives batteryLevel 48. A null rateEstimation gives
 * currentChargingSpeed -1f, and a null currency formats cost as USD.
 */
fun BillingChargingEstimation.asSoc(): Soc =
    Soc(
        currentChargingSpeed = rateEstimation ?: -1f,
        energyCharged = totalKw ?: -1f,
        batteryLevel = reportedSoc?.roundToInt() ?: -1,
        costText = cost?.let {
            CurrencyUtils.formatPrice(null, it, currency ?: Currency.USD, false)
        }

    )
