/*
 * Feeds each socket of a list to addSocket in order; an empty list gives all-zero counts.
 */
@file:JvmName("CombinedSocketGroupStatsKt")

package com.zalvadex.mobile.libraries.model.app.station

import com.zalvadex.mobile.libraries.model.app.socket.StationSocket

fun List<StationSocket>.collectStats(): CombinedSocketGroupStats {
    return CombinedSocketGroupStats().apply {
        forEach { addSocket(it) }
    }
}
