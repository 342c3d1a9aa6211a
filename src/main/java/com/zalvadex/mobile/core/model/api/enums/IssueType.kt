/*
 * Enumerates issue types as plain constants declared on one line.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class IssueType {
    STATION_NOTES, STATION, CARD, GENERAL, DRIVER, SYSTEM, VEHICLE, INTERFACE
}
