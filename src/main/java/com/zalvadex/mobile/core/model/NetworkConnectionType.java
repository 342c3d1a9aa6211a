/*
 * Network connection kinds, from unknown through mobile generations to none.
 */
package com.zalvadex.mobile.core.model;

public enum NetworkConnectionType {
    TYPE_UNKNOWN,
    TYPE_ETHERNET,
    TYPE_WIFI,
    TYPE_2G,
    TYPE_3G,
    TYPE_4G,
    TYPE_NONE
}
