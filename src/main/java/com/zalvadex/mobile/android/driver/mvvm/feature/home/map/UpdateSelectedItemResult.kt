/*
 * Bundles the selected cluster items with a selectionChanged flag, so both come back as one value.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem

data class UpdateSelectedItemResult(
    val selectedItems: List<AbstractClusterItem>,
    val selectionChanged: Boolean,
)
