package com.zalvadex.mobile.android.driver.mvvm.feature.station.service

import com.zalvadex.mobile.libraries.model.api.ControllerResponse

/**
 * The Retrofit interfaces declare their answers as `ControllerResponse<T?>?`, while
 * safeNotNullApiCall and safeApiCall take a `ControllerResponse<T>`. A missing body throws here,
 * inside the safe call, and so becomes its Error, the same outcome as the null data the safe call
 * itself rejects.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> ControllerResponse<out T?>?.present(): ControllerResponse<T> =
    this!! as ControllerResponse<T>

/** For safeApiCall, whose data may stay null. */
internal fun <T> ControllerResponse<T>?.body(): ControllerResponse<T> = this!!
