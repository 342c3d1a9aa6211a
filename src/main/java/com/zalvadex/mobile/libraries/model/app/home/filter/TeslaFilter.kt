/*
 * A connector filter entry for stations with a Tesla adapter. It keeps a null socket value and
 * uses its own boolean preference instead of the shared socket-type list. Like its parent, it
 * stores the flag only in multi-select mode and reports false otherwise.
 */
package com.zalvadex.mobile.libraries.model.app.home.filter

import android.content.Context
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.socket.SocketType

class TeslaFilter(
    preferencesService: DriverPreferencesService,
    multiSelect: Boolean
) : ConnectorTypeFilterValue(
    null,
    preferencesService,
    multiSelect
) {
    override fun getDisplayText(context: Context): String {
        return context.getString(R.string.charger_socket_has_tesla_adapter)
    }

    override fun isSelectedInPreferences(preferencesService: DriverPreferencesService?): Boolean {
        return if (multiSelect) {
            // A null service or an unset flag counts as not selected.
            preferencesService?.findStationFilterHasTeslaAdapter == true
        } else false
    }

    override fun getIconRes(): Int {
        return SocketType.TESLA_S.drawableResId
    }

    override fun setSelected(preferencesService: DriverPreferencesService, selected: Boolean) {
        // In multi-select mode, the parent's setSelected already calls saveToPreferences, which
        // resolves to this class's override.
        super.setSelected(preferencesService, selected)
        if (multiSelect) {
            saveToPreferences(preferencesService)
        }
    }

    override fun copyFor(preferencesService: DriverPreferencesService): ConnectorTypeFilterValue {
        // The new instance is bound to the given service, and the current selection is not applied
        // to it.
        return TeslaFilter(preferencesService, multiSelect)
    }

    override fun saveToPreferences(preferencesService: DriverPreferencesService) {
        // This stores the current flag directly, whether it is true or false.
        preferencesService.findStationFilterHasTeslaAdapter = selected
    }
}
