/*
 * Socket id plus start and end dates of a reservation; the fields are final and package-private,
 * and the Date objects are stored as passed.
 */
package com.zalvadex.mobile.driver.core.model;

import java.util.Date;

public class ReservationRequest {

    final Long stationSocketId;
    final Date startDate;
    final Date endDate;

    public ReservationRequest(Long stationSocketId, Date startDate, Date endDate) {

        this.stationSocketId = stationSocketId;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
