/*
 * Base model for one option in a filter list. An option wraps a value (subclasses use null for the
 * "all" option), takes its starting selected flag from a DriverPreferencesService when
 * constructed, and leaves text and icon to subclasses. setSelected changes the in-memory flag, and
 * subclasses extend it to write the choice back to the service.
 */
package com.zalvadex.mobile.libraries.model.app.home.filter

import android.content.Context
import androidx.annotation.DrawableRes
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService

abstract class AbstractFilterValue<T>(
    val value: Any?,
    service: DriverPreferencesService?,
    val multiSelect: Boolean
) {
    abstract fun getDisplayText(context: Context): String
    abstract fun isSelectedInPreferences(service: DriverPreferencesService?): Boolean

    @DrawableRes
    abstract fun getIconRes(): Int?

    val onChanged: (Boolean) -> Unit = {}
    /**
     * Computed during base construction by calling the subclass override; value and multiSelect
     * are already set because they are declared earlier, but fields declared in a subclass are not
     * yet.
     */
    var selected: Boolean = isSelectedInPreferences(service)
        private set

    /**
     * Only stores the flag and notifies onChanged; the preferences service is unused here and is
     * written by subclass overrides.
     */
    open fun setSelected(preferencesService: DriverPreferencesService, selected: Boolean) {
        this.selected = selected
        onChanged.invoke(selected)
    }

    /**
     * Options with equal value and selected flag are equal, even across subclasses; the hash
     * changes whenever selected changes.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractFilterValue<*>) return false

        if (value != other.value) return false
        if (selected != other.selected) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + selected.hashCode()
        return result
    }
}
