/*
 * Empty marker interface with no methods to implement.
 */
package com.zalvadex.mobile.driver.core.service;

public interface StateService {

}
