/*
 * Sealed base for quick filters with a screen type and a joined selection string.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

sealed class DialogQuickFilter : AbstractQuickFilter() {

    abstract val screenType: FilterScreenType

    abstract fun joinSelectedValues(): String
}
