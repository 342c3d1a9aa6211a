/*
 * Multi-choice quick filter over charging speeds supplied by the service provider manager, each
 * starting unselected. The label and the joined selection string are both computed from the values
 * currently selected. copyWithSelection builds a new filter and then replaces its list with copies
 * of this filter's values.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.content.Context

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.libraries.model.app.home.filter.AbstractFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue

class ChargerSpeedQuickFilter(
    preferencesService: DriverPreferencesService,
    serviceProviderManager: ServiceProviderManager,
) : MultiChoiceQuickFilter<ChargerSpeedFilterValue,ServiceProviderChargingSpeedDto>() {

    /**
     * A null items list yields no values, and the label then stays the plain title.
     */
    override val values = arrayListOf<ChargerSpeedFilterValue>().apply {

        serviceProviderManager.items.orEmpty().forEach {
            add(ChargerSpeedFilterValue(it, preferencesService, false))
        }
    }
    override val type: Int = 1
    override val iconRes: Int? = null
    override val count: Int? = R.drawable.ic_arrow_drop_down_black_24dp
    override val titleRes: Int
        get() = R.string.all_filters_charger_speed

    /**
     * No selection gives the plain title; with 3 selected, the plural string for 3 is used and 3
     * is also its format argument.
     */
    override fun getLabel(context: Context): String {
        val count = values.count { it.selected }
        return if (count == 0) context.getString(R.string.all_filters_charger_speed)
        else
            context.resources.getQuantityString(
                R.plurals.plural_quick_filter_charger_speeds,
                count,
                count
            )
    }

    override fun joinSelectedValues(): String {
        // Uses joinToString's default ", " separator, so selected speeds with values 1 and 4 give
        // "1, 4".
        return values.filter { it.selected }.joinToString(transform = { it.value.toString() })
    }

    override val screenType: FilterScreenType = FilterScreenType.CHARGER_SPEEDS

    override fun copyWithSelection(
        serviceProviderManager: ServiceProviderManager,
        configurationManager: ConfigurationManager,
        preferencesService: DriverPreferencesService
    ): ChargerSpeedQuickFilter {
        return ChargerSpeedQuickFilter(preferencesService, serviceProviderManager).apply {
            // Inside apply, values is the new filter's list and this@ChargerSpeedQuickFilter is
            // the source, so the list built by the constructor is cleared and refilled from
            // copyFor results.
            values.also { list ->
                list.clear()
                this@ChargerSpeedQuickFilter.values.map {
                    it.copyFor(preferencesService)
                }.also(list::addAll)
            }
        }
    }

    override val title: String = "Speed"
}
