/*
 * Names the analytics events as lowercase snake_case constants, so each constant's name is the
 * exact string that gets reported. Renaming a constant changes the event name in the reports. Many
 * names end in a kind suffix such as _page_show, _button_click, _tab_show, _tab_click, _loaded or
 * _submitted.
 */
package com.zalvadex.mobile.android.driver.service.analitics

/**
 * The analytics events of the app. AnalyticsUtil reports an event under its constant's name.
 */
enum class DrAnalyticEvent {
    /**
     * The constants are sorted alphabetically by character code, with _ sorting before letters, so
     * card_report_report_button_click comes before cards_filter_button_click. Keeping that order
     * puts a new event next to its related names.
     */
    about_facebook_button_click, about_faq_button_click, about_feedback_button_click, about_logo_click,
    about_page_show, about_privacy_policy_button_click, about_terms_conditions_button_click,
    about_twitter_button_click, about_visit_website_button_click, account_add_plan_button_click,
    account_end_contract_button_click, account_save_button_click, account_swap_plan_button_click,
    account_topup_button_click, activation_resend_button_click, activation_submit_button_click, add_to_favorites,
    all_filters_action, app_enter_background, app_enter_foreground, app_terminate, apply_quick_filter,
    billing_plans_add_button_click, billing_plans_page_show, billing_plans_swap_button_click,
    billing_transaction_details_page_show, billing_transaction_pdf_page_show, billing_transactions_page_show,
    card_edit_delete_button_click, card_edit_page_show, card_edit_reactivate_button_click,
    card_edit_report_button_click, card_edit_resign_button_click, card_edit_suspend_button_click,
    card_order_order_button_click, card_order_page_show, card_report_page_show, card_report_report_button_click,
    cards_filter_button_click, cards_filter_filter_button_click, cards_filter_page_show, cards_order_button_click,
    cards_page_show, charge_history_custom_tab_click, charge_history_month_tab_click, charge_history_page_show,
    /**
     * The four charger_*_tab_show names match the four tab destinations built in StationContents:
     * connectors, details, map and peak time chart.
     */
    charge_history_week_tab_click, charge_history_year_tab_click, charger_connectors_tab_show,
    charger_details_tab_show, charger_map_tab_show, charger_peak_tab_show, charging_indication_click,
    charging_indication_loaded, connector_page_show, connector_start_charge_swipe, consent_page_show,
    consent_save_button_click, coupon_page_show, coupon_qr_code_button_click, coupon_save_button_click,
    external_coupon_page_show, filter_reset_button_click, filter_save_button_click, forgot_password_page_show,
    /**
     * home_button, map_button and charging_indication each have a _click name and a _loaded name.
     */
    forgot_password_send_button_click, home_button_click, home_button_loaded, home_page_show,
    home_qr_code_button_click, home_search_button_click, language_change_on_login, legend_click,
    load_configuration_page_show, location_list_click, login_page_show, map_button_click, map_button_loaded,
    map_site_interaction, member_add_page_show, member_add_save_button_click, member_edit_manage_cards_button_click,
    member_edit_page_show, member_edit_save_button_click, my_location_click, navigate_button_click,
    notifications_page_show, otp_address_page_show, otp_payment_page_show, otp_user_info_page_show, page_event,
    payment_method_add_page_show, payment_method_add_save_button_click, payment_method_edit_page_show,
    payment_method_edit_save_button_click, pricing_details_page_show, profile_manage_cards_button_click,
    profile_page_show, profile_save_button_click, remove_from_favorites, report_call_button_click, report_page_show,
    report_report_button_click, reservations_cancel_button_click, reservations_page_show, reset_password_page_show,
    reset_password_reset_button_click, search_this_area_click, signup_account_details_page_show,
    /**
     * Every signup_ step has a _page_show name. Account details, member, payment method and
     * vehicle also have a _submitted name, and plan has a _selected name.
     */
    signup_account_details_submitted, signup_address_page_show, signup_card_page_show, signup_currency_page_show,
    signup_member_page_show, signup_member_submitted, signup_payment_method_page_show, signup_payment_method_submitted,
    signup_plan_page_show, signup_plan_selected, signup_prepaid_page_show, signup_promotion_page_show,
    signup_vehicle_page_show, signup_vehicle_submitted, site_card_click, socket_reserve_manage_button_click,
    socket_rfid_charge_button_click, station_page_show, vehicle_edit_page_delete_button_click,
    vehicle_edit_page_save_button_click, vehicle_edit_page_show, vehicle_new_page_save_button_click,
    vehicle_new_page_show, vehicles_page_show, view_all_click
}
