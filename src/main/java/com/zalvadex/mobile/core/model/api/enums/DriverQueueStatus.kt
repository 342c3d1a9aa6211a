/*
 * Enumerates driver queue states as plain constants declared on one line.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class DriverQueueStatus {
    ENQUEUED, ACCEPTED, LEFT_QUEUE, TIME_OUT, IN_PROGRESS, FULFILLED;
}
