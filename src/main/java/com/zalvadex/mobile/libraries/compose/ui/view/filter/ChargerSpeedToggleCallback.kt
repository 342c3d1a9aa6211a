/*
 * Handles a toggle of one charger speed row. It sets the row's checked state and passes onChange a
 * copy of the list in which the toggled value is replaced by a fresh copy carrying the new
 * selection.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.filter

import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue

internal class ChargerSpeedToggleCallback(
    private val speeds: ArrayList<ChargerSpeedFilterValue>,
    private val speed: ChargerSpeedFilterValue,
    private val index: Int,
    private val service: DriverPreferencesService,
    private val onChange: (ArrayList<ChargerSpeedFilterValue>) -> Unit,
    private val checked: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val sources = ArrayList(speeds)
        checked.value = isChecked
        sources.remove(speed)
        val newItem = speed.copyFor(service)
        newItem.setSelected(
            service,
            checked.value
        )
        // Reinserting at the row index keeps the order: with speeds [A, B, C] and B at index 1,
        // the copy becomes [A, C] and then [A, B', C].
        sources.add(index, newItem)
        onChange(sources)
    }
}
