/*
 * Labels each customer-detail spinner item as first and last name joined by a space; a null item
 * or name part appears as the word null.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.content.Context
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto

class MembersSpinnerAdapter(context: Context, layout: Int): MaterialSpinnerAdapter<CustomerDetailDto>(
    context,
    layout
) {
    override fun itemToString(item: CustomerDetailDto?): String {
        return "${item?.firstName} ${item?.lastName}"
    }
}
