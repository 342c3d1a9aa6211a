// Stand-in for Adyen's 3-D Secure 2 SDK (com.adyen.threeds2:adyen-3ds2, not served): called members only.
package com.adyen.threeds2.internal;

/** The protocol versions; c() gives the version text. */
public enum d_2 {
    V2_1_0("2.1.0"),
    V2_2_0("2.2.0");

    private final String version;

    d_2(String version) {
        this.version = version;
    }

    public String c() {
        return version;
    }
}
