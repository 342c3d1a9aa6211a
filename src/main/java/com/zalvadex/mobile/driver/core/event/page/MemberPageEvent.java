/*
 * Page event carrying a member id whose starting value depends on which constructor is used: -1 or
 * null.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class MemberPageEvent extends PageEvent<Object> {

    public Long memberId;

    public MemberPageEvent() {
        memberId = -1L;
    }

    // Leaves memberId unset (null)
    public MemberPageEvent(int ignored) {
    }
}
