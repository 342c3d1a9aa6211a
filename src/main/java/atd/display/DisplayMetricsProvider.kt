package atd.display

import android.app.Application
import android.util.DisplayMetrics
import atd.parameter.ParameterProvider

/**
 * Abstract class for providing information about the current display metrics.
 *
 * @see android.util.DisplayMetrics
 * @see android.content.res.Configuration
 */
internal abstract class DisplayMetricsProvider(application: Application) :
    ParameterProvider() {
    /**
     * Fetched once at construction; every subclass getter reads from this same reference.
     */
    val metrics: DisplayMetrics = application.resources.displayMetrics
}
