/*
 * Lets a driver filter stations by connector type, one socket type per value. Each instance wraps
 * a nullable SocketType and keeps a selected flag. In multi-select mode, changing the selection
 * writes it into the socket-type list in DriverPreferencesService, and isSelectedInPreferences
 * reads that list back. In single-select mode nothing is stored and isSelectedInPreferences is
 * always false. copyFor rebinds a value to another preferences service and keeps its selection.
 */
package com.zalvadex.mobile.libraries.model.app.home.filter

import android.content.Context
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.socket.SocketType

open class ConnectorTypeFilterValue(
    value: SocketType?,
    preferencesService: DriverPreferencesService,
    multiSelect: Boolean
) : AbstractFilterValue<SocketType>(value, preferencesService, multiSelect) {
    override fun getDisplayText(context: Context): String {
        // Resolves the string resource named after the socket type
        return context.getString(
            context.resources.getIdentifier(
                "socket_type_%s".format(value),
                "string",
                context.packageName
            )
        )
    }

    override fun isSelectedInPreferences(preferencesService: DriverPreferencesService?): Boolean {
        // In single-select mode, or when the service is null, this yields false.
        return if (multiSelect) {
            preferencesService?.findStationFilterSocketType
                ?.firstOrNull { it == value } != null
        } else false
    }

    override fun getIconRes(): Int {
        // A null value falls back to the UNKNOWN icon.
        return (value as SocketType? ?: SocketType.UNKNOWN).drawableResId
    }

    override fun setSelected(preferencesService: DriverPreferencesService, selected: Boolean) {
        super.setSelected(preferencesService, selected)
        // Only multi-select selections are saved to preferences.
        if (multiSelect) {
            saveToPreferences(preferencesService)
        }
    }

    open fun copyFor(preferencesService: DriverPreferencesService): ConnectorTypeFilterValue {
        return ConnectorTypeFilterValue(value as SocketType?, preferencesService, multiSelect).also {
            // In multi-select mode, this setSelected call also writes the carried-over selection
            // into the new service.
            it.setSelected(preferencesService, selected)
        }
    }

    open fun saveToPreferences(preferencesService: DriverPreferencesService) {
        (value as SocketType?)?.let {
            val selectedConnectorTypeList =
                preferencesService.findStationFilterSocketType ?: listOf()
            val updatedTypes = selectedConnectorTypeList.toMutableList()
            // Removing the value before adding it back keeps it to one entry when it was listed
            // once, and a selected value ends up last.
            updatedTypes.remove(it)
            if (selected) {
                updatedTypes.add(it)
            }
            preferencesService.findStationFilterSocketType = updatedTypes
        }
    }
}
