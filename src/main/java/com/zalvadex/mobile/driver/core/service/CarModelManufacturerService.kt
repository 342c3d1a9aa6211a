/*
 * A marker interface with no members.
 */
package com.zalvadex.mobile.driver.core.service

interface CarModelManufacturerService
