/*
 * Wraps an API result: a payload, a success flag serialized as "success", and error messages
 * collected through addError or addAllErrors.
 */
package com.zalvadex.mobile.libraries.model.api

import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.fasterxml.jackson.annotation.JsonProperty

class ControllerResponse<EntityType> {
    @JsonProperty("success")
    var isSuccess: Boolean = true
    var data: EntityType? = null
    val errors: MutableList<ErrorMessage?> = ArrayList()
    var errorType: ErrorType? = null

    fun addAllErrors(errorList: List<ErrorMessage>) {
        errors.addAll(errorList)
    }

    fun addError(error: ErrorMessage?) {
        errors.add(error)
    }

    /**
     * Looks only at the first stored message, so it is null when the list is empty or that first
     * entry is null.
     */
    val firstErrorTypeOrNull: ErrorType?
        get() {
            val errorMessage = errors.firstOrNull()
            return errorMessage?.errorType
        }

    /**
     * A response flagged successful but carrying null data still counts as not OK.
     */
    fun isResponseOk(): Boolean {
        return isSuccess && data != null
    }

}
