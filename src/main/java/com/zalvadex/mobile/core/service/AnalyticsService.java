/*
 * Declares a service type that has no methods of its own.
 */
package com.zalvadex.mobile.core.service;

public interface AnalyticsService {
}
