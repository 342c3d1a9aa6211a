/*
 * Enumerates the two consent types; ordinals follow declaration order.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ConsentType {
    TERMS_AND_CONDITIONS_AND_PRIVACY_POLICY,
    PROFILING;
}
