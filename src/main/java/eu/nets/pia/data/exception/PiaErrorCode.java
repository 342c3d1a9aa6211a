package eu.nets.pia.data.exception;

/** What kind of error ended a payment. */
public enum PiaErrorCode {
    GENERIC_ERROR,
    REQUEST_FAILED,
    TRANSACTION_INFO_NULL,
    UNKNOWN_TERMINAL_ERROR,
    WALLET_APP_NOT_FOUND,
    SWISH_ERROR,
    VIPPS_ERROR
}
