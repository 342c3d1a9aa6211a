/*
 * Enumerates twelve entity kinds, from SYSTEM and CUSTOMER to PROPERTY and SITE.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class EntityType {
    SYSTEM,
    CUSTOMER,
    SERVICE_PROVIDER,
    STATION_OWNER,
    COMPANY,
    EXTERNAL_CUSTOMER,
    STATION,
    CARD,
    OSS_USER,
    OTHER,
    PROPERTY,
    SITE
}
