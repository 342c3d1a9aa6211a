/*
 * Sealed single-choice subtype with no members of its own; FavoriteQuickFilter extends it.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

sealed class OnlyChoiceQuickFilter : SingleChoiceQuickFilter()
