/*
 * Builds the drawer menu items once and arranges them into three arrays, defaultItems,
 * loggedInItems and loggedOutItems. The same MenuItem objects appear in several arrays, so a
 * visibility, label or title change made through a public property shows in every array that holds
 * the item. Items created as locals in init are not exposed as properties and keep their defaults.
 * Each array builds its own Group, so expansion is tracked per array.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile

import com.zalvadex.mobile.android.cez.driver.R

class MenuItemProvider {
    /**
     * These properties are exactly the items whose visibility, label or title ProfileVm changes at
     * run time.
     */
    val tormeVik = MenuItem(R.id.drawer_menu_item_tormeVik, R.drawable.ic_smart_charging, R.string.menu_item_smart_charging)
    val cards = MenuItem(R.id.drawer_menu_item_cards, R.drawable.icon_menu_cards, R.string.menu_item_my_cards)
    val account = MenuItem(R.id.drawer_menu_item_account, R.drawable.icon_menu_account, R.string.menu_item_account)
    val statements = MenuItem(R.id.drawer_menu_item_invoice_list, R.drawable.ic_statement, R.string.menu_item_my_statements)
    val paymentMethods = MenuItem(R.id.drawer_menu_item_paymentMethods, R.drawable.icon_menu_paymant, R.string.menu_item_payment_methods)
    val members = MenuItem(R.id.drawer_menu_item_members, R.drawable.icon_menu_members, R.string.menu_item_members)
    val billingTransaction = MenuItem(R.id.drawer_menu_item_billingTransaction, R.drawable.icon_menu_transaction, R.string.menu_item_billing_transaction)
    val callSupport = MenuItem(R.id.drawer_menu_item_callSupport, R.drawable.icon_menu_support, R.string.menu_item_call_support)
    val reservations = MenuItem(R.id.drawer_menu_item_reservationList, R.drawable.icon_menu_reservations, R.string.menu_item_reservations)
    val adHocCoupon = MenuItem(R.id.drawer_menu_item_ad_hoc_coupon, R.drawable.ic_loyalty_coupon, R.string.menu_item_loyalty_coupo)

    /**
     * All three arrays are filled once in init and never reassigned; ProfileVm publishes one of
     * them.
     */
    val defaultItems: Array<MenuItem>

    val loggedInItems: Array<MenuItem>

    val loggedOutItems: Array<MenuItem>

    /**
     * The locals below are only reachable through the arrays built from them.
     */
    init {
        val login = MenuItem(R.id.drawer_menu_item_login, R.drawable.ic_menu_account, R.string.menu_item_login)
        val profile = MenuItem(R.id.drawer_menu_item_profile, R.drawable.ic_menu_profile, R.string.menu_item_profile)
        val vehicles = MenuItem(R.id.drawer_menu_item_vehicles, R.drawable.icon_menu_vehicle, R.string.menu_item_my_vehicles)
        val notifications = MenuItem(R.id.drawer_menu_item_notifications, R.drawable.icon_menu_notifications, R.string.menu_item_notifications)
        val usageHistory = MenuItem(R.id.drawer_menu_item_usageHistory, R.drawable.icon_menu_history, R.string.menu_item_usage_history)
        val reportIssue = MenuItem(R.id.drawer_menu_item_reportIssue, R.drawable.icon_menu_report_issue, R.string.menu_item_report_issue)
        val about = MenuItem(R.id.drawer_menu_item_about, R.drawable.icon_menu_about, R.string.menu_item_about)

        // Five entries; login appears in this array only.
        defaultItems = arrayOf(
            login,
            tormeVik,
            reportIssue,
            callSupport,
            about,
        )

        // Six top-level entries; the Group puts eleven items under one expandable header.
        loggedInItems = arrayOf(
            adHocCoupon,
            MenuItem.Group(
                arrayOf(
                    profile,
                    account,
                    paymentMethods,
                    cards,
                    vehicles,
                    usageHistory,
                    statements,
                    billingTransaction,
                    members,
                    notifications,
                    reservations
                )
            ),
            tormeVik,
            reportIssue,
            callSupport,
            about,
        )

        // Compared with loggedInItems, this list has no adHocCoupon, tormeVik,
        // paymentMethods, statements or billingTransaction.
        loggedOutItems = arrayOf(
            MenuItem.Group(
                arrayOf(
                    profile,
                    account,
                    cards,
                    vehicles,
                    usageHistory,
                    members,
                    notifications,
                    reservations
                )
            ),
            reportIssue,
            callSupport,
            about,
        )
    }
}
