/*
 * Handles one-argument callbacks for a VehiclePageActivity, with caseId picking the action: set
 * the title, toast a message and go back, load a manufacturer's car models into the view model, or
 * finish the activity. The argument is cast per case, and every case returns Unit.
 */
package app.ui.callbacks

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity
import com.zalvadex.mobile.core.model.api.user.CarModelDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto

class VehiclePageCallback(val activity: VehiclePageActivity, val caseId: Int): (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Cases 0 and 1 read the argument as a nullable Int resource id and force it
                // non-null, so a null argument throws before any call.
                val title = it as Int?
                activity.setTitle(title!!)
                Unit
            }
            1 -> {
                (activity.applicationDisplayFactory as AndroidApplicationDisplayFactory).showShortToast(activity.getString((it as Int?)!!))
                activity.onBackPressed()
                Unit
            }
            2 -> {
                val model = it as CarModelManufacturerDto?
                if (model != null) {
                    // Copying into a new ArrayList keeps the null insert off the manufacturer's
                    // own list. A null carModelDtos throws.
                    val carModelDtoArray = ArrayList(model.carModelDtos!!)
                    activity.viewModel.activeFields.add(activity.viewModel.modelField)
                    // A leading null is added unless there is exactly one model. A single model
                    // gets preselected, while otherwise the selection starts empty.
                    if(carModelDtoArray.size != 1)
                        carModelDtoArray.add(0, null)
                    // Example: three models give [null, A, B, C] with nothing selected, one model
                    // gives [A] with A selected, and none gives [null]. So first() always has an
                    // element.
                    activity.viewModel.modelField.setValue(carModelDtoArray.first())

                    activity.viewModel.carModels.value = carModelDtoArray
                    activity.viewModel.canDelete.value = true
                }
                else{
                    // With no manufacturer, the list holds only null, nothing is selected,
                    // canDelete is false and activeFields is left unchanged.
                    activity.viewModel.carModels.value = arrayListOf<CarModelDto?>(null)
                    activity.viewModel.modelField.setValue(null)
                    activity.viewModel.canDelete.value = false
                }
                Unit
            }
            else -> {
                // Any caseId other than 0, 1 or 2 finishes the activity and ignores the argument.
                activity.finish()
                Unit
            }
        }
    }
}
