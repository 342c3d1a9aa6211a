/*
 * Event carrying a LoginStatus that subscribers read from its status field.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.LoginStatus;

public class LoginEvent extends Event<Object> {
    public final LoginStatus status;

    public LoginEvent(LoginStatus status) {
        this.status = status;
    }
}
