/*
 * One car as the vehicle screens use it, with its CustomerCarDto kept alongside; serializing it
 * also needs CustomerCarDto to be serializable.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm

import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import java.io.Serializable

data class VehicleData(
    val id: Long,
    val displayName: String,
    val color: Int?,
    val licensePlate: String?,
    val isMine: Boolean,
    val isEditable: Boolean,
    val customerCarDto: CustomerCarDto
) : Serializable
