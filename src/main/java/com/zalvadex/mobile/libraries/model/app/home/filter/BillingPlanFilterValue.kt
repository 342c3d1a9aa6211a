/*
 * Filter option for a billing plan, where a null plan stands for "all plans". The constructor
 * always passes false for multiSelect, so the initial selection is the null option and setSelected
 * only changes the in-memory flag.
 */
package com.zalvadex.mobile.libraries.model.app.home.filter

import android.content.Context
import androidx.annotation.DrawableRes
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService

class BillingPlanFilterValue(
    dto: BillingPlanDto?,
    preferencesService: DriverPreferencesService
) : AbstractFilterValue<BillingPlanDto>(
    dto,
    preferencesService,
    false
) {
    override fun getDisplayText(context: Context): String {
        val dto = value as BillingPlanDto?
        return if (dto != null) {
            // Falls back from displayCode to filterDisplayCode to an empty string.
            dto.displayCode ?: dto.filterDisplayCode ?: ""
        } else {
            context.resources.getString(R.string.all_filters_all_plans)
        }
    }

    /**
     * In multiSelect mode an option is selected when its plan id equals the stored filter plan id;
     * otherwise only the null option is.
     */
    override fun isSelectedInPreferences(service: DriverPreferencesService?) =
        if (multiSelect) {
            service?.findStationFilterBillingPlanId == (value as BillingPlanDto?)?.id
        } else {
            value == null
        }

    @DrawableRes
    override fun getIconRes(): Int? = null

    /**
     * Stores the plan id only on selection in multiSelect mode; deselecting leaves the stored id
     * as it was.
     */
    override fun setSelected(preferencesService: DriverPreferencesService, selected: Boolean) {
        super.setSelected(preferencesService, selected)
        if (multiSelect) {
            (value as BillingPlanDto?)?.takeIf { selected }?.also {
                preferencesService.findStationFilterBillingPlanId = it.id
            }
        }
    }

    /**
     * Null for the "all plans" option.
     */
    fun getPlanId(): Long? = (value as BillingPlanDto?)?.id
}
