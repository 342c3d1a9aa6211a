package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

/**
 * The filter screen a dialog quick filter opens: the choice of one group, or all filters.
 */
enum class FilterScreenType {
    CONNECTOR_TYPE, CHARGER_SPEEDS, ALL
}
