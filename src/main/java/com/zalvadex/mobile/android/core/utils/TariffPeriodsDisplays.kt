package com.zalvadex.mobile.android.core.utils

import android.content.Context
import com.zalvadex.mobile.libraries.model.api.pricing.TariffPeriods
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricePeriodDisplay
import com.zalvadex.mobile.libraries.model.app.pricingDetails.TariffPeriodsDisplay
import com.zalvadex.mobile.libraries.model.api.enums.Currency

/**
 * The texts of a tariff's periods for the pricing details: one price when the lowest and highest
 * agree ("0,30 €"), else the range ("0,20 € - 0,45 €"); each period as "08:00 - 12:00" with its
 * price. Missing bounds are taken from the periods.
 */
fun TariffPeriods.toTariffPeriodsDisplay(context: Context, currency: Currency): TariffPeriodsDisplay {
    val min = minPrice ?: periods.minOfOrNull { it.price }
    val max = maxPrice ?: periods.maxOfOrNull { it.price }
    val rangeText = when {
        min == null && max == null -> ""
        min == null || max == null || min.compareTo(max) == 0 ->
            CurrencyUtils.formatPrice(context, min ?: max, currency, false)
        else -> CurrencyUtils.formatPrice(context, min, currency, false) + " - " +
            CurrencyUtils.formatPrice(context, max, currency, false)
    }
    val displays = ArrayList<PricePeriodDisplay>()
    for (period in periods) {
        displays.add(
            PricePeriodDisplay(
                period.startTime.formatTimeShort(context) + " - " + period.endTime.formatTimeShort(context),
                CurrencyUtils.formatPrice(context, period.price, currency, false)
            )
        )
    }
    return TariffPeriodsDisplay(rangeText, displays, periodsType)
}
