package com.zalvadex.mobile.libraries.compose.ui.view.filter

import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue

/**
 * Forwards a toggle of an access level row to [onSelect] with the row's value and index.
 */
internal class AccessLevelSelectCallback(
    private val onSelect: (AccessLevelFilterValue, Int) -> Unit,
    private val value: AccessLevelFilterValue,
    private val index: Int,
) : (Boolean) -> Unit {
    /**
     * The new checked value is ignored; onSelect alone decides the row's next state from the value
     * and index.
     */
    override fun invoke(checked: Boolean) {
        onSelect(value, index)
    }

}
