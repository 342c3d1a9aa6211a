/*
 * Runs API calls on the IO dispatcher and turns the response or any thrown error into a
 * NetworkResult or NotNullResult; two mapping helpers transform the success value while passing
 * errors through untouched.
 */
package com.zalvadex.mobile.libraries.model.app.network

import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import retrofit2.Response

/**
 * A successful response yields Success with data that may be null; an unsuccessful one yields
 * Error with the first error type and the full error list; a throw yields Error with only the
 * throwable.
 */
suspend fun <T> safeApiCall(block: suspend () -> ControllerResponse<T>) = withContext(Dispatchers.IO) {
    try {
        val res = block()
        val response = if (res.isSuccess) {
            NetworkResult.Success(res.data)
        } else NetworkResult.Error(errorType = res.firstErrorTypeOrNull, errorMsggList = res.errors)
        response
    } catch (throwable: Throwable) {
        NetworkResult.Error(throwable = throwable)
    }
}

suspend fun <T : Any> safeNotNullApiCall(function: suspend () -> ControllerResponse<T>): NotNullResult<T> {
    // payload check and failure hook applied to every call
    val isValid: (T) -> Boolean = { true }
    val onError: () -> Unit = {}
    return withContext(Dispatchers.IO) {
        try {
            val res = function()

            if (res.isSuccess) {
                // A success with null data throws here, and the catch below turns it into an Error
                // carrying that exception.
                val data = res.data!!
                if (isValid(data)) {
                    NotNullResult.Success(data)
                } else {
                    onError()
                    NotNullResult.Error(res.firstErrorTypeOrNull)
                }
            } else {
                onError()
                NotNullResult.Error(res.firstErrorTypeOrNull)
            }
        } catch (e: Throwable) {
            onError()
            NotNullResult.Error(throwable = e)
        }
    }
}

suspend fun <T : Any> safeNotNullApiCallWithRspClass(function: suspend () -> Response<ControllerResponse<T>?>): NotNullResult<T> {
    return withContext(Dispatchers.IO) {
        try {
            val res = function()

            val headers: Headers = res.raw().headers
            // An exact-name match on this header takes precedence over the HTTP status and the
            // body.
            val exceededSessionLimitUiState: Boolean = headers
                .any {
                    it.first == "X-DELETE-REMEMBER-COOKIE"
                }
            if (exceededSessionLimitUiState) {
                NotNullResult.Error(ErrorType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE)
            } else if (res.raw().isSuccessful) {
                val data = res.body()
                if (data!!.isSuccess) {
                    NotNullResult.Success(data.data!!)
                } else {
                    NotNullResult.Error(data.firstErrorTypeOrNull)
                }
            } else {
                // A non-success HTTP status gives an Error built with no arguments.
                NotNullResult.Error()
            }
        } catch (e: Throwable) {
            NotNullResult.Error(throwable = e)
        }
    }
}

/**
 * Errors are returned as the same instance; function runs only on Success, and anything it throws
 * propagates to the caller.
 */
fun <T, R> NetworkResult<T>.mapResult(function: (T) -> R): NetworkResult<R> {
    return when (this) {
        is NetworkResult.Error -> {
            this
        }

        is NetworkResult.Success -> {
            NetworkResult.Success(function(this.data))
        }
    }
}

fun <T : Any, R : Any> NotNullResult<T>.mapNotNullResult(function: (T) -> R): NotNullResult<R> {
    return when (this) {
        is NotNullResult.Error -> {
            this
        }

        is NotNullResult.Success -> {
            NotNullResult.Success(function(this.data))
        }
    }
}
