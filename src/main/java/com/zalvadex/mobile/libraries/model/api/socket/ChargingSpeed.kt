package com.zalvadex.mobile.libraries.model.api.socket

/**
 * The charging speeds options.
 */
enum class ChargingSpeed {
    /**
     * Declaration order sets the ordinals that fromInt looks up.
     */
    SLOW,

    SEMI_FAST,

    FAST,

    ULTRA_FAST;

    companion object {
        private var values: Array<ChargingSpeed>? = null

        /**
         * Returns the speed at the given ordinal.
         */
        @JvmStatic
        fun fromInt(value: Int): ChargingSpeed? {
            if (values == null) {
                values = values()
            }
            // Index must be 0..3; other values throw rather than return null.
            return values?.get(value)
        }
    }
}
