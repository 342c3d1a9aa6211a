/*
 * Maps each protocol field to the exact JSON key text written for it. Constant names and key texts
 * differ, so a key must come from b and not from name().
 */
package atd.v0

/** The JSON keys of the 3-D Secure protocol messages; [b] gives the key. */
enum class c_2(private val key: String) {
    MESSAGE_TYPE("messageType"),
    MESSAGE_VERSION("messageVersion"),
    THREEDS_SERVER_TRANSACTION_ID("threeDSServerTransID"),
    ACS_TRANSACTION_ID("acsTransID"),
    SDK_TRANSACTION_ID("sdkTransID"),
    SDK_COUNTER_A_TO_S("sdkCounterStoA"),
    THREEDS_REQUESTOR_APP_URL("threeDSRequestorAppURL"),
    WHITELISTING_DATA_ENTRY("whitelistingDataEntry"),
    MESSAGE_EXTENSION("messageExtension"),
    MESSAGE_EXTENSION_VERSION("version"),
    MESSAGE_EXTENSION_CHALLENGE_DATA("data"),
    ERROR_CODE("errorCode"),
    ERROR_COMPONENT("errorComponent"),
    ERROR_DESCRIPTION("errorDescription"),
    ERROR_MESSAGE_TYPE("errorMessageType"),
    ERROR_DETAIL("errorDetail");

    /**
     * Returns the key given to the constant; for example, ACS_TRANSACTION_ID gives acsTransID.
     */
    fun b(): String = key
}
