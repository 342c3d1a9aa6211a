package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

/**
 * The filter screen a dialog quick filter opens: all filters, or the choice of one group.
 */
enum class FilterScreenType {
    ALL, CONNECTOR_TYPE, CHARGER_SPEEDS
}
