/*
 * Deprecated holder of a car list and an event bus, with no methods; its static block only obtains
 * a named logger.
 */
package com.zalvadex.mobile.driver.core.service;

import java.util.ArrayList;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

@Deprecated
public class CustomerCarServiceOld {
   public ArrayList carList;
   public MBassador eventBus;

   static {
      Logger.getLogger("CustomerCarServiceOld");
   }
}
