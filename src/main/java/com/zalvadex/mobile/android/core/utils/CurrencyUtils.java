/*
 * Turns BigDecimal prices into localized currency strings. A static table maps each supported
 * Currency to a Locale, and getLocaleForCurrency reads it with the default locale as fallback.
 * formatPrice uses that lookup to pick the java.util.Currency it prints and, when
 * shouldUseLocaleCurrency agrees, the locale for separators and symbol placement. It then applies
 * per-currency symbol and sign changes and asks LanguageUtil.instance about right-to-left layout.
 * The unit variants wrap formatPrice, while formatWholePrice uses only the default locale and
 * drops fractions.
 */
package com.zalvadex.mobile.android.core.utils;

import app.callbacks.CommonUtils;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class CurrencyUtils {

    /**
     * Filled once by the static block; a currency missing from it falls back to the default locale
     * in getLocaleForCurrency.
     */
    public static final HashMap<Currency, Locale> localeByCurrency = new HashMap<>();

    static {
        localeByCurrency.put(Currency.USD, Locale.US);
        localeByCurrency.put(Currency.EUR, Locale.GERMANY);
        localeByCurrency.put(Currency.GBP, Locale.UK);
        CommonUtils.putLocale("he", "IL", localeByCurrency, Currency.NIS);
        CommonUtils.putLocale("hu", "HU", localeByCurrency, Currency.HUF);
        CommonUtils.putLocale("cs", "CZ", localeByCurrency, Currency.CZK);
        CommonUtils.putLocale("ro", "RO", localeByCurrency, Currency.RON);
        CommonUtils.putLocale("hr", "HR", localeByCurrency, Currency.HRK);
        CommonUtils.putLocale("sv", "SE", localeByCurrency, Currency.SEK);
        CommonUtils.putLocale("nb", "NO", localeByCurrency, Currency.NOK);
        CommonUtils.putLocale("sk", "SK", localeByCurrency, Currency.SKK);
        CommonUtils.putLocale("es", "CL", localeByCurrency, Currency.CLP);
        CommonUtils.putLocale("es", "CO", localeByCurrency, Currency.COP);
        CommonUtils.putLocale("is", "IS", localeByCurrency, Currency.ISK);
        CommonUtils.putLocale("ja", "JP", localeByCurrency, Currency.JPY);
        CommonUtils.putLocale("en", "NZ", localeByCurrency, Currency.NZD);
        CommonUtils.putLocale("ar", "AE", localeByCurrency, Currency.AED);
        CommonUtils.putLocale("en", "AU", localeByCurrency, Currency.AUD);
        CommonUtils.putLocale("en", "CA", localeByCurrency, Currency.CAD);
        CommonUtils.putLocale("bg", "BG", localeByCurrency, Currency.BGN);
        CommonUtils.putLocale("pl", "PL", localeByCurrency, Currency.PLN);
        CommonUtils.putLocale("fr", "CH", localeByCurrency, Currency.CHF);
        CommonUtils.putLocale("da", "DK", localeByCurrency, Currency.DKK);
        CommonUtils.putLocale("th", "TH", localeByCurrency, Currency.THB);
        CommonUtils.putLocale("es", "MX", localeByCurrency, Currency.MXN);
    }

    /**
     * Returns true when the currency's own locale, not the device default, should drive number
     * layout: always for HUF, ISK, RON, HRK, CZK, BGN and PLN, and for CLP and MXN only when both
     * the system's first locale and defaultLocale have country ES; null and every other currency
     * give false.
     */
    public static boolean shouldUseLocaleCurrency(Locale defaultLocale, Currency currency) {
        if (currency == null) {
            return false;
        }
        switch (currency) {
            case HUF:
            case ISK:
            case RON:
            case HRK:
            case CZK:
            case BGN:
            case PLN:
                return true;
            case CLP:
            case MXN:
                // Resources.getSystem() reads the device configuration rather than an app context,
                // so a locale applied through LanguageUtil.setLocaleContext is not seen here;
                // defaultLocale must be non-null on this path.
                LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                Locale first = locales.get(0);
                String systemCountry = null;
                if (first != null) {
                    systemCountry = first.getCountry();
                }
                String defaultCountry = defaultLocale.getCountry();
                if (systemCountry != null && systemCountry.equals("ES") && defaultCountry.equals("ES")) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * A null price counts as zero, and with showZeroAsFree and a non-null context a zero returns
     * the localized free label before any formatting.
     */
    public static String formatPrice(final Context context, final BigDecimal price, final Currency currency, boolean showZeroAsFree) {
        double priceValue = 0;
        if (price != null) {
            priceValue = price.doubleValue();
        }
        if (showZeroAsFree && priceValue == 0 && context != null) {
            return context.getString(R.string.price_free);
        }

        Locale defaultLocale = Locale.getDefault();
        // E.g. with default locale en_US, HUF uses hu_HU for layout while USD keeps en_US; in both
        // cases the currency set below comes from the mapped locale.
        Locale formattingLocale = shouldUseLocaleCurrency(defaultLocale, currency) ? getLocaleForCurrency(currency) : defaultLocale;
        DecimalFormat currencyFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(formattingLocale);
        // java.util.Currency.getInstance takes the currency of the locale's country, so a null or
        // unmapped currency prints the default locale's currency.
        currencyFormat.setCurrency(java.util.Currency.getInstance(getLocaleForCurrency(currency)));
        currencyFormat.setRoundingMode(RoundingMode.HALF_UP);
        currencyFormat.setMaximumFractionDigits(3);

        List<Currency> decimalsNotSignificant = new ArrayList<>();
        decimalsNotSignificant.add(Currency.CLP);
        decimalsNotSignificant.add(Currency.MXN);
        decimalsNotSignificant.add(Currency.ISK);
        decimalsNotSignificant.add(Currency.JPY);
        // The minimum is zero for CLP, MXN, ISK and JPY, or when the truncated cents are zero:
        // 12.0 gives 1200 - 1200 = 0, so no decimals, while 12.5 gives 1250 - 1200 = 50, so two
        // decimals as in 12.50; the maximum of three still allows a third digit.
        currencyFormat.setMinimumFractionDigits(decimalsNotSignificant.contains(currency) || (((int) (priceValue * 100) - ((int) (priceValue) * 100)) == 0) ? 0 : 2);
        // The CHF, THB and SEK branches swap only the currency symbol for the enum's own text;
        // getDecimalFormatSymbols returns a copy, so the change takes effect only through
        // setDecimalFormatSymbols.
        if (currency == Currency.CHF) {
            String currencySymbol = Currency.CHF.getCurrencyAsHtml();
            DecimalFormatSymbols decimalFormatSymbols = currencyFormat.getDecimalFormatSymbols();
            decimalFormatSymbols.setCurrencySymbol(currencySymbol);
            currencyFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }

        if (currency == Currency.THB) {
            String currencySymbol = Currency.THB.getSymbol();
            DecimalFormatSymbols decimalFormatSymbols = currencyFormat.getDecimalFormatSymbols();
            decimalFormatSymbols.setCurrencySymbol(currencySymbol);
            currencyFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }
        if (currency == Currency.SEK) {
            String currencySymbol = Currency.SEK.getSymbol();
            DecimalFormatSymbols decimalFormatSymbols = currencyFormat.getDecimalFormatSymbols();
            decimalFormatSymbols.setCurrencySymbol(currencySymbol);
            currencyFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }

        // in right-to-left languages the negative prefix is moved into the suffix
        if (LanguageUtil.instance.isRtl()) {
            // A negative prefix P and suffix S become prefix "" and suffix P + S, so the minus
            // sign and anything with it print after the digits; LanguageUtil.instance must already
            // hold a live context or isRtl fails.
            currencyFormat.setNegativeSuffix(currencyFormat.getNegativePrefix() + currencyFormat.getNegativeSuffix());
            currencyFormat.setNegativePrefix("");
        }

        // ISK shows its symbol or ISO code after the amount
        if (currency == Currency.ISK) {
            // Compares the device's system locale with the ISK mapping: on a matching device the
            // enum's HTML form is used, elsewhere the ISO code, and either one replaces every
            // prefix and suffix set above, including the right-to-left change.
            boolean defaultLocaleContainsIsk = Resources.getSystem().getConfiguration().locale.equals(getLocaleForCurrency(currency));
            String symbol;
            if (defaultLocaleContainsIsk) {
                symbol = Currency.ISK.getCurrencyAsHtml();
            } else {
                symbol = Currency.ISK.getIsoCode();
            }
            currencyFormat.setNegativePrefix("-");
            currencyFormat.setNegativeSuffix(" " + symbol);
            currencyFormat.setPositivePrefix("");
            currencyFormat.setPositiveSuffix(" " + symbol);
        }
        // Canadian dollars use the CA$ symbol
        if (currency == Currency.CAD) {
            DecimalFormatSymbols decimalFormatSymbols = currencyFormat.getDecimalFormatSymbols();
            String currencySymbol = decimalFormatSymbols.getCurrencySymbol();
            // Only the exact symbol "$CA" is rewritten; any other CAD symbol a locale supplies is
            // kept.
            if (currencySymbol.equals("$CA")) {
                decimalFormatSymbols.setCurrencySymbol("CA$");
            }
            currencyFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }
        return currencyFormat.format(priceValue);
    }

    public static String formatPricePerUnit(final Context context, final BigDecimal value, final Currency currency, boolean showZeroAsFree, final String uom) {
        return CommonUtils.concat3(formatPrice(context, value, currency, showZeroAsFree), "/", uom);
    }

    /**
     * Unlike formatPrice, layout always follows the default locale and no rounding mode is set, so
     * DecimalFormat's default HALF_EVEN applies, e.g. 12.5 becomes 12 and 13.5 becomes 14; no
     * symbol, right-to-left or ISK changes are made.
     */
    public static String formatWholePrice(final BigDecimal price, final Currency currency) {
        double priceValue = 0;
        if (price != null) {
            priceValue = price.doubleValue();
        }
        DecimalFormat currencyFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.getDefault());
        currencyFormat.setCurrency(java.util.Currency.getInstance(getLocaleForCurrency(currency)));
        currencyFormat.setMaximumFractionDigits(0);
        currencyFormat.setMinimumFractionDigits(0);
        return currencyFormat.format(priceValue);
    }

    /**
     * Always passes showZeroAsFree as true, whereas formatPricePerUnit forwards the caller's flag.
     */
    public static String formatPriceWithUnit(final Context context, final BigDecimal value, final Currency currency, final String uom) {
        return CommonUtils.concat3(formatPrice(context, value, currency, true), " ", uom);
    }

    public static Locale getLocaleForCurrency(final Currency currency) {
        Locale defaultLocale = Locale.getDefault();
        if (currency == null || !localeByCurrency.containsKey(currency))
            return defaultLocale;
        else {
            return localeByCurrency.get(currency);
        }

    }
}
