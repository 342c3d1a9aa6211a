/*
 * Deprecated empty interface with no methods; it serves only as a type.
 */
package com.zalvadex.mobile.driver.core.service;

@Deprecated
public interface CarModelManufacturerServiceOld {
}
