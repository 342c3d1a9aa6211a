package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.libraries.model.api.error.ErrorType

/**
 * Each override calls its optional lambda and returns this for chaining. If a lambda is left null,
 * that event is ignored. onFailure runs when the request goes out (progress), onComplete when it
 * has ended.
 */
class VMApiCallback<T>(
    @JvmField
    var onSuccess: ((T) -> Unit)? = null,
    @JvmField
    var onError: ((ErrorType?, String?) -> Unit)? = null,
    @JvmField
    var onFailure: (() -> Unit)? = null,
    @JvmField
    var onComplete: (() -> Unit)? = null,
) : ApiCallback<T>() {

    override fun onSuccess(it: T): ApiCallback<T> {
        onSuccess?.invoke(it)
        return this
    }

    override fun onError(errorType: ErrorType?, message: String?): ApiCallback<T> {
        onError?.invoke(errorType, message)
        return this
    }

    override fun onStart(): ApiCallback<T> {
        onComplete?.invoke()
        return this
    }

    override fun onProgress(): ApiCallback<T> {
        onFailure?.invoke()
        return this
    }
}
