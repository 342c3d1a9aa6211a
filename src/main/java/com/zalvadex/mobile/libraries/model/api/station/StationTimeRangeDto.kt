/*
 * Holds one weekly opening window of a station: start and end hour, day of week and station id,
 * all nullable.
 */
package com.zalvadex.mobile.libraries.model.api.station

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.DayOfWeek
import java.util.Date

class StationTimeRangeDto : PersistentEntityDto() {
    var startHour: Date? = null
    var endHour: Date? = null

    var dayOfWeekId: DayOfWeek? = null
    var stationId: Long? = null
}
