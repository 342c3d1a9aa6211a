package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

/**
 * The filter screen a dialog quick filter opens: the choice of one group, or all filters. The
 * filter sheets pick their screen by ordinal (0 and 1 a group, 2 all filters).
 */
enum class FilterScreenType {
    CONNECTOR_TYPE, CHARGER_SPEEDS, ALL
}
