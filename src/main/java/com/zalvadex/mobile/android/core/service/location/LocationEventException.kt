package com.zalvadex.mobile.android.core.service.location

/**
 * Raised when no location fix arrives in time.
 */
class LocationEventException : Exception()
