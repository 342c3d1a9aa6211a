// Stand-in for Adyen's 3-D Secure 2 SDK (com.adyen.threeds2:adyen-3ds2, not served): called members only.
package com.adyen.threeds2;

public interface ProtocolErrorEvent {
    String getAdditionalDetails();

    ErrorMessage getErrorMessage();

    String getSDKTransactionID();
}
