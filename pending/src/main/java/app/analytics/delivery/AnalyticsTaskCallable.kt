/*
 * Runs one of four background jobs chosen by kind, using first and second as untyped arguments
 * that each branch casts. Kind 1 loads a Lottie composition synchronously from an asset. Kind 0
 * writes an analytics event row to SQLite and reports whether it was scheduled. Kind 2 and any
 * other value hand first and second to Memoizer. The secondary constructor only ever builds kind
 * 1, storing the asset name in first and the view in second.
 */
package app.analytics.delivery

import android.content.ContentValues
import app.cash.paykit.analytics.PayKitAnalytics
import app.cash.paykit.analytics.persistence.sqlite.AnalyticsSQLiteDataSource
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import org.apache.commons.lang3.concurrent.Computable
import org.apache.commons.lang3.concurrent.Memoizer
import java.util.concurrent.Callable
import java.util.function.Function

/**
 * Background task; [kind] selects between queueing a PayKit analytics event,
 * loading a Lottie asset and computing a memoized value.
 */
class AnalyticsTaskCallable(
        val kind: Int,
        val first: Any?,
        val second: Any?,
) : Callable<Any?> {

    /** Loads the given Lottie asset for the view. */
    constructor(animationView: LottieAnimationView?, assetName: String?) : this(
            1,
            assetName,
            animationView
    )

    /**
     * A wrong pairing of kind and arguments is not caught at construction; it fails here with a
     * ClassCastException when call() runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? = when (kind) {
        // When the view's m flag is true, "asset_" plus the asset name is passed as the cache key,
        // e.g. "asset_intro.json"; otherwise null is passed and no key is given.
        1 -> LottieCompositionFactory.fromAssetSync(
                (second as LottieAnimationView).context,
                first as String,
                if ((second as LottieAnimationView).m) "asset_${first as String}" else null
        )
        0 -> {
            val content = first as String
            val analytics = second as PayKitAnalytics
            val dataSource = analytics.c as AnalyticsSQLiteDataSource
            // Stays -1 if insert throws, so the exception path ends in the not-scheduled branch
            // below.
            var id = -1L
            // Locking on the data source serializes inserts made through this callable on the same
            // instance.
            synchronized(dataSource) {
                try {
                    val values = ContentValues()
                    values.put("type", "AnalyticsEventStream2Event")
                    values.put("content", content)
                    values.put("state", 0)
                    values.put("version", dataSource.a.h.toString())
                    id = dataSource.b.b().insert("entries", null, values)
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, so that
                    // case is reported separately from the catch below.
                    if (id < 0L) {
                        dataSource.c.a("AnalyticsSQLiteDataSource",
                                "Unable to insert record into the entries, values: " + content, null)
                    }
                } catch (e: Exception) {
                    dataSource.c.a("AnalyticsSQLiteDataSource",
                            "Exception when trying to insert record into the entries, values: " + content, e)
                }
            }
            // Only a positive row id counts as success. For example, id 7 is reported as
            // "AnalyticsEventStream2Event scheduled for delivery. id: 7" and returned boxed, while
            // -1 gives null.
            if (id > 0L) {
                analytics.d.b("PayKitAnalytics",
                        String.format("%s scheduled for delivery. id: %d", "AnalyticsEventStream2Event", id))
                id
            } else {
                analytics.d.a("PayKitAnalytics",
                        String.format("%s NOT scheduled for delivery!", "AnalyticsEventStream2Event"), null)
                null
            }
        }
        // Kind 2 casts first to Computable; any kind other than 0, 1 or 2 casts it to
        // java.util.function.Function instead.
        2 -> Memoizer.c(first as Computable<Any?, Any?>, second)
        else -> Memoizer.a(first as Function<Any?, Any?>, second)
    }
}
