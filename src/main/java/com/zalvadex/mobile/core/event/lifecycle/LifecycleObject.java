/*
 * Implemented by subscribers so AliveObjectFilter can ask whether they're alive.
 */
package com.zalvadex.mobile.core.event.lifecycle;

public interface LifecycleObject {
    boolean isAlive();
}
