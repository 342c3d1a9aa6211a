/*
 * Abstract page event that adds no fields, with Object as its type argument.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public abstract class StatementsPageEvent extends PageEvent<Object> {

    public StatementsPageEvent() {
    }
}
