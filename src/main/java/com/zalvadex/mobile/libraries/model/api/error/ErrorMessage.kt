/*
 * Serializable error payload with an error type and a message key, and toString shows only the
 * key.
 */
package com.zalvadex.mobile.libraries.model.api.error

import java.io.Serializable

class ErrorMessage : Serializable {
  var errorType: ErrorType? = null
  var messageKey: String? = null

  override fun toString(): String {
    return "ErrorMessage [messageKey=$messageKey]"
  }
}
