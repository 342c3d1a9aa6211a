/*
 * Named HandlerThread; its handler field is not set here, so callers assign it.
 */
package com.zalvadex.mobile.android.core.jms;

import android.os.Handler;
import android.os.HandlerThread;

public class DispatchQueue extends HandlerThread {

    public Handler handler;

    public DispatchQueue(String name) {
        super(name);
    }
}
