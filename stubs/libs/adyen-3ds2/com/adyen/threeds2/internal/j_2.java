// Stand-in for Adyen's 3-D Secure 2 SDK (com.adyen.threeds2:adyen-3ds2, not served): called members only.
package com.adyen.threeds2.internal;

import com.adyen.threeds2.Warning;

/** A device warning: its id, message and severity. */
public class j_2 {
    public final String id;
    public final String message;
    public final Warning.Severity severity;

    public j_2(String id, String message, Warning.Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }
}
