/*
 * The two API reachability states that an ApiServiceEvent reports.
 */
package com.zalvadex.mobile.core.model;

public enum ApiServiceEventType {


    API_OFFLINE,
    API_ONLINE
}
