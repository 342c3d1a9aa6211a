/*
 * Names the kinds of price period that PricePeriod's optional type field takes.
 */
package com.zalvadex.mobile.libraries.model.api.pricing

enum class PricePeriodType {
    HOURLY,
    MINUTELY,
    MIXED
}
