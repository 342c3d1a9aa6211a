/*
 * Static helpers that each make two or three calls in a fixed order on a Compose composer, a
 * measurable, a draw context or a measurement object. Each returns one call's result, a sum or
 * nothing, and none keeps state between calls.
 */
package app.helpers;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.res.ColorResources_androidKt;
import com.google.android.gms.measurement.internal.zzpv;
import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * CommonUtils' helpers over lowered Compose and measurement internals (obfuscated library members); nothing calls
 * them, and they stay in pending/.
 */
public abstract class CommonComposeUtils {

    public static void appendColor(long j, String str, StringBuilder sb) {
        sb.append(Color.i(j));
        sb.append(str);
    }

    /**
     * The return value is only i + i2, and the element added to arrayList plays no part in it: for
     * i = 3 and i2 = 4 the method returns 7 whatever D gives.
     */
    public static int measureInto(Measurable measurable, long j, ArrayList arrayList, int i, int i2) {
        arrayList.add(measurable.D(j));
        return i + i2;
    }

    /**
     * The color lookup sits between composer.W(i) and composer.s(z). Keep this order.
     */
    public static long resolveColorInComposer(ComposerImpl composer, int i, int i2, ComposerImpl composer2, boolean z) {
        composer.W(i);
        long j = ColorResources_androidKt.a(i2, composer2);
        composer.s(z);
        return j;
    }

    /**
     * Calls s before W, the reverse of resolveColorInComposer, and returns what M gives once both
     * have run.
     */
    public static Object getComposerValue(ComposerImpl composer, boolean z, int i) {
        composer.s(z);
        composer.W(i);
        return composer.M();
    }

    public static void composeWithKey(int i, ComposerImpl composer, int i2, Function2 content) {
        composer.g0(i);
        composer.b(i2, content);
    }

    public static void drawClipped(CanvasDrawScope$drawContext$1 drawContext, long j) {
        drawContext.a().q();
        drawContext.j(j);
    }

    public static void flushAndRelease(zzpv measurement) {
        measurement.f().g();
        measurement.k();
    }
}
