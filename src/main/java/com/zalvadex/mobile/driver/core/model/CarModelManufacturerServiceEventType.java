/*
 * Four fetch phases used as CarModelManufacturerServiceEvent types.
 */
package com.zalvadex.mobile.driver.core.model;

public enum CarModelManufacturerServiceEventType {

    FETCH_BEGIN, FETCH_END, FETCH_SUCCESS, FETCH_ERROR
}
