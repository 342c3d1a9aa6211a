// Stand-in for a piece of Google's App Actions widgets library (not served): its parcel helper, read before a
// parcel is written.
package com.google.android.gms.internal.appactions_widgets;

public final class zzc {
    public static int a;

    private zzc() {
    }
}
