// ObjectSerializer and the annotation-taking serializer constructors are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.actions

import com.zalvadex.mobile.android.driver.mvvm.feature.home.MainRoute
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder
import java.text.DecimalFormat
import kotlin.jvm.functions.Function0
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * invoke() returns a different value per index: false after logging for 0, a DecimalFormat for 10,
 * kotlinx.serialization serializers for 15 to 20, and Unit for every other index, including
 * negative ones and those above 20. Callers must cast the result to the type their index yields.
 */
@Suppress("ktlint:standard:property-naming,standard:backing-property-naming")
class NavigationSerializerFactory(private val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (index) {
            // Logs my_location_click with the common analytics params when an AnalyticsUtil
            // instance exists, then returns false whether or not anything was logged.
            0 -> {
                val analytics = AnalyticsUtil.instance
                if (analytics != null) {
                    val builder = LogBuilder()
                    builder.addParams(analytics.commonParams)
                    analytics.logEvent(DrAnalyticEvent.my_location_click, builder.params)
                }
                return false
            }

            // Indices 1 to 9, like 11 to 14, return Unit with no other effect.
            1 -> return Unit
            2 -> return Unit
            3 -> return Unit
            4 -> return Unit
            5 -> return Unit
            6 -> return Unit
            7 -> return Unit
            8 -> return Unit
            9 -> return Unit

            // A new DecimalFormat with the default locale's pattern is built on each call; with at
            // most 2 and at least 0 fraction digits, in a locale using a dot, 3.14159 formats as
            // 3.14, 2.5 as 2.5 and 4.0 as 4.
            10 -> return (DecimalFormat().apply {
                maximumFractionDigits = 2
                minimumFractionDigits = 0
            })

            11 -> return Unit
            12 -> return Unit
            13 -> return Unit
            14 -> return Unit

            // Route serializers, built here instead of through serializer() to avoid re-entering the lazy holders
            15 -> return SealedClassSerializer(
                "com.zalvadex.mobile.android.driver.mvvm.feature.home.MainRoute",
                MainRoute::class,
                arrayOf(MainRoute.StationScreen::class),
                arrayOf(MainRoute.StationScreen.serializer()),
                arrayOf()
            )

            // The subclass array and the serializer array must keep the same order, because each
            // position pairs a StationRoute subclass with its serializer. Serial names are the
            // fully qualified class names, and the final empty array is the class annotation list.
            16 -> return SealedClassSerializer(
                "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute",
                StationRoute::class,
                arrayOf(
                    StationRoute.Connectors::class,
                    StationRoute.Details::class,
                    StationRoute.Map::class,
                    StationRoute.PeakTimeChart::class
                ),
                arrayOf(
                    ObjectSerializer(
                        "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.Connectors",
                        StationRoute.Connectors,
                        arrayOf()
                    ),
                    ObjectSerializer(
                        "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.Details",
                        StationRoute.Details,
                        arrayOf()
                    ),
                    ObjectSerializer(
                        "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.Map",
                        StationRoute.Map,
                        arrayOf()
                    ),
                    ObjectSerializer(
                        "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.PeakTimeChart",
                        StationRoute.PeakTimeChart,
                        arrayOf()
                    )
                ),
                arrayOf()
            )

            // Indices 17 to 20 each return a standalone ObjectSerializer with the same serial name
            // and object as the matching entry inside the index 16 serializer, built anew on every
            // call.
            17 -> return ObjectSerializer(
                "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.Connectors",
                StationRoute.Connectors,
                arrayOf()
            )

            18 -> return ObjectSerializer(
                "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.Details",
                StationRoute.Details,
                arrayOf()
            )

            19 -> return ObjectSerializer(
                "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.Map",
                StationRoute.Map,
                arrayOf()
            )

            20 -> return ObjectSerializer(
                "com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute.PeakTimeChart",
                StationRoute.PeakTimeChart,
                arrayOf()
            )

            else -> return Unit
        }
    }
}
