/*
 * Enumerates seven version states, from a matching version through fetch failure and invalid.
 */
package com.zalvadex.mobile.android.core.model;

public enum VersionStatus {
    VERSION_OK,
    VERSION_MISSMATCH,
    VERSION_DEPRECATED,
    VERSION_NOT_SUPPORTED,
    VERSION_HEAD,
    VERSION_FETCH_ERROR,
    VERSION_INVALID
}
