/*
 * Event for card service steps: the type is fixed when built, and the error message and error type
 * stay null until the sender assigns them.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

public class CardServiceEvent extends Event<Object> {

    public final CardServiceEventType type;
    public ErrorMessage error;
    public ErrorType errorType;

    public CardServiceEvent(CardServiceEventType type) {
        this.type = type;
    }
}
