/*
 * Subscribes two instances of the same listener class, publishes a LoginEvent and checks which
 * instance received it. It then unsubscribes the survivor and checks that nothing more arrives.
 * The assertions read the lists right after publish, which relies on MBassador's publish
 * dispatching synchronously on the calling thread.
 */
package com.zalvadex.mobile.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.model.LoginStatus;

import java.util.ArrayList;
import java.util.List;

import net.engio.mbassy.bus.config.BusConfiguration;
import net.engio.mbassy.bus.config.Feature;
import net.engio.mbassy.listener.Handler;

import org.junit.Test;

/**
 * The app's event bus keeps one subscriber per class: a screen that is created again subscribes its new instance,
 * and from then on only that instance hears the events; unsubscribing it stops them.
 */
public class EventBusTest {

    public static class Screen {
        /**
         * Filled by onLogin with the status of each LoginEvent this instance receives, in the
         * order they arrive.
         */
        final List<LoginStatus> heard = new ArrayList<>();

        @Handler
        public void onLogin(LoginEvent event) {
            heard.add(event.status);
        }
    }

    @Test
    public void onlyTheNewestInstanceOfAClassHearsTheEvents() {
        // MBassador needs the sync pub-sub and both asynchronous features configured before a bus
        // can be built, even though these tests only use synchronous publish.
        MBassadorEventService<Object> bus = new MBassadorEventService<>(new BusConfiguration()
                .addFeature(Feature.SyncPubSub.Default())
                .addFeature(Feature.AsynchronousHandlerInvocation.Default())
                .addFeature(Feature.AsynchronousMessageDispatch.Default()));
        Screen old = new Screen();
        Screen recreated = new Screen();
        bus.subscribe(old);
        bus.subscribe(recreated);

        bus.publish(new LoginEvent(LoginStatus.LOGOUT_SUCCESS));

        assertEquals(List.of(LoginStatus.LOGOUT_SUCCESS), recreated.heard);
        assertEquals(List.of(), old.heard);
        // Returns false because subscribing the second instance already dropped the first one.
        assertFalse("the replaced instance is no longer subscribed", bus.unsubscribe(old));

        bus.unsubscribe(recreated);
        bus.publish(new LoginEvent(LoginStatus.LOGOUT_SUCCESS));
        // Still one entry: the second publish reached no handler at all.
        assertEquals(1, recreated.heard.size());
    }
}
