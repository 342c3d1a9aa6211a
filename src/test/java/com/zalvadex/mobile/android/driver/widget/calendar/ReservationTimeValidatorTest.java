/*
 * Builds a later-reservation validator for an 8:00 to 20:00 window with two existing reservations,
 * and checks that each range it is handed yields the expected error, or null when the range is
 * allowed.
 */
package com.zalvadex.mobile.android.driver.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalvadex.mobile.core.model.api.station.StationSocketReservationDateRangeLiteDto;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** The checks of a reservation made for later against the day's bounds and the connector's other reservations. */
public class ReservationTimeValidatorTest {

    /**
     * Kept long so that fromHour * HOUR is computed in long arithmetic.
     */
    private static final long HOUR = 3_600_000L;

    private static StationSocketReservationDateRangeLiteDto reservation(Date day, int fromHour, int toHour, long customerId) {
        StationSocketReservationDateRangeLiteDto dto = new StationSocketReservationDateRangeLiteDto();
        dto.setStartOn(new Date(day.getTime() + fromHour * HOUR));
        dto.setEndOn(new Date(day.getTime() + toHour * HOUR));
        dto.setCustomerDetailId(customerId);
        return dto;
    }

    @Test
    public void laterReservationIsRefusedOutsideItsBoundsAndOverOtherReservations() {
        Date day = new Date(1_700_000_000_000L);
        // another driver holds 10:00-12:00, this driver (7) holds 15:00-16:00; reservations last 30 min to 4 h
        ReservationTimeValidator validator = new ReservationTimeValidator(new Date(day.getTime() + 8 * HOUR),
                new Date(day.getTime() + 20 * HOUR),
                Arrays.asList(reservation(day, 10, 12, 3L), reservation(day, 15, 16, 7L)), day, 240, 30, 7L);

        // The cases read the arguments as start minute, start hour, length minutes and length
        // hours. Here 13:00 for 1 h 30 ends at 14:30, between the 12:00 end of the other driver
        // and the 15:00 start of customer 7, and inside all bounds.
        assertNull(validator.checkRange(0, 13, 30, 1));
        assertEquals(ReservationTimeValidator.Error.EMPTY_RANGE, validator.checkRange(0, 13, 0, 0));
        assertEquals(ReservationTimeValidator.Error.BEFORE_MIN_DATE, validator.checkRange(0, 7, 0, 1));
        assertEquals(ReservationTimeValidator.Error.AFTER_MAX_DATE, validator.checkRange(0, 21, 0, 1));
        assertEquals(ReservationTimeValidator.Error.OUT_OF_MAX_RANGE, validator.checkRange(0, 13, 0, 5));
        assertEquals(ReservationTimeValidator.Error.OUT_OF_MIN_RANGE, validator.checkRange(0, 13, 15, 0));
        // 10:30 for 30 minutes lies wholly inside the 10:00-12:00 reservation of customer 3.
        assertEquals(ReservationTimeValidator.Error.IN_OTHER_RANGE, validator.checkRange(30, 10, 30, 0));
        // 9:00-11:00 starts before that reservation and runs into it. 14:00-16:00 covers the
        // 15:00-16:00 reservation of customer 7, the validator's own id, hence the SELF variant.
        assertEquals(ReservationTimeValidator.Error.CONTAIN_RANGES, validator.checkRange(0, 9, 0, 2));
        assertEquals(ReservationTimeValidator.Error.CONTAIN_RANGES_SELF, validator.checkRange(0, 14, 0, 2));
    }
}
