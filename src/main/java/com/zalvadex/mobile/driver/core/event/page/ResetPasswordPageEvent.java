/*
 * Concrete page event holding a token string that is null until a caller sets it.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class ResetPasswordPageEvent extends PageEvent<Object> {

    public String token;

    public ResetPasswordPageEvent() {
    }
}
