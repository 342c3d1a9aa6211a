/*
 * Renders one row of the single-choice billing plan list. Whether the row is ticked comes from the
 * shared selectedPlan state, not from the value's own flag, so changing that state updates every
 * visible row. A toggle goes to a BillingPlanSelectCallback, which rewrites both the selection and
 * the state.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.filter

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.BillingPlanFilterValue

internal class BillingPlanItemContent(
    private val items: List<BillingPlanFilterValue>,
    private val context: Context,
    private val plans: List<BillingPlanFilterValue>,
    private val selectedPlan: MutableState<Long?>,
    private val values: List<BillingPlanFilterValue>,
    private val preferencesService: DriverPreferencesService,
    private val onChange: (Long?) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {

        val item = items[index]
        val text = item.getDisplayText(context)
        // A row is ticked only when its plan id equals the stored id, so while the state is null
        // no row with a non-null id is ticked.
        val selected = item.getPlanId() == selectedPlan.value
        val optionsCount = plans.size
        val onCheckedChange = remember(selectedPlan, values, preferencesService, item, onChange) {
            BillingPlanSelectCallback(values, item, preferencesService, onChange, selectedPlan)
        }
        FilterItem(
            text,
            selected,
            index,
            optionsCount,
            onCheckedChange,
        )
    }
}
