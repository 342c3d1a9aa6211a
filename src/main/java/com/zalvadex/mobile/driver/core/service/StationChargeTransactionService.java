package com.zalvadex.mobile.driver.core.service;

import java.util.ArrayList;

import net.engio.mbassy.bus.MBassador;

/**
 * Holds the driver's charge transactions; ServiceModule creates it and subscribes it to the bus.
 */
public class StationChargeTransactionService {
   public ArrayList transactions;
   public MBassador eventBus;
}
