/*
 * Summary of a finished charging session, built from the driver or the OTP stop-charge message, or
 * from fixed sample values through makeTestModel. Both message constructors copy the same fields
 * and convert the message currency to the library Currency by constant name. Only the driver
 * message supplies a transaction id, so the OTP path leaves it null, and it is the one field left
 * mutable. isValid checks that the times and the energy are present and that the stop comes after
 * the start.
 */
package com.zalvadex.mobile.core.model;

import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;
import java.util.Date;

public class ChargeEndViewModel {

    public final String duration;
    public final Date startedOn;
    public final Date stoppedOn;
    public final BigDecimal totalEnergy;
    public final BigDecimal totalAmount;
    public final BigDecimal overtimePenalty;
    public final Currency currency;

    public final Long stationId;
    public Long transactionId;

    public ChargeEndViewModel(DriverBillingStopChargeDtoMessage model) {
        this.duration = model.getDuration();
        this.startedOn = model.getStartOn();
        this.stoppedOn = model.getStoppedOn();
        this.totalEnergy = model.getTotalEnergy();
        this.totalAmount = model.getChargeAmount();
        this.overtimePenalty = model.getOvertimePenalty();
        // valueOf throws IllegalArgumentException if the library Currency has no constant of the
        // same name; a null currency stays null.
        this.currency = model.getCurrency() != null ? Currency.valueOf(model.getCurrency().name()) : null;
        this.stationId = model.getStationId();
        this.transactionId = model.getTransactionId();
    }

    public ChargeEndViewModel(OtpBillingStopChargeDtoMessage model) {
        this.duration = model.getDuration();
        this.startedOn = model.getStartOn();
        this.stoppedOn = model.getStoppedOn();
        this.totalEnergy = model.getTotalEnergy();
        this.totalAmount = model.getChargeAmount();
        this.overtimePenalty = model.getOvertimePenalty();
        this.currency = model.getCurrency() != null ? Currency.valueOf(model.getCurrency().name()) : null;
        this.stationId = model.getStationId();
    }

    private ChargeEndViewModel() {
        this.duration = "00:30:00";
        // Sample start is 35 minutes before now; for example, now at 12:35 gives 12:00.
        this.startedOn = new Date(System.currentTimeMillis() - (35 * 60 * 1000L));
        this.stoppedOn = new Date();
        this.totalEnergy = new BigDecimal(0.015);
        this.totalAmount = new BigDecimal(2);
        this.overtimePenalty = new BigDecimal(5);
        this.currency = Currency.USD;
        this.stationId = 123L;
    }

    /**
     * Returns a model filled with fixed sample values rather than message data.
     */
    public static ChargeEndViewModel makeTestModel() {
        return new ChargeEndViewModel();
    }

    /**
     * A zero energy still passes because only null is rejected. Equal start and stop times fail
     * because after is strict.
     */
    public boolean isValid() {
        if (startedOn != null && stoppedOn != null && totalEnergy != null)
            return stoppedOn.after(startedOn);
        return false;
    }
}
