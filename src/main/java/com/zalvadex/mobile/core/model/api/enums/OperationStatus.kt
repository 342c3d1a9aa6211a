/*
 * Enumerates operation outcomes; the lone semicolon only ends the constant list.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class OperationStatus {
    SUCCESS, FAILURE, PENDING, REJECTED
    ;

}
