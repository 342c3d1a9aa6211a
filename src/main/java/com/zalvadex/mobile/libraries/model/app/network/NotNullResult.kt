/*
 * Wraps an operation's outcome: Success carries non-null data, while Error carries an optional
 * error type and throwable.
 */
package com.zalvadex.mobile.libraries.model.app.network

import com.zalvadex.mobile.libraries.model.api.error.ErrorType

sealed class NotNullResult<out T : Any> {
    data class Success<out T : Any>(val data: T) : NotNullResult<T>()
    data class Error(
        val errorType: ErrorType? = null,
        val throwable: Throwable? = null
    ) : NotNullResult<Nothing>()
}
