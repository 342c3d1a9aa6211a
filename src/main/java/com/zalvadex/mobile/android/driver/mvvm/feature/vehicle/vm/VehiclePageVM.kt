/*
 * Backs the screen for creating or editing a customer's car, exposing LiveData state and validated
 * StateFields for the view to bind to. init reads the car and a mineOnlyMode flag from the Intent
 * and logs an analytics event. On first creation (no Bundle) it also derives edit, delete and save
 * permissions, picks which fields are active, and seeds the manufacturer list with just the car's
 * own manufacturer. It then fetches the full manufacturer list, and applyCarToFields copies the
 * car's values into the fields both before and after that fetch.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.vehicle.callbacks.BooleanSetterAction
import app.vehicle.callbacks.VehicleErrorHandler
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.VehicleYearsListFactory
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.core.utils.toVisibilityFlag
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.validator.MinMaxLength
import com.zalvadex.mobile.android.driver.mvvm.validator.NotEmpty
import com.zalvadex.mobile.android.driver.mvvm.validator.Validator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.user.CarModelDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceImpl
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerCarService
import com.zalvadex.mobile.libraries.model.api.enums.CarColor
import com.hadilq.liveevent.LiveEvent
import java.util.ArrayList
import java.util.EnumSet

/**
 * The preferences service must be an AndroidSystemPreferencesService at runtime, since init casts
 * it to that type and the cast would otherwise throw ClassCastException.
 */
class VehiclePageVM(
    val configManager: ConfigurationManager,
    val authService: AuthenticationService,
    val customerCarService: CustomerCarService,
    private val carModelManufacturerService: CarModelManufacturerService,
    private val preferencesService: SystemPreferencesService
) : ActivityVM() {

    /**
     * Set from the Intent's "mineOnlyMode" extra; when true, applyCarToFields marks the car as
     * owned by the user whatever its isMine value.
     */
    var mineOnlyMode: Boolean = false

    val pendingRequest = MutableLiveData<Any?>()
    val title = MutableLiveData<Int>()
    val canEdit = MutableLiveData(true)
    val canDelete = MutableLiveData(false)
    val isOwnedByMe = MutableLiveData(false)
    val showSaveButton = MutableLiveData(true)

    /**
     * Each visibility flag inverts a DRIVER_PORTAL "hide…" setting that defaults to false, so a
     * field stays visible unless the config hides it.
     */
    val myCarFieldVisibility = MutableLiveData(
            (!configManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideMyCarFieldInVehicles", false)).toVisibilityFlag()
    )
    val colorFieldVisibility = MutableLiveData(
            (!configManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideColorInVehicles", false)).toVisibilityFlag()
    )
    val ownerActionVisibility = MutableLiveData<Int>(View.GONE)
    val licensePlateFieldVisibility = MutableLiveData(
            (!configManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideLicensePlateInVehicles", false)).toVisibilityFlag()
    )

    val manufacturerField = StateField<CarModelManufacturerDto?>(
            NotEmpty(R.string.validation_car_manufacturer_required)
    )
    val modelField = StateField<CarModelDto?>(
            NotEmpty(R.string.validation_car_model_required)
    )
    val colorField = StateField<CarColor?>(
            NotEmpty(R.string.validation_car_color_required)
    )
    /**
     * When the license number is not required, MinMaxLength receives true and no NotEmpty is
     * added; when it is required, MinMaxLength receives false and NotEmpty is appended.
     */
    val licensePlateField = StateField<String?>(
        *mutableListOf<Validator<out Any?, out Any?>>().apply {
            add(MinMaxLength(!configManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "requireLicenseNumberOnVehicleRequired", false)))
            if (configManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "requireLicenseNumberOnVehicleRequired", false)) {
                add(NotEmpty<String, String>(R.string.validation_license_plate_required))
            }
        }.toTypedArray()
    )
    val licensePlateHint = MutableLiveData<Int>()
    val yearField = StateField<String?>(
            NotEmpty(R.string.validation_car_year_required)
    )

    val manufacturers = MutableLiveData<List<CarModelManufacturerDto?>>()
    val carModels = KotlinLiveData<List<CarModelDto?>>(arrayListOf())
    val colorOptions = MutableLiveData<List<CarColor?>>()
    val yearOptions = MutableLiveData<List<String?>>(arrayListOf())
    var customerCar = CustomerCarDto()

    /**
     * Starts with manufacturer and model only; init adds color and license plate when visible and
     * always adds year.
     */
    val activeFields = mutableSetOf<StateField<*>>(manufacturerField, modelField)
    val saveEvent = LiveEvent<Any?>()

    override fun init(intent: Intent?, bundle: Bundle?) {
        val customerCarDto =
                (intent?.getSerializableExtra(CustomerCarDto.serializableExtraName) as? CustomerCarDto)
        mineOnlyMode = intent?.getBooleanExtra("mineOnlyMode", false) == true

        if (customerCarDto == null) {
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.vehicle_new_page_show)
        } else {
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.vehicle_edit_page_show)
        }
        // A DTO without an id gets the create title, even though the analytics above logged the
        // edit event for it.
        title.value = if (customerCarDto?.id != null) R.string.vehicle_update_title else R.string.vehicle_create_title

        // A null is placed at index 0 so the picker offers an empty choice before any CarColor
        // value; the year list below does the same.
        colorOptions.value = ArrayList<CarColor?>(EnumSet.allOf(CarColor::class.java)).apply { add(0, null) }

        yearOptions.value = VehicleYearsListFactory.buildVehicleYears(configManager).toMutableList<String?>().apply { add(0, null) }

        // With a non-null Bundle this whole block is skipped, so only the title, option lists and
        // owner-action visibility are recomputed.
        if (bundle == null) {
            customerCar = customerCarDto ?: CustomerCarDto()
            // Editing is allowed for a new car (no id), for a non-paying customer, or for a car
            // whose isMine is true; a null isMine counts as false.
            canEdit.value = customerCar.id == null
                    || authService.isNonPayingCustomer()
                    || (customerCar.isMine == true)
            canDelete.value = canEdit.value
            showSaveButton.value = canEdit.value ?: false && !mineOnlyMode

            // For a new car canDelete was copied as true from canEdit, so it is forced back to
            // false here.
            if (customerCar.id == null){
                canDelete.value = false
            }
            // Only for a new car, the "user_test_data" preference replaces the empty DTO with
            // preset sample values.
            if ((preferencesService as AndroidSystemPreferencesService).getBoolean("user_test_data", false) && customerCar.id == null) {
                customerCar = CustomerCarDto().apply {
                    carModelId = 1491
                    carModelManufacturerId = 20
                    year = "2012"
                    licensePlateNumber = "ABCD1234"
                    carColor = CarColor.GREEN
                }
            }

            // Compared against View.VISIBLE, so a field the config hides is never added to
            // activeFields.
            if (colorFieldVisibility.value == View.VISIBLE) {
                activeFields.add(colorField)
            }
            if(!configManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "requireLicenseNumberOnVehicleRequired", false)){
                licensePlateHint.value = R.string.common_optional_postfix
            }
            if (licensePlateFieldVisibility.value == View.VISIBLE) {
                activeFields.add(licensePlateField)
            }
            activeFields.add(yearField)

            // Until the full list is fetched, offer only the car's own manufacturer and model
            manufacturers.value = listOf(CarModelManufacturerDto(customerCar.carModelManufacturerName, customerCar.carModelManufacturerId).apply {
                // The placeholder pairs the car's manufacturer with a single model built from the
                // car's model name and id.
                carModelDtos = listOf(CarModelDto(customerCar.carModelName, customerCar.carModelId))
            })

            // Applied now so the fields show the car before the network reply arrives.
            applyCarToFields(customerCar)

            (carModelManufacturerService as CarModelManufacturerServiceImpl)
                    .findAll(
                            VMApiCallback<List<CarModelManufacturerDto>>().apply {
                                onFailure = BooleanSetterAction(this@VehiclePageVM, 5)
                                onComplete = BooleanSetterAction(this@VehiclePageVM, 6)
                                // The fetched list replaces the placeholder, and the car is
                                // applied again so the selected manufacturer is the matching
                                // object from the new list.
                                onSuccess = { result ->
                                    manufacturers.value = result
                                    applyCarToFields(customerCar)
                                }
                                onError = VehicleErrorHandler(this@VehiclePageVM, 3)
                            })
        }

        // For example, a car with an id owned by someone else is shown to a non-paying customer,
        // while a new car is shown only if isMine is true.
        ownerActionVisibility.value = (((customerCar.id != null && authService.isNonPayingCustomer()) || customerCar.isMine == true).toVisibilityFlag())
    }

    /**
     * Manufacturer and model are matched by id against the current option lists; if no match is
     * found, those fields are left as they were.
     */
    fun applyCarToFields(customerCarDto: CustomerCarDto) {
        if (customerCarDto.carModelManufacturerId != null) {
            val manufacturer = manufacturers.value?.find { it?.id == customerCarDto.carModelManufacturerId }
            manufacturer?.let {
                manufacturerField.setValue(manufacturer)

                // The model is only looked up once a manufacturer was found, and it is searched in
                // carModels rather than in that manufacturer's own list.
                customerCarDto.carModelId?.let { modelId ->
                    carModels.value.find { it?.id == modelId }?.let { carModel ->
                        modelField.setValue(carModel)
                    }
                }
            }
        }
        // License plate and color are written only when non-null, so a null in the DTO does not
        // clear a value already in the field.
        customerCarDto.licensePlateNumber?.let {
            licensePlateField.setValue(it)
        }
        customerCarDto.carColor?.let {
            colorField.value.value = it
        }
        isOwnedByMe.value = mineOnlyMode || customerCarDto.isMine == true
        // Year is always assigned, so a null year clears the field.
        yearField.value.value = customerCarDto.year
    }
}
