/*
 * Mutable holder for a car model: its name and code, manufacturer, picture, socket types,
 * consumption figures, display flags, ordering and battery capacity. Every field is nullable and
 * starts null.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.socket.SocketType

/**
 * POJO for a car model data.
 */
class CarModelDto constructor() : PersistentEntityDto() {
    var name: String? = null
    var carModelCode: String? = null
    var carModelManufacturerName: String? = null
    var carModelManufacturerId: Long? = null
    var picUri: String? = null
    var socketTypes: List<SocketType>? = null
    var energyConsumptionPerKm: Double? = null
    var fuelConsumptionPerKm: Double? = null
    /**
     * These are nullable Booleans, so null means not set and is distinct from false.
     */
    var showForDriver: Boolean? = null
    var showInOp: Boolean? = null
    var orderBy: Int? = null
    var serviceProviderId: Long? = null
    var batteryCapacity: Float? = null

    /**
     * Convenience constructor that will set a name and an id.
     */
    constructor(aName: String?, aId: Long?) : this() {
        // Only name and the inherited id are filled here; every other field stays null.
        name = aName
        id = aId
    }
}
