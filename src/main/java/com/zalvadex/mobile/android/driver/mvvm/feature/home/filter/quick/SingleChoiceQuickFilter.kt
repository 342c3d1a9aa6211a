/*
 * Sealed base for on/off quick filters, each of which must copy itself through duplicate.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

sealed class SingleChoiceQuickFilter : AbstractQuickFilter(){

    abstract fun duplicate() : SingleChoiceQuickFilter
}
