package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

/**
 * How long a span of chart times is, which decides how precisely its axis labels show the time.
 */
enum class RangeType {
    DAY, WEEK, LESS_THAN_1H, BETWEEN_1H_5H, OVER_5H
}
