/*
 * Holds the home screen's quick filters in a state flow and keeps the combined "all" filter in
 * step with the connector type, charger speed and charger availability filters. resetFilters seeds
 * the default list. Each update method copies the current list, swaps in the changed filter and
 * rebuilds or propagates the all filter, deselects the favorite filter where needed, then
 * publishes the list sorted by type. After publishing it calls the subclass's onFiltersChanged
 * hook.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter

import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.ChargerAvailableQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.ChargerSpeedQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.ConnectorTypeQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.DialogQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FavoriteQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.MultiChoiceQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.OnlyChoiceQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.SingleChoiceQuickFilter
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AbstractFilterVM(
    val driverPreferencesService: DriverPreferencesService,
    val configManager: ConfigurationManager,
    val serviceProviderManager: ServiceProviderManager,
    val billingPlansService: KotlinBillingPlansService
    ) : FragmentVM() {

    /**
     * Assigning a new list to value is the only way the filters change in this class, and
     * collectors of filters see each assignment.
     */
    val mutableFilters = MutableStateFlow<List<AbstractQuickFilter>>(listOf())
    val filters = mutableFilters.asStateFlow()

    /**
     * Hook for subclasses: whatever it returns is appended after the four default filters in
     * resetFilters.
     */
    open fun extraFilters(): Collection<AbstractQuickFilter> {
        return listOf()
    }

    /**
     * Null when no dialog filter has the ALL screen type or when that filter is not an
     * AllQuickFilter.
     */
    val allFilter: AllQuickFilter?
        get() = filters.value.filterIsInstance<DialogQuickFilter>().firstOrNull { it.screenType == FilterScreenType.ALL } as? AllQuickFilter

    fun findMultiChoiceFilter(type: FilterScreenType): MultiChoiceQuickFilter<*, *>? {
        return filters.value.filterIsInstance<DialogQuickFilter>().firstOrNull { it.screenType == type } as? MultiChoiceQuickFilter<*, *>
    }

    /**
     * The list is published in insertion order, not sorted by type as the update methods do, and
     * onFiltersChanged is not called here.
     */
    fun resetFilters() {
        val newList = arrayListOf<AbstractQuickFilter>()

        newList.add(AllQuickFilter(driverPreferencesService, configManager, serviceProviderManager, billingPlansService))
        newList.add(ConnectorTypeQuickFilter(serviceProviderManager, configManager, driverPreferencesService))
        newList.add(ChargerSpeedQuickFilter(driverPreferencesService, serviceProviderManager))
        newList.add(ChargerAvailableQuickFilter(driverPreferencesService))
        newList.addAll(extraFilters())
        this.mutableFilters.value = newList
    }

    abstract fun onFiltersChanged()

    // Replaces the "all" filter with a copy that mirrors the current quick filter selections.
    fun rebuildAllFilter(newList: ArrayList<AbstractQuickFilter>) {
        // Precondition: newList must hold an AllQuickFilter, because a missing one gives null and
        // the non-null cast throws.
        val allFilter = newList.firstOrNull { it is AllQuickFilter } as AllQuickFilter
        newList.remove(allFilter)
        // The old all filter is removed before the loop, so the loop below only reads the
        // individual filters and fills the fresh copy from them.
        val newAllFilter = allFilter.copy(driverPreferencesService, configManager, serviceProviderManager, billingPlansService)

        val driverPreferences = newAllFilter.preferencesService
        // Values are mapped through copyFor with the new filter's preferences service, so the all
        // filter gets its own entries instead of sharing the quick filters' objects.
        newList.forEach {
            when (it) {
                is ConnectorTypeQuickFilter -> {
                    val list = it.values
                    newAllFilter.connectorTypeFilters.clear()
                    newAllFilter.connectorTypeFilters.addAll(list.map { it.copyFor(driverPreferences) })
                }

                is ChargerSpeedQuickFilter -> {
                    val list = it.values
                    newAllFilter.chargerSpeedFilters.clear()
                    newAllFilter.chargerSpeedFilters.addAll(list.map { it.copyFor(driverPreferences) })
                }

                is ChargerAvailableQuickFilter -> {
                    newAllFilter.chargerAvailable = it.isSelected
                }
            }
        }

        // The count is recomputed only after all sections are filled, and the filter goes to the
        // end of the list because callers sort afterwards.
        newAllFilter.updateActiveCount()
        newList.add(newAllFilter)
    }

    /**
     * Runs in the opposite direction to rebuildAllFilter: the all dialog's values are written into
     * the existing quick filter objects, and each object is removed and re-added.
     */
    fun updateAllSelectFilter(newAllFilterValue: AllQuickFilter) {
        val newList = ArrayList<AbstractQuickFilter>(filters.value)

        newList.filterIsInstance<ConnectorTypeQuickFilter>().firstOrNull()?.let {
            newList.remove(it)
            val list = it.values
            list.clear()
            list.addAll(newAllFilterValue.connectorTypeFilters.map { it.copyFor(driverPreferencesService) })
            newList.add(it)
        }

        newList.filterIsInstance<ChargerSpeedQuickFilter>().firstOrNull()?.let {
            newList.remove(it)
            val list = it.values
            list.clear()
            list.addAll(newAllFilterValue.chargerSpeedFilters.map { it.copyFor(driverPreferencesService) })
            newList.add(it)
        }

        newList.filterIsInstance<ChargerAvailableQuickFilter>().firstOrNull()?.let {
            newList.remove(it)
            it.isSelected = newAllFilterValue.chargerAvailable
            newList.add(it)
        }

        // Any old all filter is dropped and replaced with a copy of the value passed in, so the
        // published filter is not that argument.
        newList.firstOrNull { it is AllQuickFilter }?.let { newList.remove(it) }
        val allFilter = newAllFilterValue.copy(driverPreferencesService, configManager, serviceProviderManager, billingPlansService)
        allFilter.updateActiveCount()
        newList.add(allFilter)

        // If the all filter has any active criteria, for example an activeCount of 2, the favorite
        // filter is deselected.
        if (allFilter.activeCount > 0) {
            newList.filterIsInstance<FavoriteQuickFilter>().firstOrNull()?.let {
                newList.remove(it)
                it.isSelected = false
                newList.add(it)
            }
        }

        // Sorting by type puts filters back in a fixed order after the remove and add steps moved
        // them to the end.
        mutableFilters.value = newList.sortedBy { it.type }

        onFiltersChanged()
    }

    fun updateCheckableQuickFilter(filter: SingleChoiceQuickFilter, isSelected: Boolean) {
        // Turning on an OnlyChoiceQuickFilter first resets every filter to its default, so the
        // list read below is the fresh default list.
        val isOnlySimpleFilter = filter is OnlyChoiceQuickFilter
        if (isOnlySimpleFilter && isSelected) {
            resetFilters()
        }

        val newList = ArrayList(filters.value)
        // Filters are matched by exact runtime class, so at most one filter of each class is
        // replaced.
        newList.firstOrNull { it.javaClass == filter.javaClass }?.let {
            newList.remove(it)
        }

        // The selection is set on the result of duplicate rather than on the argument.
        val newFilter = filter.duplicate()
        newFilter.isSelected = isSelected
        newList.add(newFilter)

        rebuildAllFilter(newList)

        // The favorite filter is cleared only when a filter that is not an OnlyChoiceQuickFilter
        // is turned on. Turning one off leaves favorites as they were.
        if (!isOnlySimpleFilter && isSelected) {
            newList.filterIsInstance<FavoriteQuickFilter>().firstOrNull()?.let {
                newList.remove(it)
                it.isSelected = false
                newList.add(it)
            }
        }

        mutableFilters.value = newList.sortedBy { it.type }

        onFiltersChanged()
    }

    /**
     * Unlike updateCheckableQuickFilter, the new value is added as given without duplicating it.
     * Favorites are cleared when that value reports itself as selected.
     */
    fun updateMultiSelectFilter(newFilterValue: DialogQuickFilter) {
        val newList = ArrayList<AbstractQuickFilter>(filters.value)
        newList.firstOrNull { it.javaClass == newFilterValue.javaClass }?.let {
            newList.remove(it)
        }
        newList.add(newFilterValue)

        rebuildAllFilter(newList)

        if (newFilterValue.isSelected) {
            newList.filterIsInstance<FavoriteQuickFilter>().firstOrNull()?.let {
                newList.remove(it)
                it.isSelected = false
                newList.add(it)
            }
        }

        mutableFilters.value = newList.sortedBy { it.type }

        onFiltersChanged()
    }

}
