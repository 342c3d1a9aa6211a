/*
 * Event for monthly statement lookups: the type is fixed at construction, and the statement and
 * error message are optional fields that the sender assigns afterwards.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionMonthlyStatementDto;
import com.zalvadex.mobile.driver.core.model.StatementServiceEventType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

public class StatementServiceEvent extends Event<Object> {

    public final StatementServiceEventType type;
    public BillingTransactionMonthlyStatementDto statement;
    public ErrorMessage error;

    public StatementServiceEvent(StatementServiceEventType type) {

        this.type = type;
    }
}
