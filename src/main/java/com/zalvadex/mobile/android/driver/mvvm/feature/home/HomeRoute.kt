/*
 * Defines the home screen's fixed set of destinations, each pairing a route name with icons for
 * its selected and unselected states.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import com.zalvadex.mobile.android.cez.driver.R

sealed class HomeRoute(
	val routeName: String,
	@SuppressLint("SupportAnnotationUsage") @DrawableRes val selectedIconRes: Int,
	@SuppressLint("SupportAnnotationUsage") @DrawableRes val iconRes: Int,
) {

	/**
	 * Uses the same drawable for both states, so its icon does not change on selection.
	 */
	data object MainListPage : HomeRoute(
		"MainListPageScreen",
		R.drawable.ic_main_list,
		R.drawable.ic_main_list
	)

	data object Map : HomeRoute(
		"MapScreen",
		R.drawable.ic_map_filled,
		R.drawable.ic_map
	)

	data object Profile : HomeRoute(
		"ProfileScreen",
		R.drawable.ic_profile_filled,
		R.drawable.ic_profile
	)
}
