/*
 * Holds the full map filter set edited in the all-filters dialog: connector types, charger speeds,
 * access levels, availability, third-party inclusion and one billing plan. The option lists are
 * built once at construction from the service provider manager's entries, items and region list,
 * and configuration flags add a Tesla adapter option and decide planFilterVisible. After
 * selections change, updateActiveCount refreshes the badge shown by getLabel, toQueryInfo turns
 * the state into a site map query, and buildAnalyticsState turns it into analytics values. Billing
 * plans load lazily through loadBillingPlans, which publishes progress in planState and the
 * options in billingPlans.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.content.Context
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansServiceImpl
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import com.zalvadex.mobile.libraries.model.app.home.filter.AbstractFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.BillingPlanFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.FilterPlanState
import com.zalvadex.mobile.libraries.model.app.home.filter.TeslaFilter
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AllQuickFilter(
    val preferencesService: DriverPreferencesService,
    val configurationManager: ConfigurationManager,
    serviceProviderManager: ServiceProviderManager,
    val billingPlansService: KotlinBillingPlansService
) : DialogQuickFilter() {

    override val title: String = "Filter All"

    override val iconRes: Int? = R.drawable.ic_filters

    override val count: Int? = null

    override val type: Int = TYPE

    /**
     * Requires the exact same runtime class plus the base fields, then compares the option lists
     * element by element and the scalar state; planState and billingPlans are not compared, so
     * instances differing only in loaded plans are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && AllQuickFilter::class.java == other::class.java
                && super.equals(other)
                && chargerAvailable == (other as AllQuickFilter).chargerAvailable
                && preCheck3rdParty == other.preCheck3rdParty
                && activeCount == other.activeCount
                && connectorTypeFilters == other.connectorTypeFilters
                && chargerSpeedFilters == other.chargerSpeedFilters
                && accessLevelFilters == other.accessLevelFilters
                && billingPlanId == other.billingPlanId
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // constant false field
        result = 31 * result + false.hashCode()
        result = 31 * result + chargerAvailable.hashCode()
        result = 31 * result + preCheck3rdParty.hashCode()
        result = 31 * result + activeCount
        result = 31 * result + connectorTypeFilters.hashCode()
        result = 31 * result + chargerSpeedFilters.hashCode()
        result = 31 * result + accessLevelFilters.hashCode()
        result = 31 * result + (billingPlanId?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows nothing when no category is active, otherwise the number, e.g. connectors plus
     * availability gives "2"; the value is only as current as the last updateActiveCount call.
     */
    override fun getLabel(context: Context): String {
        val count = activeCount
        return if (count == 0) "" else count.toString()
    }

    override fun joinSelectedValues(): String = "all"

    override val screenType: FilterScreenType = FilterScreenType.ALL

    var chargerAvailable = false

    var activeCount = 0

    var preCheck3rdParty = false

    /**
     * Each entry is cast to ServiceProviderSocketTypeDto, and entries without a socket type are
     * dropped.
     */
    val connectorTypeFilters: ArrayList<ConnectorTypeFilterValue> =
        serviceProviderManager.entries.orEmpty()
            .mapNotNull {
                (it as ServiceProviderSocketTypeDto).socketType?.let { init ->
                    ConnectorTypeFilterValue(
                        init,
                        preferencesService,
                        false
                    )
                }
            }
            .toCollection(arrayListOf())
            .also {
                // The Tesla adapter option sits last in the connector list, and toQueryInfo turns
                // it into filterByHasTeslaAdapter.
                if (configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showHasTeslaAdapterFilter", false)) {
                    it.add(TeslaFilter(preferencesService, false))
                }
            }

    val chargerSpeedFilters: ArrayList<ChargerSpeedFilterValue> = serviceProviderManager.items.orEmpty()
        .map { ChargerSpeedFilterValue(it, preferencesService, false) }
        .toCollection(arrayListOf())

    val accessLevelFilters: ArrayList<AccessLevelFilterValue> = serviceProviderManager.regionList.orEmpty()
        .map { AccessLevelFilterValue(it, preferencesService, false) }
        .toCollection(arrayListOf())
        .apply {
            // Index 0 holds a catch-all access option with a null value, selected at construction;
            // toQueryInfo and updateActiveCount read it as "any level", so it must stay first.
            add(0, AccessLevelFilterValue(null, preferencesService, false).apply { setSelected(preferencesService, true) })
        }

    val planFilterVisible = !configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hidePlanFilterInDPApp", false)

    var billingPlanId: Long? = null
    val planState = MutableStateFlow<FilterPlanState>(FilterPlanState.Loading)
    val planStateReadOnly = planState.asStateFlow()
    val billingPlans = MutableStateFlow<ArrayList<BillingPlanFilterValue>>(arrayListOf())

    /**
     * Runs after every property initializer above, so updateActiveCount sees the fully built
     * option lists and the configured preCheck3rdParty value.
     */
    init {
        preCheck3rdParty = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "preCheck3rdPartyFilter", false)
        updateActiveCount()
    }

    /**
     * Only selected options contribute, and paging fields are set to -1 with sub-nodes included.
     * Example: plan 42 chosen, availability on, catch-all access selected gives
     * filterByBillingPlanIds [42], filterBySiteStatuses [AVAILABLE] and filterBySiteAccessLevels
     * null.
     */
    fun toQueryInfo(bounds: ZalvadexLatLngBounds?): SiteMapDataQueryInfo =
        SiteMapDataQueryInfo().also {
            billingPlanId?.let { id -> it.filterByBillingPlanIds = listOf(id) }
            if (chargerAvailable) it.filterBySiteStatuses = listOf(StationStatus.AVAILABLE)
            if (connectorTypeFilters.find { it is TeslaFilter }?.selected == true) it.filterByHasTeslaAdapter = true
            it.filterBySocketTypes =
                connectorTypeFilters.filter { it.selected }
                    .mapNotNull { filter -> filter.value as SocketType? }
            it.filterByChargingSpeeds =
                chargerSpeedFilters.filter { it.selected }
                    .mapNotNull { filter -> (filter.value as ServiceProviderChargingSpeedDto?)?.chargingSpeed }
            // When the catch-all option is selected no access level restriction is sent, even if
            // other levels are selected too; otherwise the selected levels are sent with null
            // values dropped.
            val isLevelAvailable = accessLevelFilters.firstOrNull()?.selected == true
            it.filterBySiteAccessLevels =
                if (isLevelAvailable) null else accessLevelFilters.filter { it.selected }
                    .mapNotNull { filter -> filter.value as StationAccessLevel? }
            // Results are restricted to managed sites unless the third-party option is on, in
            // which case null leaves that field unfiltered.
            if (preCheck3rdParty) it.filterByIsManaged = null else it.filterByIsManaged = true
            it.includeSubNodes = true
            it.firstResultOffset = -1
            it.pageIndex = -1
            it.pageSize = -1
            it.filterByBounds = bounds
        }

    /**
     * Mirrors the selections used by toQueryInfo but keys them by analytic name: connector and
     * access values are stored as enums via addValues, speeds as their chargingSpeed, and
     * billingPlanId stays -1 when no plan is chosen.
     */
    fun buildAnalyticsState(): State =
        State().also {
            if (chargerAvailable) it.analyticNames.add(FilterAnalyticName.CHARGER_AVAILABLE)
            if (preCheck3rdParty) it.analyticNames.add(FilterAnalyticName.THIRD_PARTY)
            it.addValues(connectorTypeFilters.toSet(), FilterAnalyticName.CHARGER_CONNTECTOR_TYPE)
            it.valuesByName[FilterAnalyticName.CHARGER_SPEED] =
                chargerSpeedFilters.toSet()
                    .filter { it.selected }
                    .mapNotNull { filter -> (filter.value as ServiceProviderChargingSpeedDto?)?.chargingSpeed }
            it.addValues(accessLevelFilters.toSet(), FilterAnalyticName.CHARGER_LEVEL)
            billingPlanId?.let { init -> it.billingPlanId = init }
        }

    /**
     * Builds a fresh instance with the given services, then swaps its freshly built option lists
     * for copyFor copies of this instance's options and copies the scalar state. The new
     * instance's activeCount was computed in its own init from the fresh lists and is not
     * recomputed here; planState and billingPlans start anew.
     */
    fun copy(
        preferencesService: DriverPreferencesService, configurationManager: ConfigurationManager,
        serviceProviderManager: ServiceProviderManager, billingPlansService: KotlinBillingPlansService
    ): AllQuickFilter =
        AllQuickFilter(
            preferencesService, configurationManager, serviceProviderManager,
            billingPlansService
        )
            .also { filter ->
                filter.connectorTypeFilters.apply {
                    // Inside apply, clear acts on the new filter's list, while the unqualified
                    // connectorTypeFilters below still resolves to this instance's list.
                    clear()
                    addAll(connectorTypeFilters.map { it.copyFor(preferencesService) })
                }
                filter.chargerSpeedFilters.apply {
                    clear()
                    addAll(chargerSpeedFilters.map { it.copyFor(preferencesService) })
                }
                filter.accessLevelFilters.apply {
                    clear()
                    addAll(accessLevelFilters.map { it.copyFor(preferencesService) })
                }
                filter.chargerAvailable = chargerAvailable
                filter.preCheck3rdParty = preCheck3rdParty
                filter.billingPlanId = billingPlanId
            }

    /**
     * Fetches only while billingPlans is empty, so a successful load is kept and later calls do
     * nothing, while an error leaves the list empty and the next call fetches again. The service
     * must be a KotlinBillingPlansServiceImpl because of the cast.
     */
    fun loadBillingPlans(scope: CoroutineScope) {
        if (billingPlans.value.isEmpty()) {
            scope.launch {
                val result = (billingPlansService as KotlinBillingPlansServiceImpl).findAnonymousBillingPlans()
                when (result) {
                    is NotNullResult.Error -> {
                        planState.value = FilterPlanState.Error()
                        billingPlans.value = arrayListOf()
                    }
                    is NotNullResult.Success -> {
                        planState.value = FilterPlanState.Data
                        // Fills the list already held by billingPlans in place, after planState
                        // has been set to Data, with a null-plan option at index 0 followed by the
                        // fetched plans.
                        billingPlans.value.clear()
                        billingPlans.value.add(
                            0,
                            BillingPlanFilterValue(null, preferencesService).apply {
                                // Each option starts selected when its plan id equals the current
                                // billingPlanId.
                                setSelected(preferencesService, billingPlanId == this.getPlanId())
                            }
                        )
                        billingPlans.value.addAll(
                            result.data.map {
                                BillingPlanFilterValue(it, preferencesService).apply {
                                    setSelected(preferencesService, billingPlanId == this.getPlanId())
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Counts categories, not individual selections, so each group adds at most 1. Example: two
     * connectors and one speed selected plus a plan chosen gives 3.
     */
    fun updateActiveCount() {
        activeCount = 0
        activeCount += if (connectorTypeFilters.any { it.selected }) 1 else 0
        activeCount += if (chargerSpeedFilters.any { it.selected }) 1 else 0
        // Access levels count only when some level is selected and the catch-all first option is
        // not.
        activeCount += if (accessLevelFilters.any { it.selected } && accessLevelFilters.firstOrNull()?.selected != true) 1 else 0
        activeCount += if (chargerAvailable) 1 else 0
        activeCount += if (preCheck3rdParty) 1 else 0
        activeCount += if (billingPlanId != null) 1 else 0
    }

    /**
     * Collects analytics output: names for on/off options, selected values per category, and the
     * plan id with -1 meaning none chosen.
     */
    class State {
        val analyticNames = ArrayList<FilterAnalyticName>()
        val valuesByName = HashMap<FilterAnalyticName, List<Any>>()
        var billingPlanId: Long = -1

        /**
         * Replaces any earlier entry for the name; the catch-all access option has a null value
         * and adds nothing, and every other option value must be an enum for the cast to succeed.
         */
        fun addValues(new: Set<AbstractFilterValue<*>>, name: FilterAnalyticName) {
            valuesByName[name] = new.filter { it.selected }
                .mapNotNull { filter -> (filter.value as Enum<*>?) }
        }
    }

    companion object {
        /**
         * The value this filter reports as its base type.
         */
        const val TYPE = -1
    }
}
