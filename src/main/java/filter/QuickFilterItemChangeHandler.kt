/*
 * Toggle handlers for quick-filter chips. Each one copies the affected list from the current
 * AllQuickFilter and swaps the tapped item at its index for a copy with the opposite selection. It
 * then builds a new AllQuickFilter, refills its list and assigns it to filterState. In the
 * access-level list, the first item is kept exclusive of the specific levels.
 */
package filter

import androidx.compose.runtime.MutableState

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue

class ConnectorTypeFilterItemChangeHandler(
    private val preferencesService: DriverPreferencesService,
    private val configManager: ConfigurationManager,
    private val providerManager: ServiceProviderManager,
    private val billingService: KotlinBillingPlansService,
    private val filterState: MutableState<AllQuickFilter>
) : (ConnectorTypeFilterValue, Int) -> Unit {
    override fun invoke(
        item: ConnectorTypeFilterValue,
        index: Int
    ) {
        // The work is done on a copy of the list; index must be valid for it, or removeAt throws.
        val filtersList = filterState.value.connectorTypeFilters.toMutableList()
        filtersList.removeAt(index)
        // The toggled state lives on the copy, while item keeps its old selection; the later
        // checks read item.selected as the state before the tap.
        val connectorTypeFilterItem = item.copyFor(preferencesService)
        connectorTypeFilterItem.setSelected(preferencesService, !item.selected)
        filtersList.add(index, connectorTypeFilterItem)

        // Whatever list copy yields is cleared and replaced, so only filtersList reaches the new
        // state.
        val updatedFilter = filterState.value.copy(
            preferencesService,
            configManager,
            providerManager,
            billingService
        )
        updatedFilter.connectorTypeFilters.clear()
        updatedFilter.connectorTypeFilters.addAll(filtersList)
        // Assigning a new object, rather than editing the current one in place, is what hands the
        // change to readers of filterState.
        filterState.value = updatedFilter
    }
}

class QuickFilterItemChangeHandler(
    private val preferencesService: DriverPreferencesService,
    private val configManager: ConfigurationManager,
    private val providerManager: ServiceProviderManager,
    private val billingService: KotlinBillingPlansService,
    private val filterState: MutableState<AllQuickFilter>
) : (AccessLevelFilterValue, Int) -> Unit {
    override fun invoke(
        item: AccessLevelFilterValue,
        index: Int
    ) {
        // Replaces each item after index 0 with a deselected copy at the same position. Positions
        // come from the state's list, which has the same size as filtersList.
        val updateAccessLevelFilters = { filtersList: MutableList<AccessLevelFilterValue> ->
            for ((accessLevelItemIndex, accessLevelItem) in filterState.value.accessLevelFilters.withIndex()) {
                // Index 0 is left as it already stands in filtersList.
                if (accessLevelItemIndex != 0) {
                    filtersList.removeAt(accessLevelItemIndex)
                    val accessLevelFilterValue = accessLevelItem.copyFor(preferencesService)
                    accessLevelFilterValue.setSelected(preferencesService, false)
                    filtersList.add(accessLevelItemIndex, accessLevelFilterValue)
                }
            }
        }

        val filtersList = filterState.value.accessLevelFilters.toMutableList()
        filtersList.removeAt(index)
        val accessLevelFilterItem = item.copyFor(preferencesService)
        accessLevelFilterItem.setSelected(preferencesService, !item.selected)
        filtersList.add(index, accessLevelFilterItem)
        val accessLevel = item.value
        // Selecting the item without an access level deselects all the others.
        if (accessLevel == null && item.selected.not()) {
            // This runs only when the item was unselected before the tap. Example: [All, Public✓,
            // Private✓] with All tapped becomes [All✓, Public, Private]. Deselecting All leaves
            // the others as they are.
            updateAccessLevelFilters(filtersList)
        }

        // Selecting a specific access level deselects the first item.
        if (accessLevel != null && item.selected.not()) {
            // Example: [All✓, Public, Private] with Private tapped becomes [All, Public,
            // Private✓]. Deselecting a specific level leaves item 0 unchanged.
            val allFilterItem = filterState.value.accessLevelFilters[0]
            filtersList.removeAt(0)
            val allFilterItemCopy = allFilterItem.copyFor(preferencesService)
            allFilterItemCopy.setSelected(preferencesService, false)
            filtersList.add(0, allFilterItemCopy)
        }

        val updatedFilter = filterState.value.copy(
            preferencesService,
            configManager,
            providerManager,
            billingService
        )
        updatedFilter.accessLevelFilters.clear()
        updatedFilter.accessLevelFilters.addAll(filtersList)
        // A new AllQuickFilter is published with the adjusted list, as in the connector-type
        // handler.
        filterState.value = updatedFilter
    }
}
