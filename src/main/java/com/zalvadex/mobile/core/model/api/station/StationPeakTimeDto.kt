package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import java.util.Date

/**
 * Holds twenty-four values, h0 to h23, each nullable. They are declared in text order (h0, h1,
 * h10…), not numeric order, so look them up by name rather than by declared position.
 */
class StationPeakTimeDto : PersistentEntityDto() {

    var h0: Double? = null

    var h1: Double? = null

    var h10: Double? = null

    var h11: Double? = null

    var h12: Double? = null

    var h13: Double? = null

    var h14: Double? = null

    var h15: Double? = null

    var h16: Double? = null

    var h17: Double? = null

    var h18: Double? = null

    var h19: Double? = null

    var h2: Double? = null

    var h20: Double? = null

    var h21: Double? = null

    var h22: Double? = null

    var h23: Double? = null

    var h3: Double? = null

    var h4: Double? = null

    var h5: Double? = null

    var h6: Double? = null

    var h7: Double? = null

    var h8: Double? = null

    var h9: Double? = null

    var stationId: Long? = null

    var validUntil: Date? = null

}
