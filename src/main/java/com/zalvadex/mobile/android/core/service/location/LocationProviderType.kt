package com.zalvadex.mobile.android.core.service.location

/**
 * The two location sources: the platform LocationManager and Google's fused provider.
 */
enum class LocationProviderType {
    ANDROID,
    GOOGLE
}
