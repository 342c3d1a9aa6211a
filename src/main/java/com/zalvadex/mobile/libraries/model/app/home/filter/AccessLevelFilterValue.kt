/*
 * Filter option for a station access level, where a null value stands for "all access". In
 * multiSelect mode it reads and writes its level in the service's accessLevels list; in
 * single-select mode it starts unselected and leaves preferences alone. copyFor moves an option
 * and its current selection to another service.
 */
package com.zalvadex.mobile.libraries.model.app.home.filter

import android.content.Context
import androidx.annotation.DrawableRes
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.util.EnumUtil

class AccessLevelFilterValue(
    value: Any?,
    service: DriverPreferencesService?,
    multiSelect: Boolean
) : AbstractFilterValue<StationAccessLevel>(value, service, multiSelect) {
    override fun getDisplayText(context: Context): String {
        if (value == null) return context.getString(R.string.all_filters_all_access)
        // A non-null value must be an enum, otherwise the cast throws ClassCastException.
        return EnumUtil.getLocalizedName(context, value as Enum<*>)
    }

    /**
     * Single-select options always start unselected; multiSelect options are selected when the
     * stored list contains this level.
     */
    override fun isSelectedInPreferences(service: DriverPreferencesService?): Boolean =
        multiSelect && service?.accessLevels.orEmpty().find { it == value } != null

    @DrawableRes
    override fun getIconRes(): Int? = null

    override fun setSelected(preferencesService: DriverPreferencesService, selected: Boolean) {
        super.setSelected(preferencesService, selected)
        // Builds a new list by removing the level and adding it back only when selected, so it
        // appears at most once; e.g. [A, B] selecting A gives [B, A], deselecting B gives [A]. A
        // null value leaves preferences untouched.
        if (multiSelect) {
            (value as StationAccessLevel?)?.let { accessLevel ->
                preferencesService.accessLevels = preferencesService.accessLevels.orEmpty()
                    .toMutableList()
                    .apply {
                        remove(accessLevel)
                        if (selected) {
                            add(accessLevel)
                        }
                    }
            }
        }
    }

    /**
     * The constructor first reads the target service; setSelected then replaces that with this
     * option's flag and, in multiSelect mode, writes the level into the target's list.
     */
    fun copyFor(preferencesService: DriverPreferencesService): AccessLevelFilterValue =
        AccessLevelFilterValue(value as StationAccessLevel?, preferencesService, multiSelect).apply {
            setSelected(preferencesService, this@AccessLevelFilterValue.selected)
        }
}
