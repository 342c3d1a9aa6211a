/*
 * Defines the serializable base for map quick filters: subclasses supply the icon, label, title,
 * count and type, while order defaults to 12 and selection starts off. Equality and hashing
 * combine the icon, count, type, order, selection flag and whether each side is a
 * ChargerAvailableQuickFilter, so title and selectedIconRes never affect them.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.content.Context
import java.io.Serializable

abstract class AbstractQuickFilter : Serializable {

    abstract val iconRes: Int?

    open val selectedIconRes: Int? = null

    open val order: Int = 12

    abstract fun getLabel(context: Context): String

    abstract val title: String

    abstract val count: Int?

    abstract val type: Int

    open var isSelected = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AbstractQuickFilter
                && iconRes == other.iconRes
                && count == other.count
                && type == other.type
                && (this is ChargerAvailableQuickFilter) == (other is ChargerAvailableQuickFilter)
                && order == other.order
                && isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = iconRes ?: 0
        result = 31 * result + (count ?: 0)
        result = 31 * result + type
        // Uses the same class test as equals so that filters which compare equal also hash alike.
        result = 31 * result + (this is ChargerAvailableQuickFilter).hashCode()
        result = 31 * result + order
        result = 31 * result + isSelected.hashCode()
        return result
    }
}
