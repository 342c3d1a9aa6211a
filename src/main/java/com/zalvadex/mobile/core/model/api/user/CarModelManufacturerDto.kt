package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.CarColor

/**
 * POJO for a car model manufacturer data.
 */
class CarModelManufacturerDto constructor() : PersistentEntityDto() {
    /**
     * The nested model list may be null as well as empty.
     */
    var carModelDtos: List<CarModelDto>? = null

    var name: String? = null
    var carModelManufacturerCode: String? = null
    var uploaded: Boolean? = null
    var picUri: String? = null
    var carColors: List<CarColor>? = null
    var serviceProviderId: Long? = null
    var showForDriver: Boolean? = null
    var showInOp: Boolean? = null
    var orderBy: Int? = null

    /**
     * Convenience constructor that will set a name and an id.
     */
    constructor(aName: String?, aId: Long?) : this() {
        // Only name and id are set; the model list and all other fields stay null.
        name = aName
        id = aId
    }
}
