/*
 * Concrete page event with no fields that can be created directly without data.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class RegisterPageEvent extends PageEvent<Object> {

    public RegisterPageEvent() {
    }
}
