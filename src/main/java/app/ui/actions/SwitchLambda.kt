/*
 * Routes one shared single-argument callback to one of fifteen behaviours, chosen by the integer
 * direction and using the two captured values as the context each behaviour needs. Each branch
 * casts the argument and both captures to the types it expects, then returns Unit; the offset
 * branch instead returns an IntOffset, and the chart branch returns the SimpleBarChart view it
 * builds. Values 0 through 13 each select their own branch, and any other value falls through to
 * the station details binder. Branches cover vehicle navigation, file-download launches,
 * notification toggles, search list rendering, navigation options, analytics logging before
 * forwarding clicks, and filling a station details fragment.
 */
package app.ui.actions

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.util.Xml
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.assistant.search.SearchEventTrigger
import app.compose.wrappers.ComposableRenderFunction
import app.vehicle.callbacks.ChainedComparator
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.chart.SimpleBarChart
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.formatTimeShort
import com.zalvadex.mobile.android.core.utils.setViewVisible
import com.zalvadex.mobile.android.driver.databinding.FragmentStationDetailsComposeBinding
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchEntity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.InfoAstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchFilterChip
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.ISearchFilter
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListPageVM
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem
import com.zalvadex.mobile.android.driver.widget.CircularViewPager
import com.zalvadex.mobile.android.slider.SliderFragmentAdapter
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.enums.DayOfWeek
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.station.StationTimeRangeDto
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import com.zalvadex.mobile.libraries.model.app.station.Station
import com.zalvadex.mobile.libraries.model.app.station.collectStats
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import java.math.BigDecimal
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Shared callback holder: [direction] selects which behaviour runs,
 * [captureFirst] and [captureSecond] are the values captured for it.
 */
class SwitchLambda(
    @JvmField val direction: Int,
    @JvmField val captureFirst: Any?,
    @JvmField val captureSecond: Any?
) : (Any?) -> Any {

    /**
     * Runs the branch selected by direction. If the argument or a capture has the wrong type for
     * that branch, the cast throws ClassCastException, so each caller must pair a direction with
     * matching values.
     */
    override fun invoke(p: Any?): Any {
        when (direction) {
            0 -> {
                val vehicleData = p as VehicleData
                val customerCarDto = vehicleData.customerCarDto
                val vm = captureFirst as VehicleListPageVM
                val activity = captureSecond as Activity
                // Non-paying customers skip the ownership check. Other customers get an error
                // snackbar and no navigation when the car's isMine flag is not true, which
                // includes a null flag.
                if (!vm.authService.isNonPayingCustomer()) {
                    if (customerCarDto.isMine != true) {
                        SnackbarController.sendEvent(
                            UiEvent.ErrorMessage(
                                null,
                                R.string.vehicle_edit_error,
                                vm.context
                            )
                        )
                        return Unit
                    }
                }
                // Reached either by non-paying customers or for owned cars; the VM's mineOnly
                // value is passed on to the vehicle page.
                NavigatorUtils.openVehiclePage(activity, customerCarDto, vm.mineOnly)
                return Unit
            }
            1 -> {
                val downloadFileId = p as Long
                // The id is stored in the shared ObjectRef before the launch, so any holder of
                // that reference sees it as the latest requested file.
                val lastFileId = captureFirst as Ref.ObjectRef<Long>
                lastFileId.element = downloadFileId
                val launcher = captureSecond as ManagedActivityResultLauncher<String, *>
                // The launcher input is a suggested file name: for example, id 42 gives "Invoice #
                // 42.pdf".
                val fileName = "Invoice # $downloadFileId.pdf"
                launcher.launch(fileName, null)

                return Unit
            }
            2 -> {
                val emailEnabled = p as Boolean
                val service = captureFirst as NotificationConfigData
                val emailChecked = captureSecond as MutableState<Boolean>
                // The same flag is written to both the UI state and the notification config
                // object, so the shown checkbox and the config stay in step.
                emailChecked.value = emailEnabled
                service.email = emailEnabled

                return Unit
            }
            3 -> {
                // Used as lazy list content: it adds items to the scope it receives instead of
                // returning them.
                val listScope = p as LazyListScope
                val componentResults = captureFirst as MutableState<List<Any?>>
                val componentResults0 = componentResults.value
                // The item count and the chips below use one snapshot of the list, so they
                // agree even if the state changes later.
                val searchVM = captureSecond as SearchVM
                // One filter chip per item, as the search screen's filter row shows them.
                listScope.itemsIndexed(componentResults0) { idx, el ->
                    SearchFilterChip(idx, el as ISearchFilter<out AbstractPlaceDto>, componentResults0 as List<ISearchFilter<out AbstractPlaceDto>>, searchVM)
                }

                return Unit
            }
            4 -> {
                val downloadFileId = p as Long
                val viewTransactionPdf = captureFirst as ManagedActivityResultLauncher<String, *>
                val fileId = captureSecond as MutableState<Long>
                // The state is updated before the launch, and the file name below is read back
                // from that state.
                fileId.value = downloadFileId
                // The name is "#" followed by the id: for example, 42 gives "#42.pdf".
                val fileName = String.format("%s%s.pdf", "#", fileId.value.toString())
                viewTransactionPdf.launch(fileName, null)

                return Unit
            }
            5 -> {
                val openDetails = p as Boolean
                val item = captureFirst as AstSearchEntity
                val viewModel = captureSecond as AbstractAstSearchVM
                // true opens the details of this item, picking site or station details by isSite;
                // false moves the selection on to the next search result.
                if (openDetails) {
                    if (item.isSite) {
                        viewModel.openSiteDetails(true, item.id)
                    } else {
                        viewModel.openStationDetails(true, item.id)
                    }
                } else {
                    // A null result list leaves the selection unchanged and shows nothing.
                    val list = viewModel.searchResults.value as List<Any?>?
                    if (list != null) {
                        // indexOf returns -1 when the item is not in the list, so endIndex becomes
                        // 0 and the first result is chosen.
                        val index = list.indexOf(item)
                        val endIndex = index + 1
                        // When the item is the last one, there is no next result. For example,
                        // size 3 and index 2 give endIndex 3, so an info dialog is posted instead.
                        if (endIndex >= list.size) {
                            val popMessage = InfoAstDialogItem(
                                viewModel.context.resources,
                                viewModel.context.getString(R.string.ast_search_result_dont_matcht),
                                SearchEventTrigger(viewModel, 1)
                            )
                            viewModel.infoDialogEvent.value = popMessage
                            // Returns before currentResult is touched, so the current selection
                            // stays as it was.
                            return Unit
                        }

                        // The next result becomes current, and onResultChanged is called only
                        // after the new value is set.
                        viewModel.currentResult.value = list[endIndex] as AstSearchEntity

                        viewModel.onResultChanged()
                    }
                }

                return Unit
            }
            6 -> {
                val value = p as BigDecimal?
                val vm = captureFirst as ChargingTransactionVM
                val priceParam = captureSecond as StationChargeTransactionGridListViewDto
                val priceValue = 0
                // A null value counts as no price. Any value at or above zero, for example 0 or
                // 3.50, sets selectedTabIndex to 0; a null or negative value sets it to 8.
                val hasPrice = if (value == null) {
                    false
                } else {
                    value >= BigDecimal(priceValue)
                }
                vm.selectedTabIndex.setValue(
                    if (hasPrice) {
                        0
                    } else {
                        8
                    }
                )
                // The DTO currency wins and is mapped by constant name into the app's Currency
                // enum. When it is null the wallet currency is used, and with neither, no savings
                // text is posted.
                val currency = priceParam.currency
                val currency2 = if (currency == null) {
                    vm.billingAccountService.wallet?.currency
                } else {
                    Currency.valueOf(currency.name)
                }
                if (currency2 != null) {
                    vm.transactionMediator.postValue(
                        vm.context.getString(
                            R.string.transaction_details_energy_savings_text,
                            CurrencyUtils.formatPrice(vm.context, value, currency2, false)
                        )
                    )
                }

                return Unit
            }
            7 -> {
                // Calls the captured function with the captured file name; the argument p is
                // ignored.
                val parm = captureFirst as (String) -> Unit
                val fileName = captureSecond as String
                parm(fileName)

                return Unit
            }
            8 -> {
                val type11 = p as String
                val params = captureFirst as (Boolean) -> Unit
                // The Boolean callback is called with false first, and only then is the received
                // string passed to the second callback.
                params(false)
                val fileName = captureSecond as (String) -> Unit
                fileName(type11)

                return Unit
            }
            9 -> {
                // The horizontal offset is the stored int times 0.4 times the animated value,
                // rounded: for example, 200 and 0.5 give 40. The offset therefore follows the
                // transition as it animates.
                val offsetPx =
                    ((captureFirst as MutableIntState).intValue * 0.4 *
                            ((captureSecond as InfiniteTransition.TransitionAnimationState<*, *>).value as Number).toFloat())
                        .roundToInt()
                return IntOffset(offsetPx, 0)
            }
            10 -> {
                val builder = p as NavOptionsBuilder
                (captureFirst as HomePageVM).reloadCounter.intValue = 0
                val analytics = AnalyticsUtil.instance
                if (analytics != null) {
                    analytics.logMapSiteItem(DrAnalyticsItem.search_location)
                }
                // Pops back to the graph's start destination and saves its state. Together with
                // launchSingleTop and restoreState, this avoids stacking a second copy of the
                // target and brings back its saved state.
                builder.popUpTo((captureSecond as NavHostController).graph.findStartDestination().id) {
                    saveState = true
                }
                builder.launchSingleTop = true
                builder.restoreState = true
                return Unit
            }
            11 -> {
                // The card click is logged only when the analytics singleton exists. The captured
                // site is forwarded to the captured callback either way, and p is ignored.
                val analytics = AnalyticsUtil.instance
                if (analytics != null) {
                    analytics.logSiteCardClick(
                        DrAnalyticsItem.map_bottom_panel,
                        DrAnalyticPage.map
                    )
                }
                val site = captureSecond as Site
                val trackSiteCardCLick = captureFirst as (Site) -> Unit
                trackSiteCardCLick(site)
                return Unit
            }
            12 -> {
                val data = p as OnSiteClickData
                val analytics = AnalyticsUtil.instance
                if (analytics != null) {
                    analytics.logSiteCardClick(
                        DrAnalyticsItem.fromSiteStateType(captureFirst as SiteStateType),
                        DrAnalyticPage.sites_overlay
                    )
                }
                val onSiteClick = captureSecond as (OnSiteClickData) -> Unit
                onSiteClick(data)

                return Unit
            }
            13 -> {
                val viewContext = p as Context
                val ctx = captureFirst as Context
                val barData = captureSecond as MutableState<List<Nothing>>
                // Loads a compiled XML resource only to obtain an attribute set for the chart
                // constructor.
                val parser = ctx.resources.getXml(R.xml.simple_bar_chart)
                try {
                    // next and nextTag move the parser onto the root start tag, so asAttributeSet
                    // exposes that element's attributes. A failure here is printed, and
                    // construction still goes ahead.
                    parser.next()
                    parser.nextTag()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The parser is closed in finally, so it is released even if the chart constructor
                // throws.
                val barChart = try {
                    SimpleBarChart(viewContext, Xml.asAttributeSet(parser))
                } finally {
                    parser.close()
                }
                // The chart gets the current bar data value, and the built view is returned to the
                // caller.
                barChart.setData(barData.value)

                return barChart
            }
            else -> {
                // Any direction outside 0 to 13 fills the station details fragment found in the
                // binding's container from the current station. A null station leaves the fragment
                // untouched.
                val binding = p as FragmentStationDetailsComposeBinding
                val fragment1 = binding.detailsContainer.getFragment<StationDetailsPageFragment>()
                var station = captureFirst as MutableState<Station?>
                val station_ = station.value
                if (station_ != null) {
                    val vm = captureSecond as StationPageVM
                    val configuration: ConfigurationManager = vm.configManager
                    // Reads a boolean flag, false by default, that later decides whether the
                    // access view is shown.
                    val showChargingSpeed: Boolean =
                        configuration.getBoolean(
                            ConfigurationParamType.DRIVER_PORTAL,
                            "showChargingSpeedInDPChargerDetails",
                            false
                        )
                    // The configured week start day feeds the comparator that orders the opening
                    // times.
                    val firstDayOfWeek: Int = configuration.weekStartDay
                    setViewVisible(fragment1.binding.comingSoonView,
                        View.GONE, station_.isComingSoon)

                    val imageUrls = station_.imagesUrls
                    // With no images and no instructions video, every pager and the indicator are
                    // hidden and only the placeholder shows.
                    if (imageUrls.isEmpty() && TextUtils.isEmpty(
                            station_.stationModelInstructionsVideoUrl
                        )
                    ) {
                        fragment1.binding.detailsImagePager.visibility = View.GONE
                        fragment1.binding.imageSliderPager.visibility = View.GONE
                        fragment1.binding.pagerIndicator.visibility = View.GONE
                        fragment1.binding.placeholderImage.visibility = View.VISIBLE
                    } else {
                        fragment1.binding.placeholderImage.visibility =
                            View.GONE

                        // The adapter list is cleared and notified before it is refilled, so the
                        // pagers see the old items removed first.
                        fragment1.adapter.items
                            .clear()

                        fragment1.adapter.notifyDataSetChanged()

                        // The video, when present, is added first as a slider item of type 1,
                        // followed by each image as type 0, so the video always sits at position
                        // 0.
                        if (!TextUtils.isEmpty(station_.stationModelInstructionsVideoUrl)) {
                            fragment1.adapter.items
                                .add(
                                    SliderFragmentAdapter.SliderItem(
                                        1,
                                        station_.stationModelInstructionsVideoUrl
                                    )
                                )
                        }
                        for (imageUrl in imageUrls) {
                            fragment1.adapter.items
                                .add(SliderFragmentAdapter.SliderItem(0, imageUrl))
                        }
                        // More than one item uses the circular slider with a page indicator, and
                        // exactly one item uses the plain pager. For example, one video plus two
                        // images gives 3 items and the slider. This branch always has at least one
                        // item.
                        if (fragment1.adapter.items
                                .size > 1
                        ) {
                            fragment1.binding.pagerIndicator.visibility = View.VISIBLE
                            fragment1.binding.imageSliderPager.visibility = View.VISIBLE
                            fragment1.binding.detailsImagePager.visibility = View.GONE
                            fragment1.binding.imageSliderPager.setSliderAdapter(
                                fragment1.adapter,
                                fragment1.childFragmentManager
                            )
                            fragment1.binding.pagerIndicator.setViewPager(
                                fragment1.binding.imageSliderPager as CircularViewPager
                            )
                        } else {
                            fragment1.binding.pagerIndicator.visibility = View.GONE
                            fragment1.binding.imageSliderPager.visibility = View.GONE
                            fragment1.binding.detailsImagePager.visibility = View.VISIBLE
                            fragment1.binding.detailsImagePager.adapter =
                                fragment1.adapter
                        }
                        fragment1.adapter.notifyDataSetChanged()
                    }
                    // An empty address hides the address row; any non-empty text is shown, even if
                    // it is only spaces.
                    val fullAddress = station_.stationFullAddress
                    if (fullAddress.length > 0) {
                        fragment1.binding.addressView.setValueText(fullAddress)
                    } else {
                        fragment1.binding.addressView.visibility = View.GONE
                    }
                    var accessLevel: StationAccessLevel? =
                        null
                    // For a USE_SITE station, the site's access level is shown instead. If that
                    // level is null, the station's own level is localized.
                    if (StationAccessLevel.USE_SITE.equals(station_.stationAccessLevelId)) {
                        accessLevel = station_.siteStationAccessLevel
                    }
                    if (accessLevel != null) {
                        fragment1.binding.chargingSpeedView.setValueText(
                            EnumUtil.getLocalizedName(
                                fragment1.context,
                                accessLevel
                            )
                        )
                    } else {
                        fragment1.binding.chargingSpeedView.setValueText(
                            EnumUtil.getLocalizedName(
                                fragment1.context,
                                station_.stationAccessLevelId
                            )
                        )
                    }
                    val context = fragment1.requireContext()
                    // Copies the opening times, so sorting does not reorder the station's own
                    // list.
                    val times = ArrayList(station_.stationOpeningTimes)
                    val openingLines: MutableList<String> = java.util.ArrayList()
                    if (!times.isEmpty()) {
                        // Orders the ranges with a comparator built from the configured first day
                        // of the week; this order decides the order of the day keys below.
                        times.sortWith(
                            ChainedComparator(
                                ComposableRenderFunction(
                                    firstDayOfWeek,
                                    13
                                ), 2
                            )
                        )
                        val byDay: MutableMap<DayOfWeek, StationTimeRangeDto> = LinkedHashMap()
                        val groupedByDay: MutableMap<Pair<DayOfWeek, DayOfWeek>, StationTimeRangeDto> =
                            LinkedHashMap()
                        var startDay: DayOfWeek? = null
                        val timeRange: Iterator<*> = times.iterator()
                        while (timeRange.hasNext()) {
                            val tr = timeRange.next() as StationTimeRangeDto
                            // Keys the ranges by day in sorted order. A later range for the same
                            // day replaces the earlier one but keeps its first position, so each
                            // day has exactly one range.
                            byDay[tr.dayOfWeekId!!] = tr
                        }
                        val daysOfWeek = ArrayList(byDay.keys)
                        val iterator = daysOfWeek.iterator()
                        // Merge runs of adjacent days that share the same opening hours.
                        while (iterator.hasNext()) {
                            val t: DayOfWeek = iterator.next()
                            if (!byDay.containsKey(t)) {
                                continue
                            }
                            // Skips days already covered by the previous group, whose last day is
                            // held in startDay.
                            if (startDay != null && daysOfWeek.indexOf(t) <= daysOfWeek.indexOf(startDay)) {
                                continue
                            }
                            run {
                                var endDay = t
                                run {
                                    var startHour0: Date? = null
                                    var endHour0: Date? = null
                                    var prevDay: DayOfWeek? = null
                                    var dayIndex = daysOfWeek.indexOf(t)
                                    val size = daysOfWeek.size
                                    // Extends the run from t while the next day has the same start
                                    // and end hours and its ordinal differs from the previous
                                    // day's by 1 or by 6.
                                    while (dayIndex < size) {
                                        val day = daysOfWeek[dayIndex]
                                        if (!byDay.containsKey(day)) {
                                            break
                                        }
                                        val newTr = byDay[day]
                                        // The first day of a run is always accepted, because there
                                        // are no earlier hours to compare against.
                                        if (startHour0 == null || endHour0 == null || prevDay == null) {
                                        } else if (startHour0 != newTr!!.startHour || endHour0 != newTr.endHour) {
                                            break
                                        } else if (Math.abs(day.ordinal - prevDay.ordinal) != 1 && Math.abs(
                                                day.ordinal - prevDay.ordinal
                                            ) != 6
                                        ) {
                                            break
                                        }
                                        startHour0 = newTr!!.startHour
                                        endHour0 = newTr.endHour
                                        endDay = day
                                        prevDay = endDay
                                        dayIndex++
                                    }
                                    // Records the run as (first day, last day) with the last day's
                                    // range, which has the same hours as every day in the run. For
                                    // example, three adjacent days at 08:00-17:00 followed by a
                                    // day at 10:00-14:00 give two entries: first to third, and the
                                    // fourth alone.
                                    val lastDay = Pair(
                                        endDay,
                                        byDay[endDay]
                                    )
                                    // startDay marks the last day consumed, so the outer loop
                                    // skips the days just grouped.
                                    startDay = lastDay.first
                                    groupedByDay[Pair(t, lastDay.first)] = lastDay.second!!
                                }
                            }
                        }
                        val resources = context.resources
                        // Each group becomes one line. Its day names are looked up by the resource
                        // name day_of_week_short_ plus the day's string form.
                        for ((dayFromTo, tr) in groupedByDay) {
                            val day = dayFromTo.first as DayOfWeek?
                            val dayTo = dayFromTo.second as DayOfWeek?
                            val startHour0 = tr.startHour!!
                            val endHour0 = tr.endHour!!
                            val status: String
                            // The same first and last day means a one-day group, shown with a
                            // single name; longer runs join two names with a dash.
                            if (day == dayTo) {
                                status = context.getString(
                                    resources.getIdentifier(
                                        String.format(
                                            "day_of_week_short_%s",
                                            day
                                        ),
                                        "string",
                                        context.packageName
                                    )
                                )
                            } else {
                                // join string
                                status = context.getString(
                                    resources.getIdentifier(
                                        String.format("day_of_week_short_%s", day),
                                        "string",
                                        context.packageName
                                    )
                                ) + "-" + context.getString(
                                    resources.getIdentifier(
                                        String.format(
                                            "day_of_week_short_%s",
                                            dayTo
                                        ),
                                        "string",
                                        context.packageName
                                    )
                                )
                            }
                            // Left-to-right marks before each time and before the dash keep the
                            // times in reading order in right-to-left layouts.
                            openingLines.add(
                                String.format(
                                    "%s \u200E%s \u200E- \u200E%s",
                                    status,
                                    startHour0.formatTimeShort(
                                        context,
                                        true
                                    ),
                                    endHour0.formatTimeShort(
                                        context,
                                        true
                                    )
                                )
                            )
                        }
                    }
                    // With no opening times, the field shows the common not-specified text.
                    if (openingLines.isNotEmpty()) {
                        fragment1.binding.descriptionView.setValueText(
                            openingLines.joinToString(
                                "\n"
                            )
                        )
                    } else {
                        fragment1.binding.descriptionView.setValueText(
                            fragment1.getString(R.string.common_not_specified)
                        )
                    }
                    // A null or blank model name hides its row.
                    if (station_.stationModelName == null || station_.stationModelName!!.isBlank()) {
                        fragment1.binding.modelNameView.visibility = View.GONE
                    } else {
                        fragment1.binding.modelNameView.setValueText(station_.stationModelName)
                    }
                    // The configuration flag sets the visibility first; a null charging speed then
                    // hides the view whatever the flag says.
                    if (!showChargingSpeed) {
                        fragment1.binding.accessView.visibility = View.GONE
                    } else {
                        fragment1.binding.accessView.visibility = View.VISIBLE
                    }
                    val chargingSpeed: ChargingSpeed? = station_.chargingSpeed
                    if (chargingSpeed != null) {
                        val resources = fragment1.resources
                        // The speed text is looked up by the resource name charging_speed_ plus
                        // the enum's string form.
                        val speedText = resources.getString(
                            resources.getIdentifier(
                                String.format("charging_speed_%s", chargingSpeed),
                                "string",
                                fragment1.requireContext().packageName
                            )
                        )
                        fragment1.binding.accessView.setValueText(speedText)
                    } else {
                        fragment1.binding.accessView.visibility = View.GONE
                    }
                    // The status text is the aggregate status over all of the station's sockets.
                    fragment1.binding.stationStatusView.setValueText(
                        fragment1.getString(station_.stationSockets.collectStats().aggregateStatus.textRes)
                    )
                    // A null or blank description hides the view bound as openingHoursView;
                    // otherwise the description text is placed there.
                    if (station_.description == null || station_.description!!.isBlank()) {
                        fragment1.binding.openingHoursView.visibility = View.GONE
                    } else {
                        fragment1.binding.openingHoursView.setValueText(station_.description)
                    }
                }

                return Unit
            }
        }
    }
}
