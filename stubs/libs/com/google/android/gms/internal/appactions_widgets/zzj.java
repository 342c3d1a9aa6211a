// Stand-in for a piece of Google's App Actions widgets library (not served): its logger, over java.util.logging.
package com.google.android.gms.internal.appactions_widgets;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class zzj {
    private final Logger zza;

    private zzj(String name) {
        this.zza = Logger.getLogger(name.replace('/', '.'));
    }

    /** The logger of the class with this path. */
    public static zzj b(String className) {
        return new zzj(className);
    }

    /** Starts one log statement at this level. */
    public zzf a(Level level) {
        return new zzf(zza, level);
    }
}
