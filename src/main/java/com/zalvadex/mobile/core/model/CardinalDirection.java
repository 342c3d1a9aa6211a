/*
 * The four compass directions, clockwise from north.
 */
package com.zalvadex.mobile.core.model;

public enum CardinalDirection {
    NORTH,
    EAST,
    SOUTH,
    WEST
}
