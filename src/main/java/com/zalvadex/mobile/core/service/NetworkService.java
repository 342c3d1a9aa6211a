/*
 * Empty interface used only as a type in the service layer.
 */
package com.zalvadex.mobile.core.service;

public interface NetworkService {

}
