/*
 * MBassador message filter that decides whether a handler's subscriber should get an event, judged
 * by that subscriber's lifecycle state. It finds the subscriber instance by the handler's
 * declaring class in the MBassadorEventService held by AbstractSystemServiceLocator. A
 * LifecycleObject is asked whether it is alive; an Activity, or a Fragment's host Activity, passes
 * unless it is finishing. Subscribers it cannot find or classify are let through.
 */
package com.zalvadex.mobile.core.event.lifecycle;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;
import com.zalvadex.mobile.core.service.MBassadorEventService;

import java.lang.ref.Reference;

import net.engio.mbassy.listener.IMessageFilter;
import net.engio.mbassy.subscription.SubscriptionContext;

public class AliveObjectFilter implements IMessageFilter {
    @SuppressWarnings("unchecked")
    @Override
    public boolean accepts(Object event, SubscriptionContext subscriptionContext) {
        // subscriptionsByClass is keyed by the class declaring the handler method, so at most one
        // instance per class can be found here.
        Class<?> eventHandlerClass = subscriptionContext.getHandler().getHandlerInvocation().getDeclaringClass();
        Object eventClassInstance = null;

        Reference<MBassadorEventService> mBassadorEventServiceRef = AbstractSystemServiceLocator.eventServiceReference;

        // The service is held through a Reference that may be unset or cleared; then no lookup
        // happens and the event passes.
        if (mBassadorEventServiceRef != null && mBassadorEventServiceRef.get() != null) {
            eventClassInstance = ((MBassadorEventService)AbstractSystemServiceLocator.eventServiceReference.get()).subscriptionsByClass.get(eventHandlerClass);
        }

        if (eventClassInstance == null)
            return true;

        // All ui objects (Which requires the lifecycle) must be in a good state in order to get the notification.
        if (eventClassInstance instanceof LifecycleObject) {
            // Objects implementing LifecycleObject decide for themselves, ahead of the Activity
            // and Fragment checks.
            LifecycleObject lifecycleObject = (LifecycleObject) eventClassInstance;
            return lifecycleObject.isAlive();
        } else if (eventClassInstance instanceof Activity) {
            // An Activity without LifecycleObject falls back to isFinishing and logs a debug note.
            Log.d("FILTER", subscriptionContext.getHandler().getHandlerInvocation().getDeclaringClass().getName() + " doesn't implement LifecycleObject.");
            return !((Activity) eventClassInstance).isFinishing();
        } else if (eventClassInstance instanceof Fragment) {
            Log.d("FILTER", subscriptionContext.getHandler().getHandlerInvocation().getDeclaringClass().getName() + " doesn't implement LifecycleObject.");
            Fragment f = ((Fragment)eventClassInstance);
            // A Fragment whose context is not an Activity, including a detached one with a null
            // context, is rejected.
            if (f.getContext() instanceof Activity) {
                return !((Activity) f.getContext()).isFinishing();
            }
            else
                return false;
        }
        // Any other subscriber type is accepted unchanged.
        return true;
    }
}
