package com.zalvadex.mobile.android.driver.service;

import java.util.LinkedHashMap;

/**
 * LinkedHashMap keeps insertion order, which indexOfStateWithOffset depends on.
 */
class AndroidStateService$1 extends LinkedHashMap<String, Long> {
    public AndroidStateService$1() {
        // Values are minutes: -5 * 60L is -300. The L suffix makes every value a Long, which the
        // Long equals in indexOfStateWithOffset needs in order to match.
        put("NY", -5 * 60L);
        put("AL", -6 * 60L);
        put("AK", -9 * 60L);
        put("AZ", -7 * 60L);
        put("AR", -6 * 60L);
        put("CA", -8 * 60L);
        put("CO", -7 * 60L);
        put("CT", -5 * 60L);
        put("DE", -5 * 60L);
        put("FL", -5 * 60L);
        put("GA", -5 * 60L);
        put("HI", -10 * 60L);
        put("ID", -7 * 60L);
        put("IL", -6 * 60L);
        put("IN", -6 * 60L);
        put("IA", -6 * 60L);
        put("KS", -6 * 60L);
        put("KY", -6 * 60L);
        put("LA", -6 * 60L);
        put("ME", -5 * 60L);
        put("MD", -5 * 60L);
        put("MA", -5 * 60L);
        put("MI", -5 * 60L);
        put("MN", -6 * 60L);
        put("MS", -6 * 60L);
        put("MO", -6 * 60L);
        put("MT", -7 * 60L);
        put("NE", -7 * 60L);
        put("NV", -8 * 60L);
        put("NH", -5 * 60L);
        put("NJ", -5 * 60L);
        put("NM", -7 * 60L);
        put("NC", -5 * 60L);
        put("ND", -6 * 60L);
        put("OH", -5 * 60L);
        put("OK", -6 * 60L);
        put("OR", -7 * 60L);
        put("PA", -5 * 60L);
        put("RI", -5 * 60L);
        put("SC", -5 * 60L);
        put("SD", -6 * 60L);
        put("TN", -5 * 60L);
        put("TX", -6 * 60L);
        put("UT", -7 * 60L);
        put("VT", -5 * 60L);
        put("VA", -5 * 60L);
        put("WA", -8 * 60L);
        put("WV", -5 * 60L);
        put("WI", -6 * 60L);
        put("WY", -7 * 60L);
    }
}
