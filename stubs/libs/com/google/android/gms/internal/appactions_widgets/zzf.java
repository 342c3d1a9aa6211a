// Stand-in for a piece of Google's App Actions widgets library (not served): one log statement of zzj.
package com.google.android.gms.internal.appactions_widgets;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class zzf {
    private final Logger zza;
    private final Level zzb;
    private Throwable zzc;
    private String zzd;
    private String zze;

    zzf(Logger logger, Level level) {
        this.zza = logger;
        this.zzb = level;
    }

    /** Sets the source of the statement: class, line, method and file. */
    public zzf b(String className, int line, String method, String file) {
        this.zzd = className.replace('/', '.');
        this.zze = method;
        return this;
    }

    /** Attaches the cause. */
    public zzf d(Throwable cause) {
        this.zzc = cause;
        return this;
    }

    public void c(String message) {
        if (!zza.isLoggable(zzb)) return;
        LogRecord record = new LogRecord(zzb, message);
        record.setSourceClassName(zzd);
        record.setSourceMethodName(zze);
        record.setThrown(zzc);
        record.setLoggerName(zza.getName());
        zza.log(record);
    }

    public void a(int value) {
        c(String.valueOf(value));
    }

    public void e(String message) {
        c(message);
    }
}
