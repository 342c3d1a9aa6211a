/*
 * Concrete page event carrying a member id that stays null until set.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class CardsPageEvent extends PageEvent<Object> {

    public Long memberId;

    public CardsPageEvent() {
    }
}
