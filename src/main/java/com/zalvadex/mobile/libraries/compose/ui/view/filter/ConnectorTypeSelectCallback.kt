package com.zalvadex.mobile.libraries.compose.ui.view.filter

import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue

/**
 * Forwards a toggle of a connector type cell to [onSelect] with the cell's value and index.
 */
internal class ConnectorTypeSelectCallback(
    private val onSelect: (ConnectorTypeFilterValue, Int) -> Unit,
    private val value: ConnectorTypeFilterValue,
    private val index: Int
) : (Boolean) -> Unit {
    /**
     * The new checked value is ignored; onSelect alone decides the cell's next state from the
     * value and index.
     */
    override fun invoke(checked: Boolean) {
        onSelect(value, index)
    }
}
