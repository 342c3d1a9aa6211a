/*
 * Static wrappers over newer Android text-layout and intent APIs: building line-break configs,
 * measuring and creating BoringLayouts, applying a line-break config to a StaticLayout builder,
 * and reading a typed serializable extra.
 */
package platform.compat;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData;

import java.io.Serializable;

public abstract class TextLayouts {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics createBoringMetrics(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // isBoring returns null when the text cannot be laid out as one boring line; null metrics
        // make it allocate a fresh Metrics.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        // The platform constructor takes useFallbackLineSpacing last, after the ellipsizing
        // arguments, so arguments are reordered here.
        return new BoringLayout(charSequence, textPaint, width, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static Serializable getSerializableResult(Intent intent) {
        // Reads the "result" extra only as VehicleData; the result is null when it is absent or of
        // another class.
        return intent.getSerializableExtra("result", VehicleData.class);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }
}
