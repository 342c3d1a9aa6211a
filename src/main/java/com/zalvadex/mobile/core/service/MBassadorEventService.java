/*
 * An MBassador bus that keeps at most one subscribed listener per concrete class. Subscribing a
 * new instance first unsubscribes the earlier instance of the same class, and subscriptionsByClass
 * maps each class to its current instance.
 */
package com.zalvadex.mobile.core.service;

import java.util.HashMap;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.bus.config.IBusConfiguration;

public class MBassadorEventService<T> extends MBassador<T> {

    public final HashMap subscriptionsByClass;

    public MBassadorEventService(IBusConfiguration config) {
        super(config);
        subscriptionsByClass = new HashMap();
    }

    @Override
    public final void subscribe(Object listener) {
        // The key is the exact runtime class, so a subclass and its parent are tracked separately.
        Class listenerClass = listener.getClass();
        if (this.subscriptionsByClass.containsKey(listenerClass)) {
            super.unsubscribe(subscriptionsByClass.get(listenerClass));
        }

        super.subscribe(listener);
        subscriptionsByClass.put(listenerClass, listener);
    }

    @Override
    public final boolean unsubscribe(Object listener) {
        // If no instance of this class is recorded, this returns false without calling the base
        // bus. The map entry is removed only when the base bus reports success.
        Class listenerClass = listener.getClass();
        if (this.subscriptionsByClass.containsKey(listenerClass)) {
            boolean unsubscribed = super.unsubscribe(listener);
            if (unsubscribed) {
                subscriptionsByClass.remove(listenerClass);
            }

            return unsubscribed;
        } else {
            return false;
        }
    }
}
