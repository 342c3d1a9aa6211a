/*
 * Empty marker interface with no methods for implementers to supply.
 */
package com.zalvadex.mobile.driver.core.service;

public interface DriverApplicationServiceLocator {
}
