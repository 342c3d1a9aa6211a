/*
 * Lists eighteen car colour constants; inserting one shifts the ordinals of those after it.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class CarColor {
    BLACK,
    BLUE,
    BROWN,
    GREEN,
    ORANGE,
    PURPLE,
    RED,
    SILVER,
    TAN,
    TURQUOISE,
    WHITE,
    YELLOW,
    OTHER,
    GRAY,
    CYAN,
    PINK,
    GOLD,
    NOT_SPECIFIED
}
