/*
 * Concrete page event carrying a station id that stays null until a caller assigns it.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class ReportIssuePageEvent extends PageEvent<Object> {

    public Long stationId;

    public ReportIssuePageEvent() {
    }
}
