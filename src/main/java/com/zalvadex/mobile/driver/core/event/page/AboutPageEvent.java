/*
 * Abstract page event with no fields, using its own type as the PageEvent argument.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public abstract class AboutPageEvent extends PageEvent<AboutPageEvent> {

    public AboutPageEvent() {
    }
}
