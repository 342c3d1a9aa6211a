package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

/**
 * The filter groups that the all-filters analytics event reports, in the order AllQuickFilter records them.
 */
enum class FilterAnalyticName {
    CHARGER_AVAILABLE, THIRD_PARTY, CHARGER_CONNTECTOR_TYPE, CHARGER_SPEED, CHARGER_LEVEL
}
