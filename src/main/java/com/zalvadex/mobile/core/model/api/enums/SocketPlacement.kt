/*
 * Enumerates socket placements, with NOT_SPECIFIED declared first so it holds ordinal zero.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class SocketPlacement {
    NOT_SPECIFIED,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    CENTER,
    OTHER;
}
