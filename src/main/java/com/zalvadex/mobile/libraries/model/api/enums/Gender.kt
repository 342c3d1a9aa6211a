/*
 * Lists gender choices, with NOT_SPECIFIED first so it has ordinal zero.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class Gender {
    NOT_SPECIFIED,
    MALE,
    FEMALE,
    OTHER
}
