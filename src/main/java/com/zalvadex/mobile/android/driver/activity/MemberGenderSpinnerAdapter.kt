/*
 * Shows each gender in the member page's spinner by its localized enum name, except that
 * NOT_SPECIFIED is shown as the empty-selection string.
 */
package com.zalvadex.mobile.android.driver.activity

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.libraries.model.api.enums.Gender
import com.zalvadex.mobile.libraries.model.util.EnumUtil

class MemberGenderSpinnerAdapter(private val activity: MemberPageActivity) :
    MaterialSpinnerAdapter<Gender>(activity, 0) {
    /**
     * NOT_SPECIFIED gets the empty-selection text; every other value, null included, goes to
     * EnumUtil.getLocalizedName.
     */
    override fun itemToString(item: Gender?): String =
        if (item == Gender.NOT_SPECIFIED)
            activity.getString(R.string.empty_select)
        else
            EnumUtil.getLocalizedName(context, item)
}
