/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.zalvadex.mobile.driver.core.service;

public interface BillingSPGlobalProductPricesService
{
}
