/*
 * ISO 3166-1 alpha-3 country codes, as string constants, for nine countries.
 */
package com.zalvadex.mobile.core.model;

public interface ISO3 {
    String IRELAND = "IRL";
    String CANADA = "CAN";
    String USA = "USA";
    String HUNGARY = "HUN";
    String ROMANIA = "ROU";
    String CZECH = "CZE";
    String SLOVENIA = "SVN";
    String SLOVAKIA = "SVK";
    String CROATIA = "HRV";
}
