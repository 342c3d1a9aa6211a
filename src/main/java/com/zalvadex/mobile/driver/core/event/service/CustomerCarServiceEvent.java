/*
 * Field-less event that is told apart only by its class.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;

public class CustomerCarServiceEvent extends Event<Object> {
}
