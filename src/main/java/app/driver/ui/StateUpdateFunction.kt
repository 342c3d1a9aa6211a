/*
 * A single callback class whose behavior is fixed by branch at construction. Branches 0 to 3
 * overwrite the held MutableState with the incoming value, branch 4 changes the object already in
 * the state, and any other branch moves the given camera to the station held in the state.
 */
package app.driver.ui

import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.toLatLng
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.libraries.model.app.station.Station
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

class StateUpdateFunction(private val state: MutableState<Any?>, private val branch: Int):Function1<Any?, Unit>{
    override fun invoke(it: Any?) {
        when(branch){
            0 ->{
                // Branches 0, 1 and 3 accept only a Boolean and branch 2 only VehicleData; any
                // other type throws ClassCastException before the state is written.
                state.value = it as Boolean
            }
            1 ->{
                state.value = it as Boolean
            }
            2 ->{
                state.value = it as VehicleData
            }
            3 ->{
                state.value = it as Boolean
            }
            4 ->{
                val allQuickFilter = state.value as AllQuickFilter
                // Only a field of the held AllQuickFilter changes and the state's own value is not
                // reassigned; a null argument sets billingPlanId to null.
                allQuickFilter.billingPlanId = it as Long?
            }
            else ->{
                val cameraPositionState = it as CameraPositionState
                val station: Station = state.value as Station
                // CameraPosition takes target, zoom, tilt and bearing, so the camera centers on
                // the station at zoom 18 with no tilt or rotation.
                cameraPositionState.position = CameraPosition(station.stationLocation.toLatLng(), 18F, 0F, 0F)
            }
        }
    }

}
