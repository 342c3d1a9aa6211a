/*
 * Begin, end, success and error values for statement finds and available-statement finds.
 */
package com.zalvadex.mobile.driver.core.model;

public enum StatementServiceEventType {

    FIND_BEGIN, FIND_END, FIND_SUCCESS, FIND_ERROR,
    FIND_AVAILABLE_BEGIN, FIND_AVAILABLE_END, FIND_AVAILABLE_SUCCESS, FIND_AVAILABLE_ERROR
}
