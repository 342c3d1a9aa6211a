/*
 * Checks a proposed reservation slot against date bounds, length limits and a socket's existing
 * reservations. The constructor turns each reservation into a Period of offsets from startDate
 * using DateUtil.minutesBetween and sorts the periods by start. checkRange builds its candidate on
 * the same scale and returns the first failing Error in a fixed order, or null when the slot is
 * acceptable.
 */
package com.zalvadex.mobile.android.driver.widget.calendar;

import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.core.model.api.station.StationSocketReservationDateRangeLiteDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReservationTimeValidator {

    /**
     * IN_OTHER_RANGE means the slot lies wholly inside a reservation, and CONTAIN_RANGES means it
     * overlaps or encloses one; the _SELF variants mark reservations of the current customer.
     */
    public enum Error {
        IN_OTHER_RANGE,
        IN_OTHER_RANGE_SELF,
        CONTAIN_RANGES,
        CONTAIN_RANGES_SELF,

        OUT_OF_MAX_RANGE,
        EMPTY_RANGE,
        OUT_OF_MIN_RANGE,

        BEFORE_MIN_DATE,
        AFTER_MAX_DATE,
    }

    public final Date minDate;
    public final Date maxDate;
    public final Date startDate;
    public final Long currentCustomerId;
    /**
     * Existing reservations as offsets from startDate, sorted once by ascending start in the
     * constructor.
     */
    public final ArrayList<Period> periods = new ArrayList<>();

    public final int maxRange;
    public final int minRange;

    public ReservationTimeValidator(
            Date minDate,
            Date maxDate,
            final List<StationSocketReservationDateRangeLiteDto> ranges,
            Date startDate,
            int maxRange,
            int minRange,
            Long currentCustomerDetailId) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.startDate = startDate;
        this.currentCustomerId = currentCustomerDetailId;
        if (ranges != null) {
            for (StationSocketReservationDateRangeLiteDto r : ranges) {
                periods.add(new Period(
                        DateUtil.minutesBetween(startDate, r.getStartOn()),
                        DateUtil.minutesBetween(startDate, r.getEndOn()),
                        r));
            }
        }
        // Sorting makes checkRange report the first conflicting reservation in start order.
        Collections.sort(periods);

        this.maxRange = maxRange;
        this.minRange = minRange;
    }

    /**
     * Start hour and minute are offsets added to startDate, while end hour and minute are a
     * duration added to that start, not a clock time. With startHour 2, startMinute 30, endHour 1
     * and endMinute 0, the slot runs from 2:30 to 3:30 after startDate.
     */
    public final Error checkRange(int startMinute, int startHour, int endMinute, int endHour) {
        // A zero duration is rejected before any date work.
        if (endMinute == 0 && endHour == 0) {
            return Error.EMPTY_RANGE;
        }

        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        start.add(Calendar.HOUR, startHour);
        start.add(Calendar.MINUTE, startMinute);

        if (start.getTime().before(minDate)) {
            return Error.BEFORE_MIN_DATE;
        }
        if (start.getTime().after(maxDate)) {
            return Error.AFTER_MAX_DATE;
        }

        int startInt = DateUtil.minutesBetween(startDate, start.getTime());
        start.add(Calendar.HOUR, endHour);
        start.add(Calendar.MINUTE, endMinute);

        int endInt = DateUtil.minutesBetween(startDate, start.getTime());
        // Length is compared in the same units that existing periods use, since both sides come
        // from DateUtil.minutesBetween with startDate.
        int delta = endInt - startInt;
        if (delta > maxRange) {
            return Error.OUT_OF_MAX_RANGE;
        } else if (delta < minRange) {
            return Error.OUT_OF_MIN_RANGE;
        }
        // The first AFTER_MAX_DATE test covers only the start, and this one catches a slot that
        // starts in bounds but ends past maxDate.
        if (start.getTime().after(maxDate)) {
            return Error.AFTER_MAX_DATE;
        }

        // With no reservations, any slot that passed the checks above is valid.
        if (periods.isEmpty()) {
            return null;
        }

        Period newPeriod = new Period(startInt, endInt, null);

        for (Period period : periods) {

            if (period.contains(newPeriod)) {
                return period.dto != null && period.dto.getCustomerDetailId() != null && period.dto.getCustomerDetailId().equals(currentCustomerId) ?
                        Error.IN_OTHER_RANGE_SELF : Error.IN_OTHER_RANGE;
            }

            // Both ends are inclusive, so a slot that starts exactly where a reservation ends
            // still counts as overlapping: an existing 60–120 and a new 120–180 return
            // CONTAIN_RANGES.
            if (newPeriod.contains(period)
                    || ((newPeriod.start >= period.start && newPeriod.start <= period.end)
                    || (newPeriod.end >= period.start && newPeriod.end <= period.end))) {
                return period.dto != null && period.dto.getCustomerDetailId() != null && period.dto.getCustomerDetailId().equals(currentCustomerId) ?
                        Error.CONTAIN_RANGES_SELF : Error.CONTAIN_RANGES;
            }

        }

        return null;
    }

    public static class Period implements Comparable<Period> {

        public final StationSocketReservationDateRangeLiteDto dto;
        public final Integer start;
        public final Integer end;

        public Period(int start, int end, StationSocketReservationDateRangeLiteDto dto) {
            this.start = start;
            this.end = end;
            this.dto = dto;
        }

        /**
         * The test is inclusive on both ends, so a period contains itself.
         */
        public final boolean contains(Period other) {
            return other.start >= start && other.end <= end;
        }

        @Override
        public final int compareTo(Period o) {
            return start.compareTo(o.start);
        }
    }

}
