/*
 * Holds one customer car as a flat data object whose fields all start as null. The fields are
 * grouped into the car model, the car, the customer detail and member-related values, plus a list
 * of owners. It is Serializable, so the whole instance, including its nested owners and socket
 * types, can be written out only if every value it holds is itself Serializable.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.CarColor
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import java.io.Serializable
import java.util.Date

class CustomerCarDto : PersistentEntityDto(), Serializable {
    // Owners of the Car
    var owners: List<CustomerDetailDto>? = null

    // Car Model Properties
    var carModelName: String? = null
    var carModelPicUri: String? = null
    var carModelManufacturerName: String? = null
    var carModelId: Long? = null
    var carModelManufacturerId: Long? = null
    var carModelSocketTypes: Set<SocketType>? = null

    // Car Properties
    var carColor: CarColor? = null
    var licensePlateNumber: String? = null
    var year: String? = null
    var isMine: Boolean? = null
    var description: String? = null

    // CD Fields
    var customerDetailId: Long? = null
    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null

    // MSP Fields
    var memberId: Long? = null
    var memberServiceProviderId: Long? = null
    var loggerSerialNumber: String? = null
    var macCardCardNumber: String? = null
    var macCardId: Long? = null
    var deliveryDate: Date? = null
    var lastMaintenanceChargeOn: Date? = null

    companion object {
        /**
         * Computed getter that returns the same fixed string on each read, usable as the key under
         * which a serialized instance is stored; writer and reader must use this identical key.
         */
        val serializableExtraName: String
            get() = "com.zalvadex.mobile.android.driver.customerCarDto"
    }

}
