package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.content.Context
import java.io.Serializable

abstract class AbstractQuickFilter : Serializable {

    abstract fun getIconRes(): Int?

    open fun getSelectedIconRes(): Int? = null

    open fun getOrder(): Int = 12

    abstract fun getLabel(context: Context): String

    abstract fun getTitle(): String

    abstract fun getCount(): Int?

    abstract fun getType(): Int

    var selected = false

    /**
     * Label and title are left out, but the mutable selected flag is included, so toggling
     * selection changes both equality and hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AbstractQuickFilter
                && getIconRes() == other.getIconRes()
                && getCount() == other.getCount()
                && getType() == other.getType()
                && (this is ChargerAvailableQuickFilter) == (other is ChargerAvailableQuickFilter)
                && getOrder() == other.getOrder()
                && selected == other.selected
    }

    /**
     * Combines the same fields that equals compares; a null icon or count contributes 0.
     */
    override fun hashCode(): Int {
        var result = getIconRes() ?: 0
        result = 31 * result + (getCount() ?: 0)
        result = 31 * result + getType()
        result = 31 * result + (this is ChargerAvailableQuickFilter).hashCode()
        result = 31 * result + getOrder()
        result = 31 * result + selected.hashCode()
        return result
    }
}
