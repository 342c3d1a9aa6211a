/*
 * Enumerates device platforms as plain constants with no fields.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class DeviceType {
    IPHONE,
    ANDROID,
    WEB;

}
