/*
 * Shows the station-search filter screen. It builds checkboxes for socket types, an optional
 * adapter flag, charging speeds and access levels from the service provider manager and
 * configuration flags, plus a radio group of billing plans fetched at runtime. The selection is
 * held in the activity's public fields. loadFilterState copies saved preferences into those fields
 * and ticks the views whose tags match, and the save menu item writes the fields back to the
 * driver preferences service and finishes with RESULT_OK. loadFilterState runs from onResume when
 * the plan filter is hidden, or after a successful anonymous-plan fetch rebuilds the radio group.
 */
package com.zalvadex.mobile.android.driver.activity.findStation

import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.findstation.listeners.FilterCheckedListener
import app.findstation.listeners.RadioFilterListener
import app.ui.callbacks.ClickHandler
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.utils.dpToPixels
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

class FilterPageActivity : ApiAwareActionBarActivity() {

    companion object {
        /**
         * Starting child index for the plan radio group scan in loadFilterState.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Being lateinit, any read before it is set throws UninitializedPropertyAccessException; no
     * line here assigns it, and the inject call in onCreate comes before every read in this class.
     */
    lateinit var serviceLocator: AndroidDriverApplicationServiceLocator

    /**
     * These public fields are the working filter selection: loadFilterState fills them and the
     * save menu item persists whatever values they hold at that moment.
     */
    @JvmField
    var showThirdParty: Boolean = false

    @JvmField
    var showTraffic: Boolean = false

    @JvmField
    var onlyAvailableChargers: Boolean = false

    /**
     * Null selects the untagged all-programs radio button in loadFilterState.
     */
    @JvmField
    var billingPlanId: Long? = null

    /**
     * Holds one radio button per billing plan and is rebuilt in onBillingPlanServiceEvent, so it
     * has no buttons from this class until a plan fetch succeeds.
     */
    @JvmField
    @BindView(R.id.programm_filter)
    var programmFilter: RadioGroup? = null

    /**
     * Hidden in onResume when hidePlanFilterInDPApp is set.
     */
    @JvmField
    @BindView(R.id.program_filter_container)
    var programmFilterContainer: ViewGroup? = null

    @JvmField
    @BindView(R.id.third_party_filter)
    var thirdPartyFilter: MaterialCheckBox? = null

    @JvmField
    @BindView(R.id.show_traffic)
    var showTrafficCb: MaterialCheckBox? = null

    @JvmField
    @BindView(R.id.available_filter)
    var availableFilter: MaterialCheckBox? = null

    /**
     * Children are socket type checkboxes tagged with their SocketType, plus at most one adapter
     * checkbox tagged with a string.
     */
    @JvmField
    @BindView(R.id.socket_types_filter)
    var socketTypesFilter: LinearLayout? = null

    /**
     * Holds checkboxes tagged with ChargingSpeed values, added only when showDriverPowerFilter is
     * on.
     */
    @JvmField
    @BindView(R.id.speed_filter)
    var speedFilter: LinearLayout? = null

    /**
     * Holds checkboxes tagged with StationAccessLevel values, added only when
     * showAccessLevelFilter is on.
     */
    @JvmField
    @BindView(R.id.access_filter)
    var accessFilter: LinearLayout? = null

    @JvmField
    @BindView(R.id.reset_button)
    var resetButton: MaterialButton? = null

    /**
     * Passed to preferences unchanged on save, null included; loadFilterState skips its tick loop
     * when this is null.
     */
    @JvmField
    var socketTypes: List<SocketType>? = null

    @JvmField
    var hasTeslaAdapter: Boolean = false

    @JvmField
    var chargingSpeeds: List<ChargingSpeed>? = null
    @JvmField
    var accessLevels: List<StationAccessLevel>? = null

    @JvmField
    @BindView(R.id.speed_container)
    public var speedContainer: ViewGroup? = null

    @JvmField
    @BindView(R.id.access_container)
    public var accessContainer: ViewGroup? = null

    /**
     * Null until onCreateOptionsMenu runs, hence the safe call in loadFilterState.
     */
    var saveMenuItem: MenuItem? = null

    /**
     * Plan list, with its leading null entry, from the last rebuild of the radio group; it is
     * compared element by element to skip rebuilding identical lists.
     */
    var lastPlanList: ArrayList<BillingPlanDto?>? = null

    override fun requiresAuth(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (allowed) return
        // ButterKnife.bind fills the @BindView fields from the inflated layout, so setContentView
        // must precede it and both must precede any use of those fields below.
        ApplicationComponentHolder.getComponent().inject(this)
        setContentView(R.layout.activity_filter_page)
        ButterKnife.bind(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.show()
        setTitle(R.string.filter_title)


        // One checkbox per entry; an entry whose socketType is null gets no checkbox.
        val socketTypeDtos = this.systemServiceLocator!!.serviceProviderManager.entries.orEmpty() as List<ServiceProviderSocketTypeDto>

        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        for (filterDto in socketTypeDtos) {
            val chb = MaterialCheckBox(this@FilterPageActivity,null)
            chb.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            var st: SocketType? = null
            filterDto.socketType?.run {
                // Maps between enum types by constant name; valueOf throws
                // IllegalArgumentException if SocketType has no constant with that name.
                st = SocketType.valueOf(this.name)
            }

            st?.let {
                // The label comes from a string resource named after the constant, e.g. a constant
                // X resolves socket_type_X. The SocketType tag lets loadFilterState find this box
                // with findViewWithTag.
                val stringId = resources.getIdentifier("socket_type_$it",
                        "string",
                        packageName)
                chb.setText(stringId)
                chb.tag = it
                val padding = dpToPixels(16,this@FilterPageActivity).toInt()
                chb.setPadding(0,padding,0,padding)

                socketTypesFilter!!.addView(chb, layoutParams)
            }
        }

        // The adapter checkbox is tagged with a string, not a SocketType, which is how the
        // listener loop below and loadFilterState tell it apart.
        val showTeslaSocketFilter = serviceLocator.configurationManager
            .getBoolean(ConfigurationParamType.DRIVER_PORTAL,
                "showHasTeslaAdapterFilter", false)

        if (showTeslaSocketFilter) {
            val chb = MaterialCheckBox(this@FilterPageActivity,null)
            chb.text = getString(R.string.charger_socket_has_tesla_adapter)
            chb.tag = "tesla_adapter_check_box"
            val padding = dpToPixels(16,this@FilterPageActivity).toInt()
            chb.setPadding(0,padding,0,padding)
            socketTypesFilter!!.addView(chb)
        }

        // Listeners are attached only after all socket checkboxes exist. Each
        // FilterCheckedListener gets its own index: 0 third party, 1 available, 2 traffic, 3
        // adapter, 4 access and 5 speed.
        programmFilter!!.setOnCheckedChangeListener(RadioFilterListener(this))

        thirdPartyFilter!!.setOnCheckedChangeListener(FilterCheckedListener(this, 0))
        availableFilter!!.setOnCheckedChangeListener(FilterCheckedListener(this, 1))
        showTrafficCb!!.setOnCheckedChangeListener(FilterCheckedListener(this, 2))
        // The cast holds because only this method adds children here. The adapter box is skipped
        // so that it gets FilterCheckedListener index 3 instead of SocketTypesFilterListener.
        for (i in 0 until socketTypesFilter!!.childCount) {
            val ch = socketTypesFilter!!.getChildAt(i) as MaterialCheckBox
            if (ch.tag != "tesla_adapter_check_box") {
                ch.setOnCheckedChangeListener(SocketTypesFilterListener(this))
            }
        }
        socketTypesFilter!!.findViewWithTag<MaterialCheckBox>(
                "tesla_adapter_check_box")
            ?.setOnCheckedChangeListener(FilterCheckedListener(this, 3))

        // ClickHandler receives index 8 for the reset button.
        resetButton!!.setOnClickListener(ClickHandler(this, 8))

        val speedFilterConfigParam =
            serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL,
                "showDriverPowerFilter", false)
        // Speed checkboxes are built only when the flag is on; otherwise the section is hidden and
        // speedFilter stays empty.
        if (speedFilterConfigParam) {
            speedContainer!!.visibility = View.VISIBLE
            val chargingSpeedDtos = this.systemServiceLocator!!.serviceProviderManager.items as List<ServiceProviderChargingSpeedDto>?
            if (chargingSpeedDtos != null) {
                val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply {
                            setMargins(0, resources.getDimension(R.dimen.billing_type_padding)
                                    .toInt(), 0, 0)
                        }
                for (chargingSpeedDto in chargingSpeedDtos) {
                    val chb = MaterialCheckBox(this@FilterPageActivity, null)
                    val speed =
                        EnumUtil.getLocalizedName(chb.context, chargingSpeedDto.chargingSpeed)
                    // The formatter is rebuilt for each entry, with separators fixed to '.' and
                    // ',' whatever the locale and with 0 to 2 fraction digits, so 22.0 prints as
                    // 22, 7.5 as 7.5 and 3.456 as 3.46.
                    val formatter = DecimalFormat()
                    formatter.maximumFractionDigits = 2
                    formatter.minimumFractionDigits = 0
                    val decimalFormatSymbols = formatter.decimalFormatSymbols
                    decimalFormatSymbols.setDecimalSeparator('.')
                    decimalFormatSymbols.setGroupingSeparator(',')
                    formatter.decimalFormatSymbols = decimalFormatSymbols
                    formatter.isDecimalSeparatorAlwaysShown = false
                    val minKwh: String = formatter.format(chargingSpeedDto.minKwh)
                    val maxKwh = formatter.format(chargingSpeedDto.maxKwh)
                    val kwhText = chb.resources.getString(R.string.common_kw)
                    // Range label used for the middle speeds: minKwh 7.5 and maxKwh 22 give "
                    // <speed> (7.5-22 <unit>)", with a leading space.
                    val chargerPowerFilterLabel = String.format(" %s (%s-%s %s)",
                            speed,
                            minKwh,
                            maxKwh,
                            kwhText)

                    // SLOW shows only an upper bound and ULTRA_FAST only a lower bound, e.g. SLOW
                    // with maxKwh 7.5 gives " <speed> (<7.5 <unit>)"; other speeds keep the range
                    // label.
                    val powerFilterLabel = when (chargingSpeedDto.chargingSpeed) {
                        ChargingSpeed.SLOW -> String.format(" %s (<%s %s)",
                            speed,
                            formatter.format(chargingSpeedDto.maxKwh),
                            chb.resources.getString(R.string.common_kw))
                        ChargingSpeed.ULTRA_FAST -> String.format(" %s (>%s %s)",
                            speed,
                            formatter.format(chargingSpeedDto.minKwh),
                            chb.resources.getString(R.string.common_kw))
                        else -> chargerPowerFilterLabel
                    }

                    // The tag must be the ChargingSpeed value because loadFilterState ticks saved
                    // speeds by findViewWithTag; the !! throws if the DTO has none.
                    chb.tag = chargingSpeedDto.chargingSpeed!!
                    chb.text = powerFilterLabel
                    chb.setOnCheckedChangeListener(FilterCheckedListener(this, 5))
                    speedFilter!!.addView(chb, layoutParams)
                }
            }
        } else {
            speedContainer!!.visibility = View.GONE
        }

        val accessFilterConfigParam =
            serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL,
                "showAccessLevelFilter", false)
        // Same pattern as the speed section, with checkboxes tagged by StationAccessLevel; when
        // the flag is off the section is hidden and accessFilter stays empty.
        if (accessFilterConfigParam) {
            accessContainer!!.visibility = View.VISIBLE
            val accessLevelList = this.systemServiceLocator!!.serviceProviderManager.regionList as List<StationAccessLevel>?
            if (accessLevelList != null) {
                val l = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply { setMargins(0, resources.getDimension(R.dimen.billing_type_padding).toInt(), 0, 0) }
                for (r in accessLevelList) {
                    val chb = MaterialCheckBox(this@FilterPageActivity,null)
                    chb.text = EnumUtil.getLocalizedName(this@FilterPageActivity, r)
                    chb.setOnCheckedChangeListener(FilterCheckedListener(this, 4))
                    chb.gravity = Gravity.CENTER_VERTICAL
                    chb.tag = r
                    accessFilter!!.addView(chb, l)

                }
            }
        } else {
            accessContainer!!.visibility = View.GONE
        }

        // onResume checks this same flag again.
        if (serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL,
                "hide3rdPartyFilterFromDriver", false)) {
            thirdPartyFilter!!.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated calls from adding the save item twice.
        menu.clear()
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.save_menu, menu)
        saveMenuItem = menu.findItem(R.id.save_menu_button)

        val billingPlanService = serviceLocator.billingPlanService

        // While the billing plan service is busy, the save item is hidden until loadFilterState
        // shows it again.
        if (billingPlanService.busy) {
            saveMenuItem!!.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Going back writes nothing to preferences and sets no result here.
                onBackPressed()
                true
            }
            R.id.save_menu_button -> {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.filter_save_button_click)
                val driverPreferencesService = serviceLocator.driverPreferencesService
                // Every field is written, including null lists and a null billingPlanId, so the
                // stored filter is replaced by the current field values.
                driverPreferencesService.setFindStationFilterShowThirdParty(showThirdParty)
                driverPreferencesService.setFindStationFilterOnlyAvailableChargers(onlyAvailableChargers)
                driverPreferencesService.setShowTraffic(showTraffic)
                driverPreferencesService.setFindStationFilterSocketType(this.socketTypes)
                driverPreferencesService.setFindStationFilterHasTeslaAdapter(this.hasTeslaAdapter)
                driverPreferencesService.setFindStationFilterBillingPlanId(billingPlanId)
                driverPreferencesService.setChargingSpeeds(this.chargingSpeeds)
                driverPreferencesService.accessLevels = this.accessLevels

                // RESULT_OK tells the caller that the filter was saved.
                setResult(Activity.RESULT_OK)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // When this flag is set, the plan group is hidden and state loads at once. Otherwise
        // loading waits for the fetch events, which call loadFilterState only after the radio
        // group has been rebuilt.
        val plansFetchBlocked: Boolean =
            serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL,
                "hidePlanFilterInDPApp", false)

        if (plansFetchBlocked) {
            programmFilterContainer!!.visibility = View.GONE
            loadFilterState()
        } else {
            serviceLocator.billingPlanService.findAnonymousPlans()
        }

        if (serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL,
                "hide3rdPartyFilterFromDriver", false)) {
            thirdPartyFilter!!.visibility = View.GONE
        }
    }

    override fun onConnectivityRestored() {
        // A successful refetch with a changed plan list rebuilds the radio group and reloads
        // state.
        this.serviceLocator.billingPlanService.findAnonymousPlans()
    }

    override fun updateConnectivity(connected: Boolean) {
        // Of all the filters, only the third-party checkbox follows connectivity; it is disabled
        // while offline.
        thirdPartyFilter?.isEnabled = connected
    }

    /**
     * Needs the checkboxes from onCreate and, for plans, the radio group from the event handler;
     * saved values with no matching tagged view stay in the fields but show nothing. For socket
     * types, speeds and access levels it only ticks boxes and never unticks them.
     */
    fun loadFilterState() {
        val driverPreferencesService = serviceLocator.driverPreferencesService
        showThirdParty = driverPreferencesService.getFindStationFilterShowThirdParty()
        showTraffic = driverPreferencesService.getShowTraffic()
        onlyAvailableChargers = driverPreferencesService.getFindStationFilterOnlyAvailableChargers()
        billingPlanId = driverPreferencesService.getFindStationFilterBillingPlanId()

        val hasTeslaAdapter = driverPreferencesService.getFindStationFilterHasTeslaAdapter()
        this.hasTeslaAdapter = hasTeslaAdapter
        val socketTypes = driverPreferencesService.getFindStationFilterSocketType()
        this.socketTypes = socketTypes
        chargingSpeeds = driverPreferencesService.chargingSpeeds
        this.accessLevels = driverPreferencesService.accessLevels

        // When the checked state changes, these assignments fire the listeners attached in
        // onCreate.
        thirdPartyFilter!!.isChecked = showThirdParty
        availableFilter!!.isChecked = onlyAvailableChargers
        showTrafficCb!!.isChecked = showTraffic
        if (socketTypes != null) {
            for (st in socketTypes) {
                val chb = socketTypesFilter!!.findViewWithTag<MaterialCheckBox>(st)
                if (chb != null) {
                    chb.isChecked = true
                }
            }
        }

        if (chargingSpeeds != null) {
            for (st in this.chargingSpeeds!!) {
                val chb = speedFilter!!.findViewWithTag<MaterialCheckBox>(st)
                if (chb != null) {
                    chb.isChecked = true
                }
            }
        }

        if (accessLevels != null) {
            for (st in this.accessLevels!!) {
                val chb = accessFilter!!.findViewWithTag<MaterialCheckBox>(st)
                if (chb != null) {
                    chb.isChecked = true
                }
            }
        }

        socketTypesFilter!!.findViewWithTag<MaterialCheckBox>("tesla_adapter_check_box")
            ?.isChecked = hasTeslaAdapter

        // Checks the first matching button: with billingPlanId null, the untagged all-programs
        // button; otherwise the button whose tag equals the id, so id 42 checks the button tagged
        // 42. If nothing matches, no button is checked here.
        for (i in DEFAULT_INDEX until programmFilter!!.childCount) {
            val rb = programmFilter!!.getChildAt(i) as RadioButton
            if (billingPlanId == null && (rb.tag == null)) {
                rb.isChecked = true
                break
            } else if ((rb.tag != null) && (rb.tag == billingPlanId)) {
                rb.isChecked = true
                break
            }
        }

        // Shows the save item hidden while the plan service was busy; this does nothing if the
        // menu has not been created yet.
        saveMenuItem?.isVisible = true
    }

    /**
     * Called by the MBassador bus for BillingPlanServiceEvent messages that pass
     * AliveObjectFilter; it drives the progress display, the error toasts and the plan radio
     * group.
     */
    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onBillingPlanServiceEvent(e: BillingPlanServiceEvent) {

        val billingPlanService = this.serviceLocator.billingPlanService
        val applicationDisplayFactory = this.systemServiceLocator!!.applicationDisplayFactory

        when (e.type) {

            // The anonymous plans and the customer contracts events get the same handling.
            BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_BEGIN, BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_BEGIN -> {
                (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissAndShowProgress(
                        this)
            }
            BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_END, BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_END -> {
                (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
            }
            // A consent error shows the localized name of its error type; any other error, a null
            // one included, shows the generic fetch-error text.
            BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_ERROR, BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_ERROR -> {
                val error = e.error
                val plansFetchingErrorMessage =
                    if (error?.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                        EnumUtil.getLocalizedName(this, e.error.errorType)
                    } else {
                        getString(R.string.activity_filter_fetch_plans_error)
                    }

                (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(plansFetchingErrorMessage)
            }
            // Only anonymous-plan success rebuilds the group; event types not listed fall into the
            // empty else branch.
            BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_SUCCESS -> {
                val billingPlans: ArrayList<BillingPlanDto?> = ArrayList()
                val locallyCompiledProgramList = billingPlanService.anonymousPlans

                // Keeps plans where ObjUtil.isTrue holds for active and showInFilterList but not
                // for hiddenFromDriver.
                for (p in locallyCompiledProgramList) {
                    if (ObjUtil.isTrue(p.active) &&
                                ObjUtil.isTrue(p.showInFilterList) &&
                                !ObjUtil.isTrue(p.hiddenFromDriver)) {
                        billingPlans.add(p)
                    }
                }

                // all programs filter should always be available
                billingPlans.add(0, null)

                // ArrayList equality compares elements in order, so an identical fetch keeps the
                // existing buttons and their checked state and skips loadFilterState.
                if (billingPlans != lastPlanList) {
                    programmFilter!!.removeAllViews()
                    var counter = 0
                    val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                            .apply { setMargins(0, resources.getDimension(R.dimen.billing_type_padding).toInt(), 0, 0) }
                    for (plan in billingPlans) {
                        if (plan != null) {
                            // Repeats the active and showInFilterList test with explicit null
                            // checks; the null all-programs entry always passes.
                            if ((plan.active == null) || !plan.active!! || (plan.showInFilterList == null) || !plan.showInFilterList!!) {
                                continue
                            }
                        }
                        val rb = MaterialRadioButton(this,null)
                        rb.setMaxLines(4)
                        rb.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                        if (plan == null) {
                            rb.setText(R.string.activity_filter_all_programs)
                        } else {
                            // Uses filterDisplayCode, falling back to displayCode when it is null
                            // or empty. The plan.id tag is what loadFilterState compares with
                            // billingPlanId.
                            var filterCode: String? = plan.filterDisplayCode
                            if (filterCode.isNullOrEmpty()) {
                                filterCode = plan.displayCode
                            }
                            rb.setText(filterCode)
                            rb.setTag(plan.id)
                        }

                        rb.gravity = Gravity.CENTER_VERTICAL
                        // IDs run from 1 in list order and each button is inserted at index id-1,
                        // so the all-programs button is child 0 with id 1 and no tag, which the
                        // null-plan case in loadFilterState relies on.
                        counter++
                        rb.id = counter
                        this.programmFilter!!.addView(rb, counter - 1, layoutParams)
                    }
                    // State is reloaded only once every button exists, so the saved plan can be
                    // checked; lastPlanList changes only after a rebuild.
                    loadFilterState()
                    lastPlanList = billingPlans
                }
            }
            else -> {
            }
        }
    }

}
