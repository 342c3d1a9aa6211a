package atd.errors

import com.adyen.threeds2.exception.InvalidInputException

/** Input errors of the 3-D Secure SDK, each turned into the exception its callers throw. */
enum class ErrorCodes(private val field: String) {
    LOCALE("locale");

    fun toException(): InvalidInputException = InvalidInputException("Invalid $field")
}
