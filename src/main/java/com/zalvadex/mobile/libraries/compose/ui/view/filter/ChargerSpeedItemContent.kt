/*
 * Renders one row of the multi-select charger speed list. The row keeps its own checked state,
 * seeded from the value's selected flag, and shows it through FilterItem. A
 * ChargerSpeedToggleCallback updates that state at once and sends a rebuilt list through onChange.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.filter

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue

internal class ChargerSpeedItemContent(
    private val items: ArrayList<ChargerSpeedFilterValue>,
    private val context: Context,
    private val speeds: ArrayList<ChargerSpeedFilterValue>,
    private val preferencesService: DriverPreferencesService,
    private val onChange: (ArrayList<ChargerSpeedFilterValue>) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {

        val item = items[index]
        // Keyed on item.selected, so the local state is discarded and reseeded when the caller
        // supplies a value with a different flag. Otherwise the toggled state survives
        // recomposition.
        val checked =
            remember(item.selected) { mutableStateOf(item.selected) }
        val text = item.getDisplayText(context)
        val optionsCount = speeds.size
        val onCheckedChange =
            remember(speeds, checked, item, index, preferencesService, onChange) {
                ChargerSpeedToggleCallback(
                    speeds,
                    item,
                    index,
                    preferencesService,
                    onChange,
                    checked
                )
            }

        FilterItem(
            text,
            checked.value,
            index,
            optionsCount,
            onCheckedChange,
        )
    }
}
