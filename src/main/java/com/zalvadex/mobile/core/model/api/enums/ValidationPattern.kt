package com.zalvadex.mobile.core.model.api.enums

/**
 * Character rule for a card's visible number, as configured per service provider.
 */
enum class ValidationPattern(val patternAsString: String) {
    ALPHA_NUMERIC("[a-zA-Z0-9]*"),
    NUMERIC("[0-9]*")
}
