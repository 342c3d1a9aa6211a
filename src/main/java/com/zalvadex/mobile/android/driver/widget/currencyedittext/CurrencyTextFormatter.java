package com.zalvadex.mobile.android.driver.widget.currencyedittext;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Static class with helpful methods for formatting currency texts.
 */
public abstract class CurrencyTextFormatter {

    /**
     * Formats monetary string in accordance with currency's <b>countryLocale</b>.
     *
     * @param val               Monetary string to be converted.
     * @param wholeUnitsRequest Whether the <b>val</b> represents whole units or sub units of <b>currencyLocale</b>.
     * @param countryLocale     User's country locale, determines which sequence of symbols and characters represents
     *                          the formatted value.
     * @param currencyLocale    Currency locale, determines what currency to use.
     * @return Formatted, ready-to-use currency string.
     */
    public static String formatAmount(String val, Locale countryLocale, Locale currencyLocale, boolean wholeUnitsRequest) {
        // The divisor comes from the displayed currency; with 2 fraction
        // digits "1234" formats as 12.34.
        double digitsToCents = (int) Math.pow(10, Currency.getInstance(currencyLocale).getDefaultFractionDigits());
        /* Get desired currency instance. Country locale is also required, to ensure the desired currency's
        symbol will be present in the right position. */
        Currency currency = Currency.getInstance(currencyLocale);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(countryLocale);
        formatter.setCurrency(currency);
        // Whole units are shown without fraction digits.
        if (wholeUnitsRequest) {
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
        }

        // The Swiss franc uses its HTML symbol instead of the default one.
        if (currency.getCurrencyCode().equals(com.zalvadex.mobile.libraries.model.api.enums.Currency.CHF.getIsoCode())) {
            String symbol = com.zalvadex.mobile.libraries.model.api.enums.Currency.CHF.getCurrencyAsHtml();
            DecimalFormatSymbols newSymbols = formatter.getDecimalFormatSymbols();
            newSymbols.setCurrencySymbol(symbol);
            formatter.setDecimalFormatSymbols(newSymbols);

        }

        // All non-digits are dropped, including signs and separators, so "-12.34" and "1234" give
        // the same amount.
        String digits = val.replaceAll("[^0-9]", "");
        // If more than 14 digits, throw exception.
        if (digits.length() >= 15) {
            throw new IllegalArgumentException("Invalid amount of digits found (either zero or too many) in " +
                    "argument val");
        }

        // Convert string to double.
        double cents = Double.valueOf(digits.equals("") ? "0" : digits);
        // Return formatted amount.
        return formatter.format(wholeUnitsRequest ? cents : cents / digitsToCents);
    }

}
