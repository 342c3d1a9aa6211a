/*
 * Types for PaymentMethodServiceEvent: each of four operations has begin, end, success and error
 * values, sixteen in all.
 */
package com.zalvadex.mobile.driver.core.model;

public enum PaymentMethodServiceEventType {

    FIND_BEGIN, FIND_END, FIND_SUCCESS, FIND_ERROR,
    UPDATE_BEGIN, UPDATE_END, UPDATE_SUCCESS, UPDATE_ERROR,
    DELETE_BEGIN, DELETE_END, DELETE_SUCCESS, DELETE_ERROR,
    SET_DEFAULT_BEGIN, SET_DEFAULT_END, SET_DEFAULT_SUCCESS, SET_DEFAULT_ERROR
}
