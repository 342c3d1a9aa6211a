/*
 * Page event carrying a station id and a connector id, both null until set.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class StationSocketPageEvent extends PageEvent<Object> {

    public Long stationId;
    public Long connectorId;

    public StationSocketPageEvent() {
    }
}
