package com.zalvadex.mobile.core.client;

/**
 * Unchecked exception thrown when there is an issue in the communication
 * with the API.
 */
public class ApiException extends RuntimeException {
}
