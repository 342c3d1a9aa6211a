package com.zalvadex.mobile.android.driver.activity

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.libraries.model.api.enums.Gender
import com.zalvadex.mobile.libraries.model.util.EnumUtil

class GenderSpinnerAdapter(
    val activity: ProfilePageActivity,
    context: ProfilePageActivity?,
    list: ArrayList<Gender?>?
) :
        MaterialSpinnerAdapter<Gender?>(context, list) {

    // Runs from the base constructor, before `activity` is set: labels come from the adapter's context.
    override fun itemToString(item: Gender?): String? {
        return if (item == Gender.NOT_SPECIFIED) {
            context.getString(R.string.empty_select)
        } else EnumUtil.getLocalizedName(context, item)
    }
}
