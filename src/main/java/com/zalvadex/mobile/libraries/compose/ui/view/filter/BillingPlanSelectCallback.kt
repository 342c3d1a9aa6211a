/*
 * Applies a toggle of one billing plan row. Checking makes it the only selected plan, while
 * unchecking clears it and marks the first plan selected. In both cases the result is reported
 * through onChange and stored in selectedPlan.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.filter

import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.BillingPlanFilterValue

/**
 * Selects the toggled billing plan exclusively, or falls back to the first plan when it is unchecked.
 */
internal class BillingPlanSelectCallback(
    private val values: List<BillingPlanFilterValue>,
    private val value: BillingPlanFilterValue,
    private val service: DriverPreferencesService,
    private val onChange: (Long?) -> Unit,
    private val selectedPlan: MutableState<Long?>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val selected = if (checked) {
            // Clearing every plan first leaves exactly one selected: with plans A and B and A
            // selected, checking B leaves only B selected and reports B's id.
            values.forEach {
                it.setSelected(
                    service,
                    false
                )
            }
            value.setSelected(service, true)
            onChange(value.getPlanId())
            value.getPlanId()
        } else {
            value.setSelected(service, false)
            // With an empty list, firstOrNull gives null and no plan is selected.
            values.firstOrNull()
                ?.setSelected(service, true)
            onChange(null)
            null
        }
        selectedPlan.value = selected
    }
}
