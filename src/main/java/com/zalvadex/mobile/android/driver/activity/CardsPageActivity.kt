/*
 * Shows the cards of one customer detail in a RecyclerView, using the id from the intent or saved
 * state, or the signed-in user's id when -1 is passed. Cards arrive by two paths, both ending in
 * showCards. One is loadCards through CardService with callback objects. The other is the
 * FIND_MEMBERS_SUCCESS event from the event bus, which reads the cached customer detail. onCreate
 * subscribes to the bus before starting findMembers so the handlers see its events. The menu views
 * exist only after onCreateOptionsMenu, which is why updateFilterMenu guards on them, and
 * onDestroy nulls serviceLocator, which showCards checks.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.driver.widget.adapter.CardItemCellAdapter
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.user.CardDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType
import com.zalvadex.mobile.driver.core.model.CustomerDetailServiceEventType
import com.zalvadex.mobile.driver.core.service.CardService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage
import com.zalvadex.mobile.libraries.model.util.EnumUtil

import app.zalvadex.ui.CardsLoadCallback
import app.zalvadex.ui.CardsPageClickListener

import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

import java.util.ArrayList

class CardsPageActivity : ApiAwareActionBarActivity() {

    /**
     * Dereferenced with !! in almost every method; onDestroy sets it to null, and showCards
     * returns early when it is null so late callbacks do nothing.
     */
    @JvmField
    var serviceLocator: AndroidDriverApplicationServiceLocator? = null
    @JvmField
    var cardAdapter: CardItemCellAdapter? = null
    /**
     * Read and saved under the same extra key, so a recreated activity keeps showing the same
     * customer's cards.
     */
    @JvmField
    var customerDetailId: Long? = null
    /**
     * Set only in onCreateOptionsMenu; this and the views below stay null until the menu has been
     * built.
     */
    @JvmField
    var cardMenuItem: MenuItem? = null
    @JvmField
    var addMenuButton: FrameLayout? = null
    @JvmField
    var filterMenuButton: FrameLayout? = null
    @JvmField
    var filterMenuIcon: ImageView? = null
    @JvmField
    var filterMenuBullet: ImageView? = null

    @JvmField
    @BindView(R.id.empty_explain_text)
    var emptyExplainText: TextView? = null
    @JvmField
    @BindView(R.id.list_empty_text_container)
    var listEmptyTextContainer: LinearLayout? = null
    @JvmField
    @BindView(R.id.list_view)
    var listView: RecyclerView? = null

    override fun requiresAuth(): Boolean = true

    /**
     * Rerunning findMembers makes its success event refresh the list once the network is back.
     */
    override fun onConnectivityRestored() {
        serviceLocator!!.customerDetailService.findMembers()
    }

    override fun updateConnectivity(connected: Boolean) {
        // Null-safe because connectivity can change before the options menu exists.
        addMenuButton?.isEnabled = connected
    }

    fun updateFilterMenu() {
        // Called from onResume and onActivityResult, which can run before the menu is inflated.
        if (filterMenuButton == null) {
            return
        }
        val configurationManager: ConfigurationManager = serviceLocator!!.configurationManager
        val showFilter = configurationManager.getBoolean(
            ConfigurationParamType.DRIVER_PORTAL,
            "showCardsStatusesFilterDPandAPP",
            false
        )
        filterMenuButton!!.visibility = if (showFilter) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A default filter gives the outlined icon and no bullet; any other filter gives the
        // filled icon plus the bullet.
        val filterDefault = serviceLocator!!.driverPreferencesService.isCardsFilterDefault

        filterMenuIcon!!.setImageResource(
            if (filterDefault) {
                R.drawable.ic_filter_outlined
            } else {
                R.drawable.ic_filter_filled
            }
        )
        filterMenuBullet!!.visibility = if (filterDefault) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK refreshes the filter menu and reloads the list; all
        // results still reach super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            updateFilterMenu()
            loadCards()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When allowed is true, setup stops here, so the views, adapter and id below are never
        // set.
        if (allowed) {
            return
        }

        ApplicationComponentHolder.getComponent().inject(this)

        setContentView(R.layout.activity_cards_page)

        ButterKnife.bind(this)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // Subscribing here, before findMembers runs below, lets the FIND_MEMBERS events reach the
        // handlers of this activity.
        systemServiceLocator!!.eventBus.subscribe(this)

        // Null when the user account has no customer detail.
        val currentUserId = systemServiceLocator!!.authenticationService.userAccount.customerDetail?.id

        customerDetailId = ActivityUtil.getLongExtra(
            intent,
            savedInstanceState,
            "com.zalvadex.mobile.android.driver.customerDetailId"
        )
        // -1 means no customer was passed in, so the current user's cards are shown
        if (customerDetailId == -1L) {
            customerDetailId = currentUserId
        }

        // The members (with their cards) are loaded when this customer is not cached yet: the card actions read it.
        serviceLocator!!.customerDetailService.getCustomerDetail(customerDetailId) ?: serviceLocator!!.customerDetailService.findMembers()

        setTitle(R.string.cards_title)

        val onCardActionHandler = CardsLoadCallback(this)
        // The adapter starts with an empty mutable list because showCards clears and refills it in
        // place instead of replacing it.
        val adapter = CardItemCellAdapter()
        adapter.cards = ArrayList()
        adapter.cardActionHandler = onCardActionHandler
        cardAdapter = adapter
        listView!!.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = cardAdapter
        }

        loadCards()

        // The wallet refresh runs alongside the card load; its result is handled only by the
        // generic callback.
        serviceLocator!!.customerBillingAccountService.refreshWallet(SimpleApiCallback(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps items from being added twice when the menu is rebuilt.
        menu.clear()
        menuInflater.inflate(R.menu.card_menu, menu)
        cardMenuItem = menu.findItem(R.id.card_menu_item)

        val hasBillingPlanAccount = systemServiceLocator!!.authenticationService.isNonPayingCustomer()
        val configurationManager: ConfigurationManager = serviceLocator!!.configurationManager
        val hideBillingCapabilitiesFromDriver = configurationManager.getBoolean(
            ConfigurationParamType.DRIVER_PORTAL, "hideBillingCapabilitiesFromDriver", false
        )
        val noDriverOrder = configurationManager.getBoolean(
            ConfigurationParamType.DRIVER_PORTAL, "noDriverCardOrder", false
        )
        // With isNonPayingCustomer true and both flags false the button is VISIBLE; if either flag
        // is true or the check is false it is GONE, and the empty-list hint follows the same
        // visibility.
        val addMenuButtonVisible =
            if (hasBillingPlanAccount && !hideBillingCapabilitiesFromDriver && !noDriverOrder) {
                View.VISIBLE
            } else {
                View.GONE
            }

        addMenuButton = cardMenuItem!!.actionView!!.findViewById(R.id.add_menu_button)
        addMenuButton!!.visibility = addMenuButtonVisible
        addMenuButton!!.setOnClickListener(CardsPageClickListener(this, 0))
        emptyExplainText!!.visibility = addMenuButtonVisible

        filterMenuButton = cardMenuItem!!.actionView!!.findViewById(R.id.filter_menu_button)
        filterMenuButton!!.setOnClickListener(CardsPageClickListener(this, 1))

        filterMenuIcon = cardMenuItem!!.actionView!!.findViewById(R.id.menu_filter_icon)
        filterMenuBullet = cardMenuItem!!.actionView!!.findViewById(R.id.menu_filter_bullet)

        // The filter views have just been assigned, so this call passes the null guard and applies
        // config and preference.
        updateFilterMenu()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // References are dropped after super.onDestroy so late callbacks find nulls and showCards
        // returns early.
        serviceLocator = null
        listView = null
        listEmptyTextContainer = null
        addMenuButton = null
        // The card list is emptied before being detached from the adapter.
        cardAdapter?.let {
            it.cards.clear()
            it.cards = null
        }
        cardAdapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestart() {
        super.onRestart()

        // Reloads whenever the activity comes back from being stopped; onResume only refreshes the
        // filter menu.
        loadCards()
    }

    override fun onResume() {
        super.onResume()

        updateFilterMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Throws if the id is still null, as when the user has no customer detail.
        outState.putLong("com.zalvadex.mobile.android.driver.customerDetailId", customerDetailId!!)
    }

    fun loadCards() {
        val cardService: CardService = serviceLocator!!.cardService
        // The callback shows the cards_refreshing wait message while the request runs.
        cardService.loadCards(customerDetailId, SimpleApiCallback<List<CardDto>>(this).apply {
            waitMessageId = R.string.cards_refreshing
            onCompleteListener = CardsLoadCallback(this@CardsPageActivity)
            onSuccessListener = CardsLoadCallback(this@CardsPageActivity)
        })
    }

    /**
     * Cards with a null status are dropped and the rest are sorted by cardStatus in its natural
     * order, so [A:X, B:null, C:W] with W before X shows [C, A].
     */
    fun showCards(cards: List<CardDto>) {
        if (serviceLocator == null) {
            return
        }
        val statusedCards = cards.filter { it.cardStatus != null }.toMutableList()
        statusedCards.sortBy { it.cardStatus }
        // When nothing is left, the list is hidden but the adapter keeps its previous items.
        if (statusedCards.size > 0) {
            // Both views are checked because this can run after onDestroy has nulled them.
            if (listView != null && listEmptyTextContainer != null) {
                listView!!.visibility = View.VISIBLE
                listEmptyTextContainer!!.visibility = View.GONE
            }
            val adapter = cardAdapter!!
            adapter.cards.clear()
            adapter.cards.addAll(statusedCards)
            adapter.notifyDataSetChanged()
        } else {
            if (listView != null && listEmptyTextContainer != null) {
                listView!!.visibility = View.GONE
                listEmptyTextContainer!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called by the event bus that onCreate subscribed this activity to.
     */
    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onCustomerDetailServiceEvent(serviceEvent: CustomerDetailServiceEvent) {
        val applicationDisplayFactory: ApplicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory
        when (serviceEvent.type) {
            // BEGIN and END bracket the member lookup with a progress display.
            CustomerDetailServiceEventType.FIND_MEMBERS_BEGIN -> {
                getString(R.string.cards_refreshing)
                (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissAndShowProgress(this)
            }
            CustomerDetailServiceEventType.FIND_MEMBERS_END -> (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
            CustomerDetailServiceEventType.FIND_MEMBERS_SUCCESS -> {
                // Reads the customer detail cached by the lookup; its cards are asserted non-null.
                // The contract lookup that follows drives the billing handler below.
                showCards(serviceLocator!!.customerDetailService.getCustomerDetail(customerDetailId).cards!!)
                serviceLocator!!.billingPlanService.findCustomerContracts()
            }
            CustomerDetailServiceEventType.FIND_MEMBERS_ERROR -> {
                val errorMessage: ErrorMessage? = serviceEvent.error
                // An error without a message shows nothing.
                if (errorMessage != null) {
                    val errorMessageText = EnumUtil.getLocalizedName(this, errorMessage.errorType)
                    (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(errorMessageText)
                }
            }
            else -> {}
        }
    }

    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onBillingPlanServiceEvent(serviceEvent: BillingPlanServiceEvent) {
        val applicationDisplayFactory: ApplicationDisplayFactory = systemServiceLocator!!.applicationDisplayFactory
        when (serviceEvent.type) {
            BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_BEGIN -> {
                getString(R.string.common_loading)
                (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissAndShowProgress(this)
            }
            BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_END -> (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
            else -> {}
        }
    }

    companion object {

        const val INITIAL_INDEX = 0
    }
}
