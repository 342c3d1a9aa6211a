// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.wrappers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuDivider
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.LoadingIndicator
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleListEmptyState
import com.zalvadex.mobile.libraries.compose.ui.view.HorizontalScrollIndicatorPreview
import com.zalvadex.mobile.libraries.compose.ui.view.charging.BatteryProgressImage
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ShimmerPlaceholder
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.LoadingRow
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.ProfileSmartSettingsLoading
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.ShimmerRows
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.loadingDetailedInvoice
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapLoadingIndicator
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.SeparatorDivider
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.VerticalSpacer
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.loadingIndicator
import com.zalvadex.mobile.libraries.model.api.station.StationTimeRangeDto

/**
 * Callable object that dispatches on kind: every kind except 13 renders one fixed composable into
 * the Composer given as the first argument, and kind 13 compares two StationTimeRangeDto values
 * instead. The changed field works as the base change flags for the rendering kinds and as the
 * starting day ordinal for kind 13.
 */
class ComposableRenderFunction(
    val changed: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Rendering kinds return Unit. They ignore the Int passed as the second argument and take
     * their flags from the changed field. Kind 13 returns an Int ordering that is negative, zero
     * or positive. An argument of the wrong type fails at its cast with ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                // The first argument must be the Composer of the ongoing composition, because
                // render hands it straight to the composable lambda.
                val composer = arg1 as Composer
                arg2 as Int
                // changed or 1 sets the lowest flag bit before updateChangedFlags adjusts the
                // value. With changed = 6, the value handed to render is updateChangedFlags(7).
                // Every rendering kind below uses the same expression.
                render(composer, updateChangedFlags(changed or 1)) { BatteryProgressImage() }
                return Unit
            }
            1 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { ShimmerPlaceholder() }
                return Unit
            }
            2 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { VehicleListEmptyState() }
                return Unit
            }
            3 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { LoadingIndicator() }
                return Unit
            }
            4 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { LoadingRow() }
                return Unit
            }
            5 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { ShimmerRows() }
                return Unit
            }
            6 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { ProfileSmartSettingsLoading() }
                return Unit
            }
            7 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { MenuDivider() }
                return Unit
            }
            8 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { loadingDetailedInvoice() }
                return Unit
            }
            9 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { MapLoadingIndicator() }
                return Unit
            }
            10 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { loadingIndicator() }
                return Unit
            }
            11 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { VerticalSpacer() }
                return Unit
            }
            12 -> {
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { SeparatorDivider() }
                return Unit
            }
            13 -> {
                // Compares days of week, treating days before the given first day as coming after the week's end.
                val item1 = arg1 as StationTimeRangeDto
                val item2 = arg2 as StationTimeRangeDto
                // The !! throws NullPointerException when either range has no dayOfWeekId, so both
                // ranges must carry a day before they are compared.
                val first = item1.dayOfWeekId!!.ordinal
                val second = item2.dayOfWeekId!!.ordinal
                // For this kind the changed field is reused as the first day of the week, not as
                // change flags.
                val shift = changed
                // Ordinals below shift gain 7, so they sort after the others. With shift = 2,
                // ordinal 0 becomes 7 and ordinal 5 stays 5, so the first range orders after the
                // second and the result is positive. Equal days compare as 0.
                val rotated = if (first < shift) first + 7 else first
                return rotated.compareTo(if (second < shift) second + 7 else second)
            }
            else -> {
                // Any kind not matched above renders HorizontalScrollIndicatorPreview, including
                // negative kinds and kinds of 14 or more.
                val composer = arg1 as Composer
                arg2 as Int
                render(composer, updateChangedFlags(changed or 1)) { HorizontalScrollIndicatorPreview() }
                return Unit
            }
        }
    }

    /**
     * Runs [content] in the composition of [composer] with the given change flags, as the lowered call
     * content($changed, composer) does: a composable lambda is a function of the composer and the flags.
     */
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
