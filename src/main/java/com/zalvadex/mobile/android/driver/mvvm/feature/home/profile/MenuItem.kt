/*
 * Describes one drawer menu entry by its resource IDs, with a run-time label and visibility. Group
 * adds child entries and expand state.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import com.zalvadex.mobile.android.cez.driver.R

open class MenuItem(
    @IdRes val menuId: Int,
    @DrawableRes val iconRes: Int,
    @StringRes var titleRes: Int,
) {
    var label: String? = null
    var visible: Boolean = true

    class Group(val items: Array<MenuItem>) : MenuItem(
        menuId = -1,
        iconRes = R.drawable.ic_menu_account,
        titleRes = R.string.menu_item_account_title,
    ) {
        /**
         * Compose state kept in the Group object, so expansion lasts as long as that object does.
         */
        val expanded = mutableStateOf(false)
    }
}
