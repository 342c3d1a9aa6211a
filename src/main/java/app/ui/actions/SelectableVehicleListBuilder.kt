/*
 * Builds a lazy list of selectable vehicle rows. Each VehicleData is passed to
 * VehicleSelectableItemContent together with the card flag, the currently selected vehicle and
 * both callbacks.
 */
package app.ui.actions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleSelectableItemContent
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData

class SelectableVehicleListBuilder constructor(
        val mList: List<VehicleData>,
        val isVehicleCards: Boolean,
        val selectedVehicleData: VehicleData?,
        val onItemClick: Function1<Any?, Unit>,
        val onItemAction: Function1<Any?, Unit>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val mList = this.mList
        val onItemClick = this.onItemClick
        val onItemAction = this.onItemAction
        val isVehicleCards = this.isVehicleCards
        val selectedVehicleData = this.selectedVehicleData
        // The fields are read into locals first, so the item lambda captures those values rather
        // than this.
        scope.items(mList) { vehicle ->
            VehicleSelectableItemContent(vehicle, isVehicleCards, selectedVehicleData, onItemClick, onItemAction)
        }
    }
}
