/*
 * Event that carries one RegisterPageFragmentEventType, set once by the constructor and exposed as
 * a public final field.
 */
package com.zalvadex.mobile.android.driver.event;

import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.core.event.Event;

public class RegisterPageFragmentEvent extends Event<Object> {

    public final RegisterPageFragmentEventType eventType;

    public RegisterPageFragmentEvent(RegisterPageFragmentEventType eventType) {
        this.eventType = eventType;
    }

}
