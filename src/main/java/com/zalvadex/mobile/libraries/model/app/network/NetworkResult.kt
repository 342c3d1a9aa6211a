/*
 * Result of a network call, either Success holding the data or Error holding an optional error
 * type, throwable and error list, with value equality, hashing and text output written by hand.
 */
package com.zalvadex.mobile.libraries.model.app.network

import com.zalvadex.mobile.libraries.model.api.error.ErrorType

sealed class NetworkResult<out T> {
    class Success<out T>(val data: T) : NetworkResult<T>() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Data is compared with ==, so two results with equal data, including two with null
            // data, are equal.
            if (other !is Success<*>) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    /**
     * Extending NetworkResult<Nothing> lets one Error stand in for any NetworkResult<T> thanks to
     * the out variance; all three fields default to null.
     */
    class Error(val errorType: ErrorType? = null, val throwable: Throwable? = null, val errorMsggList: List<*>? = null) : NetworkResult<Nothing>() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (errorType != other.errorType) return false
            if (throwable != other.throwable) return false
            if (errorMsggList != other.errorMsggList) return false

            return true
        }

        override fun hashCode(): Int {
            var result = errorType?.hashCode() ?: 0
            result = 31 * result + (throwable?.hashCode() ?: 0)
            result = 31 * result + (errorMsggList?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Error(errorType=$errorType, throwable=$throwable, errorMsggList=$errorMsggList)"
        }
    }
}
