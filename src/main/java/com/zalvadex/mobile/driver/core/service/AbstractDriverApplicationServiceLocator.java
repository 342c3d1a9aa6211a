/*
 * Abstract holder for the driver app's services, exposed as public fields. Only
 * androidSystemServiceLocator is set, by the constructor, and it cannot change afterwards. Every
 * other field starts null and must be assigned by a subclass or caller before it is read.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;

public abstract class AbstractDriverApplicationServiceLocator implements DriverApplicationServiceLocator {

    public ConfigurationManager configurationManager;

    public OldReservationService reservationService;

    public OldBillingTransactionService billingTransactionService;

    public BillingPlanService billingPlanService;

    public StationChargeTransactionService stationChargeTransactionService;

    public StatementService statementService;

    public CardService cardService;

    public OldStationService stationService;

    public CustomerCarServiceOld customerCarService;

    public OldCustomerDetailService customerDetailService;

    public final AndroidSystemServiceLocator androidSystemServiceLocator;

    public AbstractDriverApplicationServiceLocator(AndroidSystemServiceLocator androidSystemServiceLocator) {
        this.androidSystemServiceLocator = androidSystemServiceLocator;
    }
}
