/*
 * Maps API DTOs into app models for the invoice screen. toSmartSettings fills missing charging
 * preferences with fixed defaults. toInvoiceActivities formats every amount as a currency string
 * through CurrencyUtils, using the given context and currency.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data

import android.content.Context
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.invoice.InvoiceActivitiesDto
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto
import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings
import com.zalvadex.mobile.libraries.model.app.invoice.InvoiceActivities
import com.zalvadex.mobile.libraries.model.app.invoice.InvoiceActivity
import com.zalvadex.mobile.libraries.model.util.EnumUtil

/**
 * Each null field falls back to a default: a DTO with only batteryMaxSoc = 80 yields 25, 80, 7, 0,
 * false, customerCarId unchanged, and -1.
 */
fun ChargingPreferencesDto.toSmartSettings(): SmartSettings = SmartSettings(
  batteryInitialSoc. takeIf { it != null } ?: 25,
  batteryMaxSoc. takeIf { it != null } ?: 90,
  departureHour. takeIf { it != null } ?: 7,
  departureMinute. takeIf { it != null } ?: 0,
  boostCharging. takeIf { it != null } ?: false,
  customerCarId,
  customerDetailId. takeIf { it != null } ?: -1L
)


/**
 * Items are mapped in order into a new ArrayList; a missing activity type becomes an empty label,
 * and a null or 0 discount becomes null, while 5 becomes 5.0.
 */
fun InvoiceActivitiesDto.toInvoiceActivities(context: Context, currency: Currency): InvoiceActivities = InvoiceActivities(
  totalCost = CurrencyUtils.formatPrice(context, totalCost, currency, false),
  totalTax = CurrencyUtils.formatPrice(context, totalTax, currency, false),
  items = ArrayList(items.map { activity ->
    InvoiceActivity(
      billingProductType = activity.type?.let { EnumUtil.getLocalizedName(context, it) } ?: "",
      quantity = activity.quantity,
      rate = CurrencyUtils.formatPrice(context, activity.rate, currency, false),
      tax = CurrencyUtils.formatPrice(context, activity.tax, currency, false),
      totalCost = CurrencyUtils.formatPrice(context, activity.totalCost, currency, false),
      discount = activity.discount?.toDouble()?.takeIf { it != 0.0 },
      totalTax = CurrencyUtils.formatPrice(context, activity.tax, currency, false)
    )
  }),
)
