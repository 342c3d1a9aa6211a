/*
 * Event carrying a NetworkConnectionType in connectionType, set once in the constructor and final
 * afterwards.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.NetworkConnectionType;

public class NetworkConnectionChangeEvent extends Event<Object> {
    public final NetworkConnectionType connectionType;

    public NetworkConnectionChangeEvent(NetworkConnectionType connectionType) {
        this.connectionType = connectionType;
    }
}
