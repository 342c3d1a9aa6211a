/*
 * Empty interface that serves as the type for system service lookup.
 */
package com.zalvadex.mobile.core.service;

public interface SystemServiceLocator {

}
