/*
 * Favorites quick filter with an outline icon, a separate selected icon and no count; duplicate
 * creates a fresh instance and carries over only the isSelected state.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.content.Context

import com.zalvadex.mobile.android.cez.driver.R

class FavoriteQuickFilter : OnlyChoiceQuickFilter() {
    override val type: Int = 3
    override val iconRes: Int? = R.drawable.ic_favorite_border
    override val selectedIconRes: Int? = R.drawable.ic_favorite
    override val count: Int? = null
    override fun getLabel(context: Context): String {
        return context.getString(R.string.menu_item_favorites_short)
    }
    override val title: String = "Favorites"

    override fun duplicate(): FavoriteQuickFilter {
        val duplicate = FavoriteQuickFilter()
        duplicate.isSelected = isSelected
        return duplicate
    }
}
