/*
 * Formats a socket's price description from its pricing fields. describeSocketPricing is the entry
 * point from a daily pricing DTO and returns a variable-rate label instead when an added utility
 * cost is set. buildPricesDescription returns the free label when isFreeOfCharge holds, a flat
 * price when fixed, or else joined per-unit tokens, optionally prefixed with a free period.
 * canShowPrices decides from login state and a server setting whether prices may be shown at all.
 */
package com.zalvadex.mobile.android.driver.factory;

import app.callbacks.CommonUtils;

import android.content.Context;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.station.BillingStationSocketDailyPricingModelDto;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@Deprecated
public abstract class SocketViewDataFactory {

    /**
     * Unlike formatTariffSummary, this method has no plug-in rates and never returns null. Values
     * that are neither zero nor positive count as neither free nor priced, which gives no tokens
     * and an empty price string.
     */
    public static String buildPriceDescription(Context context, Currency currency, BigDecimal fixedPriceAmount,
                                               BigDecimal transactionFeeAmount, BigDecimal hourlyRate,
                                               BigDecimal minuteRate, BigDecimal kwhRate, Integer freeTime) {
        // The free check comes first, so a description is produced only when at least one amount
        // is non-null and non-zero.
        if (isFreeOfCharge(fixedPriceAmount, transactionFeeAmount, hourlyRate, minuteRate, kwhRate)) {
            String freePrice = context.getResources().getString(R.string.price_free);
            return freePrice;
        } else if (ObjUtil.isPositive(fixedPriceAmount)) {
            return CurrencyUtils.formatPriceWithUnit(context, fixedPriceAmount, currency,
                    context.getString(R.string.price_postfix_flat));
        } else {
            List<String> priceTokens = new ArrayList<>();

            if (ObjUtil.isPositive(transactionFeeAmount)) {
                priceTokens.add(CurrencyUtils.formatPrice(context, transactionFeeAmount, currency, true));
            }

            // Hourly wins over minute when both are positive, and the kWh rate is added
            // independently.
            if (ObjUtil.isPositive(hourlyRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, hourlyRate, currency, true,
                        context.getString(R.string.price_postfix_hour)));
            } else if (ObjUtil.isPositive(minuteRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, minuteRate, currency, true,
                        context.getString(R.string.price_postfix_minute)));
            }

            if (ObjUtil.isPositive(kwhRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, kwhRate, currency, true,
                        context.getString(R.string.price_postfix_kwh)));
            }

            ListIterator<String> iterator = priceTokens.listIterator();
            StringBuilder priceDescription = new StringBuilder();

            while (iterator.hasNext()) {
                priceDescription.append(iterator.next());
                if (iterator.hasNext()) {
                    priceDescription.append(" + ");
                }
            }
            String price = priceDescription.toString();

            // freeTime is in minutes. Below 60 it is shown as minutes, for example 45 with the
            // minute label; otherwise it is shown as hours with one decimal, so 90 gives "1.5".
            if (ObjUtil.isPositive(freeTime)){
                String freeTimeString;
                if (freeTime < 60 ){
                    String hourString = context.getResources().getString(R.string.price_postfix_minute);
                    freeTimeString = freeTime+" "+hourString;
                }else{
                    float ftHour = (float) freeTime /60;
                    // The plural form is chosen by the truncated hour count, so 90 minutes (1.5
                    // hours) uses the quantity 1.
                    String hourString = context.getResources().getQuantityString(R.plurals.price_postfix_hour_plural, (int) ftHour);
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setMaximumFractionDigits(1);
                    formatter.setMinimumFractionDigits(0);
                    freeTimeString = CommonUtils.concat3(formatter.format(ftHour), " ", hourString);
                }
                String freeText = context.getResources().getString(R.string.price_postfix_free);
                // The free-time text and free label are placed ahead of the price, followed by " +
                // " and then the price tokens.
                price = CommonUtils.newBuilder5(" ", freeTimeString, " ", freeText, " + ").append(price).toString();
            }

            return price;

        }
    }

    /**
     * True only when all five amounts are null or zero; all-null input counts as free.
     */
    public static boolean isFreeOfCharge(BigDecimal fixedPriceAmount, BigDecimal transactionFeeAmount,
                                         BigDecimal hourlyRate, BigDecimal minuteRate, BigDecimal kwhRate) {
        return  (null == fixedPriceAmount || ObjUtil.isZero(fixedPriceAmount))
                && (null == transactionFeeAmount || ObjUtil.isZero(transactionFeeAmount))
                && (null == hourlyRate || ObjUtil.isZero(hourlyRate))
                && (null == minuteRate || ObjUtil.isZero(minuteRate))
                && (null == kwhRate || ObjUtil.isZero(kwhRate));
    }

    public static String describeSocketPricing(Context context, BillingStationSocketDailyPricingModelDto dto) {
        // Any non-null added cost, even zero, returns the variable-rate label and ignores the
        // other fields.
        if (dto.getAddedCostToUtilityRate() != null) {
            return context.getString(R.string.variable_rate);
        }
        return buildPriceDescription(context, dto.getCurrency(), dto.getFixPrice(), dto.getTransactionFee(),
                dto.getHourlyPrice(), dto.getMinutePrice(), dto.getKwhPrice(), dto.getFirstPeriodFreeTime());
    }

    /**
     * Returns false only when anonymous login is not allowed, the user is not logged in, and the
     * server flag hide3rdPartyPricesForOtp is true; the flag defaults to false when absent.
     */
    public static boolean canShowPrices(boolean canLoginAsAnonymous, AuthenticationService authenticationService, ConfigurationManager configurationManager) {
        boolean authenticated = authenticationService.getUserAccount().isLoggedIn();
        boolean hidePrices = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "hide3rdPartyPricesForOtp", false);
        return canLoginAsAnonymous
                || authenticated
                || !hidePrices;
    }

}
