/*
 * Defines three scopes for a private contract policy: property, site, station.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class ContractPrivatePolicy {
    PROPERTY,
    SITE,
    STATION
}
