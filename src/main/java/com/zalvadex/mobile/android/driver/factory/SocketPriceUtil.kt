/*
 * Turns a socket's pricing record into one short display string, or returns null when pricing
 * should stay hidden. describePrice first passes a fixed order of gates: configuration switches,
 * an existing display description and login state. It then returns the first case that fits:
 * variable rate, free, flat fee, or a " + "-joined list of fee, time and energy prices, optionally
 * prefixed with a free period. describeDailyPrice may return the record's own description first
 * and otherwise delegates to describePrice. Both rely on the passed PricingConfig being a
 * ConfigurationManager.
 */
package com.zalvadex.mobile.android.driver.factory

import android.content.Context
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.PricingConfig
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.station.BillingStationSocketDailyPricingModelDto
import com.zalvadex.mobile.libraries.model.api.station.ChargerPricing
import java.text.DecimalFormat

object SocketPriceUtil {
    /**
     * Generates a price description for a socket. This method takes into account the fixed price, kwh price, hourly price and the current currency
     */
    fun describePrice(
        context: Context, pricing: ChargerPricing, isLoggedIn: Boolean, isThirdParty: Boolean,
        pricingConfig: PricingConfig
    ): String? {
        var result: String?
        val configurationManager = pricingConfig as ConfigurationManager

        // Verify display permission of pricing information
        if (!configurationManager.arePricesShownForUpperLevel()) {
            return null
        }

        // Pricing with a display description is not described here
        if (!pricing.displayDescription.isNullOrBlank()) {
            return null
        }
        if (!isThirdParty && !configurationManager.arePricesVisibleFor3rdPartyChargers()) {
            return null
        }

        // Don't show third party pricing to anonymous users
        val hideThirdPartyPrices = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "hide3rdPartyPricesForOtp", false)
        if (!isThirdParty && !isLoggedIn && hideThirdPartyPrices) {
            return null
        }

        // Detect Variable rate charger
        if (pricing.addedCostToUtilityRate != null) {
            result = context.getString(R.string.variable_rate)
            return result
        }

        // Get price details
        val currency = if (pricing.currency != null) pricing.currency else Currency.USD
        val fixPrice = pricing.fixPrice
        val transactionFee = pricing.transactionFee
        val hourlyPrice = pricing.hourlyPrice
        val minutePrice = pricing.minutePrice
        val kwhPrice = pricing.kwhPrice
        val freeTimeInMinutes = pricing.firstPeriodFreeTime

        // Return free message
        if (fixPrice == null || ObjUtil.isZero(fixPrice)) {
            if (transactionFee == null || ObjUtil.isZero(transactionFee)) {
                if (hourlyPrice == null || ObjUtil.isZero(hourlyPrice)) {
                    if (minutePrice == null || ObjUtil.isZero(minutePrice)) {
                        if (kwhPrice == null || ObjUtil.isZero(kwhPrice)) {
                            result = context.resources.getString(R.string.price_free)
                            return result
                        }
                    }
                }
            }
        }

        // Describe fixed fee
        if (ObjUtil.isPositive(fixPrice)) {
            result = CurrencyUtils.formatPriceWithUnit(context, fixPrice, currency, context.getString(R.string.price_postfix_flat))
            return result
        }

        // Describe generaql price
        val descriptions = ArrayList<String>()

        if (ObjUtil.isPositive(transactionFee)) {
            descriptions.add(CurrencyUtils.formatPrice(context, transactionFee, currency, true))
        }

        // Hourly and minute prices are exclusive: a positive hourly price hides the minute price.
        if (ObjUtil.isPositive(hourlyPrice)) {
            descriptions.add(CurrencyUtils.formatPricePerUnit(context, hourlyPrice, currency, true, context.getString(R.string.price_postfix_hour)))

        } else if (ObjUtil.isPositive(minutePrice)) {
            descriptions.add(CurrencyUtils.formatPricePerUnit(context, minutePrice, currency, true, context.getString(R.string.price_postfix_minute)))
        }

        if (ObjUtil.isPositive(kwhPrice)) {
            descriptions.add(CurrencyUtils.formatPricePerUnit(context, kwhPrice, currency, true, context.getString(R.string.price_postfix_kwh)))
        }

        val sb = StringBuilder()

        // Joins the parts with " + " and adds no separator after the last one; for example, a fee
        // and a kWh price give "<fee> + <kWh price>".
        val iterator = descriptions.listIterator()
        while (iterator.hasNext()) {
            sb.append(iterator.next())
            if (iterator.hasNext()) {
                sb.append(" + ")
            }
        }

        result = sb.toString()

        if (freeTimeInMinutes != null) {
            if (freeTimeInMinutes > 0) {
                var freeTimePlainTime: String

                // For example, 30 minutes gives "30" followed by the minute postfix, with no
                // plural handling.
                if (freeTimeInMinutes < 60) {
                    freeTimePlainTime =
                        "$freeTimeInMinutes ${context.resources.getString(R.string.price_postfix_minute)}"
                } else {
                    // Convert minutes to hours
                    val hours = freeTimeInMinutes / 60.0f

                    // Get plural resource
                    val planeString = context.resources.getQuantityString(R.plurals.price_postfix_hour_plural, hours.toInt())

                    // Format our string
                    val decimalFormat = DecimalFormat()
                    // At most one decimal and none when whole: 120 minutes prints "2", 90 prints
                    // "1.5" and 100 (1.666…) prints "1.7".
                    decimalFormat.maximumFractionDigits = 1
                    decimalFormat.minimumFractionDigits = 0

                    freeTimePlainTime = String.format("%s %s", decimalFormat.format(hours), planeString)
                }

                // The free period goes in front of the joined prices, and the format starts with a
                // space, for example " 30 <minute> <free> + <prices>".
                result = String.format(
                    " %s %s + %s",
                    freeTimePlainTime, context.resources.getString(R.string.price_postfix_free), result
                )
            }
        }
        return result
    }

    fun describeDailyPrice(
        context: Context, chargerPricing: BillingStationSocketDailyPricingModelDto,
        isLoggedIn: Boolean, isThirdParty: Boolean,
        pricingConfig: PricingConfig
    ): String? {
        // Verify display permission of pricing information
        if (!chargerPricing.displayDescription.isNullOrBlank() &&
            (pricingConfig as ConfigurationManager).getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showThirdPartyPriceExtraData", false)
        ) {
            return chargerPricing.displayDescription
        }

        return describePrice(context, chargerPricing, isLoggedIn, isThirdParty, pricingConfig)
    }
}
