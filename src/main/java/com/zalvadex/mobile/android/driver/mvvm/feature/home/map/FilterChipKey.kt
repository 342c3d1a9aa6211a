/*
 * Produces a value for each quick-filter list index. It reads the filter at that index, so an
 * out-of-range index throws, and it returns null.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter

class FilterChipKey(val items: List<AbstractQuickFilter>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
