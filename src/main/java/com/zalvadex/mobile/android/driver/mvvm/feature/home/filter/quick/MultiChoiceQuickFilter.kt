/*
 * Sealed base for quick filters that hold a list of selectable values; selection is derived from
 * those values, and equality compares them.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.AbstractFilterValue

sealed class MultiChoiceQuickFilter<T : AbstractFilterValue<S>, S> : DialogQuickFilter() {

    abstract fun copyWithSelection(
        serviceProviderManager: ServiceProviderManager,
        configurationManager: ConfigurationManager,
        preferencesService: DriverPreferencesService
    ): MultiChoiceQuickFilter<T, S>

    abstract val values: ArrayList<T>

    abstract val titleRes: Int

    override var isSelected: Boolean
        get() = values.count { it.selected } != 0
        set(value) {
            super.isSelected = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiChoiceQuickFilter<*, *>) return false
        if (!super.equals(other)) return false

        if (values != other.values) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // isSelected is left out because it follows from values, so equal filters still get equal
        // hashes.
        var result = super.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }
}
