/*
 * Abstract page event that declares no fields and is typed on Object.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public abstract class ProfilePageEvent extends PageEvent<Object> {

    public ProfilePageEvent() {
    }
}
