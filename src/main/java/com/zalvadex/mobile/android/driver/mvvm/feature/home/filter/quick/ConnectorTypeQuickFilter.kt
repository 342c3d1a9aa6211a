/*
 * Multi-choice quick filter over socket types read from the service provider manager, plus a Tesla
 * adapter entry when a driver-portal configuration flag is on. The label and the joined selection
 * string come from the values currently selected. copyWithSelection returns a new filter whose
 * values are replaced by copies of this filter's values.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.content.Context

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.app.home.filter.AbstractFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.TeslaFilter

class ConnectorTypeQuickFilter(
    serviceProviderManager: ServiceProviderManager,
    configurationManager: ConfigurationManager,
    private val preferencesService: DriverPreferencesService
) : MultiChoiceQuickFilter<ConnectorTypeFilterValue, SocketType>() {

    override val values = arrayListOf<ConnectorTypeFilterValue>().apply {
        // Every entry must be a ServiceProviderSocketTypeDto or the cast throws; mapNotNull drops
        // entries whose socketType is null, and a null entries list adds nothing.
        serviceProviderManager.entries.orEmpty().mapNotNull { t ->
            val socketType = (t as ServiceProviderSocketTypeDto).socketType
            socketType?.let { ConnectorTypeFilterValue(it, preferencesService, false) }
        }.also(this::addAll)
        // The Tesla entry goes after all socket entries, and only when the flag is true; false is
        // passed as the fallback.
        if (configurationManager.getBoolean(
                ConfigurationParamType.DRIVER_PORTAL,
                "showHasTeslaAdapterFilter",
                false
            )
        ) {
            add(TeslaFilter(preferencesService, false))
        }
    }

    override val type: Int = 0
    override val iconRes: Int? = null
    override val count: Int? = R.drawable.ic_arrow_drop_down_black_24dp
    override val titleRes: Int
        get() = R.string.all_filters_connector_type

    override fun getLabel(context: Context): String {
        val count = values.count { it.selected }
        // Zero selected shows the plain connector-type title; two selected show the plural string
        // for 2.
        return if (count == 0) context.getString(R.string.all_filters_connector_type)
        else
            context.resources.getQuantityString(
                R.plurals.plural_quick_filter_connector_types,
                count,
                count
            )
    }

    override fun joinSelectedValues(): String {
        // Selected values' toString results are joined with the default ", " separator.
        return values.filter { it.selected }.joinToString(transform = { it.value.toString() })
    }

    override val screenType: FilterScreenType = FilterScreenType.CONNECTOR_TYPE

    override fun copyWithSelection(
        serviceProviderManager: ServiceProviderManager,
        configurationManager: ConfigurationManager,
        preferencesService: DriverPreferencesService
    ): ConnectorTypeQuickFilter {
        return ConnectorTypeQuickFilter(
            serviceProviderManager,
            configurationManager,
            preferencesService
        ).apply {
            // values is the new filter's list and this@ConnectorTypeQuickFilter is the source.
            // Clearing first leaves exactly one copy of each source value, including a Tesla entry
            // only if the source has one, whatever the current flag says.
            values.also { list ->
                list.clear()
                this@ConnectorTypeQuickFilter.values.map {
                    it.copyFor(preferencesService)
                }.also(list::addAll)
            }
        }
    }

    override val title: String = "Connector Type"
}
