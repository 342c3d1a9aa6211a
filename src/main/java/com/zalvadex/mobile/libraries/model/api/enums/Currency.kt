/*
 * Maps each currency to its HTML display text, a right-to-left flag, its ISO code and a plain
 * symbol. The companion finds a currency by its position in declaration order or by its ISO code,
 * so both act as lookup keys.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class Currency(val currencyAsHtml: String, val isRtl: Boolean, val isoCode: String, val symbol: String) {
    USD("$", false, "USD", "$"),
    EUR("&#8364;", false, "EUR", "\u20ac"),
    GBP("&#163;", false, "GBP", "\u00a3"),
    NIS("&#8362;", true, "ILS", "\u20aa"),
    HUF("Ft", false, "HUF", "Ft"),
    CZK("K&#269;", false, "CZK", "K\u010d"),
    RON("RON", false, "RON", "leu"),
    HRK("kn", false, "HRK", "kn"),
    SEK("kr", false, "SEK", "kr"),
    NOK("kr", false, "NOK", "kr"),
    SKK("sk", false, "SKK", "sk"),
    CLP("$", false, "CLP", "$"),
    COP("$", false, "COP", "$"),
    ISK("kr", false, "ISK", "kr"),
    JPY("&#165;", false, "JPY", "\u00a5"),
    NZD("$", false, "NZD", "$"),
    AED("&#1583;.&#1573;", false, "AED", "\u062f.\u0625"),
    AUD("$", false, "AUD", "$"),
    CAD("$", false, "CAD", "$"),
    BGN("\u041b\u0432.", false, "BGN", "\u043b\u0432"),
    PLN("z\u0142", false, "PLN", "z\u0142"),
    CHF("fr.", false, "CHF", "fr."),
    DKK("kr.", false, "DKK", "kr."),
    THB("&#3647", false, "THB", "\u0e3f"),
    MXN("$", false, "MXN", "$");

    companion object {

        /**
         * Truncates the number to Int before indexing, so 2.7 gives GBP; null gives null, and an
         * index outside 0 to 24 throws.
         */
        fun valueOf(ordinal: Number?): Currency? {
            ordinal?.let {
                return values()[ordinal.toInt()]
            }

            return null
        }


        @JvmStatic
        fun getByIsoCode(isoCode: String): Currency? {
            // Indices 0 to 24 cover exactly the 25 constants, so a new constant needs this bound
            // raised; NIS is found by "ILS", not "NIS".
            for (i in 0..24) {
                if (values()[i].isoCode == isoCode) {
                    return values()[i]
                }
            }
            return null
        }
    }
}
