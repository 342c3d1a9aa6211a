/*
 * Builds a value for the vehicle page on demand: each invoke returns the object picked by kind
 * from the captured activity, so the provider fits wherever a () -> Any is expected, such as lazy.
 * Kind 0 returns the activity's existing view model factory instead of creating a new one.
 */
package app.ui.callbacks

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity.CarColorsAdapter as VehicleCarColorsAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity.CarManufacturersAdapter as VehicleCarManufacturersAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity.CarModelsAdapter as VehicleCarModelsAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity.VehicleYearsAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity

/**
 * Lazy initializer for the vehicle page; [kind] selects which value is created.
 */
public class VehicleLazyProvider(val activity: VehiclePageActivity, val kind: Int) : kotlin.Function0<Any> {

    /**
     * Kinds 1 to 3 build the models, manufacturers and colors adapters, and kind 4 or any other
     * value falls through to the years adapter. Each adapter is new on every call and receives the
     * activity and 0.
     */
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                activity.viewModelFactory
            }

            1 -> {
                VehicleCarModelsAdapter(activity, 0)
            }

            2 -> {
                VehicleCarManufacturersAdapter(activity, 0)
            }

            3 -> {
                VehicleCarColorsAdapter(activity, 0)
            }

            else -> {
                VehicleYearsAdapter(activity, 0)
            }
        }
    }
}
