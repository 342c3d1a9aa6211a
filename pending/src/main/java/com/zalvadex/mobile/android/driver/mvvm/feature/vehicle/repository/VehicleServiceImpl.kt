package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.core.client.VehicleApi
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class VehicleServiceImpl(
    private val vehicleApi: VehicleApi,
    val configurationManager: ConfigurationManager,
    val authenticationService: AuthenticationService
) : VehicleService {

    /**
     * Maps each customer car to VehicleData; API errors pass through unchanged.
     */
    override suspend fun findCustomerCars(): NotNullResult<List<VehicleData>> = safeNotNullApiCall { vehicleApi.findCustomerCars() }.mapNotNullResult {
        it.map { customerCarDto ->
            customerCarDto.run {
                // Editable only when the car's fleet has an editable parameters template.
                val isEditable = configurationManager.editableCarParametersTemplateExists(fleetId)
                // isMine groups as flag || (username contains customer.userName && car sharing
                // disabled); a null display name becomes an empty string.
                VehicleData(
                    id = myCarDto.carId,
                    customerCarDto = this,
                    displayName = myCarDto.analyticsDisplayName ?: "",
                    color = myCarDto.analyticsColor,
                    licensePlate = myCarDto.analyticsLicenseNumber,
                    isMine = myCarDto.isMine || authenticationService.getUsername()
                        .contains(customer.userName)
                            && !configurationManager.isDriverSharingCarEnabled(),
                    isEditable = isEditable)
            }
        }
    }
}
