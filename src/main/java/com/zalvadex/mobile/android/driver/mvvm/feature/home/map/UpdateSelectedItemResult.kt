package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

/**
 * Carries the new selection and whether it differs from before.
 */
class UpdateSelectedItemResult(
    val selectedItems: ArrayList<Any>,
    val selectionChanged: Boolean,
)
