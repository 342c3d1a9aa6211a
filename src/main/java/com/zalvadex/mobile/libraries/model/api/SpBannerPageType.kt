/*
 * Page kinds a banner can target, with NONE as one option.
 */
package com.zalvadex.mobile.libraries.model.api

enum class SpBannerPageType {
    NONE,
    ADD_VEHICLE,
    AUTO_CHARGE,
    OK_GOOGLE,
    REGISTRATION
}
