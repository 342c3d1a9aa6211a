/*
 * Builds display price text for each connector from a map of billing-plan tariffs.
 * buildPricesByConnector sorts the tariff keys, picks each key's tariff entry for the current
 * weekday, and formats its first-level rates with the static formatTariffSummary. It falls back to
 * second-level rates or a free label, and adds a minimum-fee line when one is set. Results go into
 * an insertion-ordered map keyed by localized connector name. String resources come from the
 * context field, while the context parameter of buildPricesByConnector is used only for connector
 * names.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.fragment.register.SwitchComparator;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class ContractPricesViewModelFactory {

    /**
     * Per-key holder for a currency formatter and the text buffer that collects that key's price
     * lines; buildPricesByConnector creates a new one for every key, so nothing carries over
     * between connectors.
     */
    public class PriceAppender {

        public DecimalFormat formatter;

        public StringBuilder text;

    }

    /**
     * Source of the price and unit string resources used by buildPricesByConnector and passed on
     * to formatTariffSummary.
     */
    public final Context context;

    public ContractPricesViewModelFactory(Context context) {
        super();

        this.context = context;
    }

    /**
     * Returns one line of price text, or null when no amount is positive. A positive fixed price
     * alone decides the result. Otherwise tokens are collected in a set order: transaction fee,
     * charging hourly-or-minute rate, plug-in hourly-or-minute rate, then kWh rate, and they are
     * joined with " + ". For example, a fee, a minute rate and a kWh rate give three tokens,
     * joined as "fee + rate/min + rate/kWh".
     */
    public static String formatTariffSummary(Context context, Currency currency, BigDecimal fixedPriceAmount,
                                             BigDecimal transactionFeeAmount, BigDecimal hourlyRate,
                                             BigDecimal minuteRate, BigDecimal kwhRate,
                                             BigDecimal plugInMinuteRate, BigDecimal plugInHourlyRate) {

        // The flat price short-circuits the method, so any fee or rates passed alongside it are
        // not shown.
        if (ObjUtil.isPositive(fixedPriceAmount)) {
            return CurrencyUtils.formatPriceWithUnit(context, fixedPriceAmount, currency,
                    context.getString(R.string.price_postfix_flat));
        } else {
            List<String> priceTokens = new ArrayList<>();

            if (ObjUtil.isPositive(transactionFeeAmount)) {
                // The transaction fee is formatted with an empty unit because it is charged once,
                // not per unit.
                priceTokens.add(CurrencyUtils.formatPriceWithUnit(context, transactionFeeAmount, currency, ""));
            }

            // The hourly rate takes precedence: when both hourly and minute rates are positive,
            // only the hourly one is shown.
            if (ObjUtil.isPositive(hourlyRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, hourlyRate, currency, true,
                        context.getString(R.string.price_postfix_hour)));
            } else if (ObjUtil.isPositive(minuteRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, minuteRate, currency, true,
                        context.getString(R.string.price_postfix_minute)));
            }

            // Plug-in rates are chosen the same way, hourly over minute, independently of the
            // charging rates above, so both kinds can appear in one line.
            if (ObjUtil.isPositive(plugInHourlyRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, plugInHourlyRate, currency, true,
                        context.getString(R.string.price_postfix_hour)));
            } else if (ObjUtil.isPositive(plugInMinuteRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, plugInMinuteRate, currency, true,
                        context.getString(R.string.price_postfix_minute)));
            }
            if (ObjUtil.isPositive(kwhRate)) {
                priceTokens.add(CurrencyUtils.formatPricePerUnit(context, kwhRate, currency, true,
                        context.getString(R.string.price_postfix_kwh)));
            }

            // Null rather than an empty string tells buildPricesByConnector that this level has no
            // price, which lets it try the second-level rates.
            if (priceTokens.isEmpty()) {
                return null;
            }
            ListIterator<String> tokenIterator = priceTokens.listIterator();
            StringBuilder priceDescription = new StringBuilder();

            // The separator is appended only when another token follows, so the text never starts
            // or ends with " + ".
            while (tokenIterator.hasNext()) {
                priceDescription.append(tokenIterator.next());
                if (tokenIterator.hasNext()) {
                    priceDescription.append(" + ");
                }
            }
            return priceDescription.toString();
        }
    }

    /**
     * Returns connector name to price text, in the order set by sorting the keys. A key whose
     * tariff list is empty maps to an empty string, and a key with no resolvable name is skipped.
     */
    public final LinkedHashMap<String, String> buildPricesByConnector(
            Context context,
            Map<BillingPlanProductTariffKey, List<BillingPlanProductTariffDto>> pricingMap, Currency currency) {
        LinkedHashMap<String, String> pricesByConnector = new LinkedHashMap<>();

        // The keys are copied and sorted because the LinkedHashMap keeps insertion order, so this
        // sort fixes the order in which connectors are returned.
        ArrayList<BillingPlanProductTariffKey> keys = new ArrayList<>(pricingMap.keySet());
        Collections.sort(keys, new SwitchComparator(5));

        for (BillingPlanProductTariffKey key : keys) {
            BillingPlanProductTariffDto pricingEntry = null;
            List<BillingPlanProductTariffDto> pricingList = pricingMap.get(key);

            PriceAppender appender = new PriceAppender();
            appender.text = new StringBuilder();

            Currency tariffCurrency = currency;
            // Uses the currency's own locale when CurrencyUtils says so, and otherwise the device
            // default locale.
            Locale locale = CurrencyUtils.shouldUseLocaleCurrency(Locale.getDefault(), currency) ?
                    CurrencyUtils.getLocaleForCurrency(currency) : Locale.getDefault();

            if (locale == null) { // fall back to the default locale
                locale = Locale.getDefault();
            }

            appender.formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
            appender.formatter.setCurrency(java.util.Currency.getInstance(CurrencyUtils.getLocaleForCurrency(currency)));
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // tariff for the current day of the week
            int idx = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            // A list shorter than idx + 1 falls back below; an empty list leaves pricingEntry
            // null.
            if (idx >= 0 && idx < pricingList.size()) {
                pricingEntry = pricingList.get(idx);
            } else if (pricingList.size() > 0) { // fall back to the first entry
                pricingEntry = pricingList.get(0);
            }

            // With no entry, the appender text stays empty and the connector is mapped to an empty
            // string.
            if (null != pricingEntry) {
                if (null != pricingEntry.getBillingTariffCurrency()) {
                    // Converts between the two currency enums by constant name; Currency.valueOf
                    // throws IllegalArgumentException when the name has no match.
                    tariffCurrency = Currency.valueOf(pricingEntry.getBillingTariffCurrency().name());
                }
                BigDecimal transactionFee = pricingEntry.getBillingTariffTransactionFee();
                BigDecimal fixedPrice = pricingEntry.getBillingTariffFixedPrice();
                BigDecimal minimumFee = pricingEntry.getBillingTariffMinimumFee();
                BigDecimal firstLevelPeriodKWHRate = pricingEntry.getBillingTariffFirstLevelPeriodKWHRate();
                BigDecimal firstLevelPeriodMinuteRate = pricingEntry.getBillingTariffFirstLevelPeriodMinuteRate();
                BigDecimal firstLevelPeriodHourlyRate = pricingEntry.getBillingTariffFirstLevelPeriodHourlyRate();
                BigDecimal firstLevelPeriodPlugInMinuteRate = pricingEntry.getBillingTariffFirstLevelPeriodPlugInMinuteRate();
                BigDecimal firstLevelPeriodPlugInHourlyRate = pricingEntry.getBillingTariffFirstLevelPeriodPlugInHourlyRate();
                Float firstLevelPeriodDuration = pricingEntry.getBillingTariffFirstLevelPeriodDuration();
                BigDecimal secondLevelPeriodKWHRate = pricingEntry.getBillingTariffSecondLevelPeriodKWHRate();
                BigDecimal secondLevelPeriodMinuteRate = pricingEntry.getBillingTariffSecondLevelPeriodMinuteRate();
                BigDecimal secondLevelPeriodHourlyRate = pricingEntry.getBillingTariffSecondLevelPeriodHourlyRate();
                BigDecimal secondLevelPeriodPlugInMinuteRate = pricingEntry.getBillingTariffSecondLevelPeriodPlugInMinuteRate();
                BigDecimal secondLevelPeriodPlugInHourlyRate = pricingEntry.getBillingTariffSecondLevelPeriodPlugInHourlyRate();

                // The minimum fee counts toward the first-level check, but it is not passed to
                // formatTariffSummary, so an entry priced only by a minimum fee gets a null
                // summary there and is handled by the later steps.
                boolean hasFirstPaymentOption = ObjUtil.isPositive(transactionFee) || ObjUtil.isPositive(fixedPrice)
                        || ObjUtil.isPositive(minimumFee);
                boolean hasFirstRatePayment = ObjUtil.isPositive(firstLevelPeriodKWHRate)
                        || ObjUtil.isPositive(firstLevelPeriodHourlyRate)
                        || ObjUtil.isPositive(firstLevelPeriodMinuteRate)
                        || ObjUtil.isPositive(firstLevelPeriodPlugInHourlyRate)
                        || ObjUtil.isPositive(firstLevelPeriodPlugInMinuteRate);

                boolean hasSecondRatePayment = ObjUtil.isPositive(secondLevelPeriodKWHRate)
                        || ObjUtil.isPositive(secondLevelPeriodHourlyRate)
                        || ObjUtil.isPositive(secondLevelPeriodMinuteRate)
                        || ObjUtil.isPositive(secondLevelPeriodPlugInHourlyRate)
                        || ObjUtil.isPositive(secondLevelPeriodPlugInMinuteRate);

                // Starts as the localized free label; it is what gets shown if no step below
                // produces price text.
                String freePrice = this.context.getResources().getString(R.string.price_free);
                String priceText = null;
                if (hasFirstPaymentOption || hasFirstRatePayment) {
                    priceText = formatTariffSummary(this.context, tariffCurrency, fixedPrice, transactionFee,
                            firstLevelPeriodHourlyRate, firstLevelPeriodMinuteRate, firstLevelPeriodKWHRate,
                            firstLevelPeriodPlugInMinuteRate, firstLevelPeriodPlugInHourlyRate);
                }
                // Second-level rates are used when the first level gave nothing or only the free
                // label; fixed price and fee are passed as null so only rates appear.
                if ((priceText == null || priceText.equals(freePrice)) && hasSecondRatePayment) {
                    priceText = formatTariffSummary(this.context, tariffCurrency, null, null, secondLevelPeriodHourlyRate,
                            secondLevelPeriodMinuteRate, secondLevelPeriodKWHRate,
                            secondLevelPeriodPlugInMinuteRate, secondLevelPeriodPlugInHourlyRate);
                }
                // Adds a free-period prefix when everything before the second level is free. A
                // duration of 1 or more is treated as hours; below 1 it is multiplied by 60 and
                // shown as minutes. For example, 0.5 gives "30" with the minute and free labels,
                // then " + " and the second-level text.
                if (!hasFirstPaymentOption && !hasFirstRatePayment && hasSecondRatePayment
                        && firstLevelPeriodDuration != null && firstLevelPeriodDuration > 0f) {
                    String freeTime = (firstLevelPeriodDuration >= 1 ? this.context.getResources().getString(R.string.price_postfix_hour)
                            : this.context.getResources().getString(R.string.price_postfix_minute))
                            + " " + this.context.getResources().getString(R.string.price_postfix_free);
                    // At most one fraction digit and none required, so 2.0 prints as "2" and 1.5
                    // as "1.5".
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setMaximumFractionDigits(1);
                    formatter.setMinimumFractionDigits(0);
                    priceText = formatter.format(firstLevelPeriodDuration >= 1 ? firstLevelPeriodDuration
                            : firstLevelPeriodDuration * 60f) + " " + freeTime + " + " + priceText;
                }
                // The computed text replaces the free label only when one of the steps above
                // produced it.
                if (null != priceText) {
                    freePrice = priceText;
                }

                StringBuilder text = appender.text;

                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(freePrice);
                // The minimum fee goes on its own line. It is formatted in tariffCurrency, like
                // the other prices.
                if (ObjUtil.isPositive(pricingEntry.getBillingTariffMinimumFee())) {
                    BigDecimal minimumFeeAmount = pricingEntry.getBillingTariffMinimumFee();
                    // Puts the minimum fee on a new line below the price text.
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    text.append(this.context.getResources().getString(R.string.billing_plan_pricing_minimum))
                            .append(CurrencyUtils.formatPriceWithUnit(this.context, minimumFeeAmount, tariffCurrency, ""));
                }
            }

            String price = appender.text.toString();

            // Falls back to the charging-speed name when no socket type is set.
            String connectorName = EnumUtil.getLocalizedName(context, key.getChargingSpeed());
            if (key.getSocketType() != null) { // Prefer socket name if set
                connectorName = EnumUtil.getLocalizedName(context, key.getSocketType());
            }
            // Null names are not stored; two keys with the same name overwrite the earlier price
            // while keeping that entry's original position.
            if (null != connectorName) {
                pricesByConnector.put(connectorName, price);
            }
        }

        return pricesByConnector;
    }
}
