/*
 * Open, Serializable holder for a queue position and a station count, both nullable.
 */
package com.zalvadex.mobile.core.model.api

import java.io.Serializable

open class JoinQueueResponse: Serializable
{
    var position: Int? = null
    var numberOfStations: Int? = null
}
