package com.zalvadex.mobile.libraries.model.api.service;

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed;
import com.zalvadex.mobile.libraries.model.api.socket.SocketType;

import java.util.List;

/**
 * Driver-specific preferences layered on the typed key/value accessors of PreferencesService; the
 * stored keys and their defaults are listed in Preference.
 */
public interface DriverPreferencesService extends PreferencesService {

    /**
     * Get driver's access levels preference
     *
     * @return access levels preference
     */
    List<StationAccessLevel> getAccessLevels();
    /**
     * Set driver's access levels preference
     *
     * @param accessLevels driver's access levels preference to set
     */
    void setAccessLevels(List<StationAccessLevel> accessLevels);
    /**
     * Get driver's charging speed preference
     *
     * @return charging speed preference
     */
    List<ChargingSpeed> getChargingSpeeds();
    /**
     * Set driver's charging speed preference
     *
     * @param chargingSpeeds driver's charging speed preference
     */
    void setChargingSpeeds(List<ChargingSpeed> chargingSpeeds);
    /**
     * Get find station filter billing plan preferences
     *
     * @return billing plan id
     */
    Long getFindStationFilterBillingPlanId();
    /**
     * Set find station filter billing plan preferences
     *
     * @param billingPlanId - billing plan id
     */
    void setFindStationFilterBillingPlanId(Long billingPlanId);
    /**
     * Get find station filter only available chargers preferences
     *
     * @return boolean - only available chargers to show only with the value true
     */
    Boolean getFindStationFilterOnlyAvailableChargers();
    /**
     * Set find station filter only available chargers preferences
     *
     * @param onlyAvailableChargers - if true show search result with only available chargers, if false all search result
     */
    void setFindStationFilterOnlyAvailableChargers(Boolean onlyAvailableChargers);
    /**
     * Get find station filter show third party stations preference
     *
     * @return boolean - true if third party stations are shown, else false
     */
    Boolean getFindStationFilterShowThirdParty();
    /**
     * set find station filter show third party stations preference
     *
     * @param showThirdParty - if true, the ranging show third party stations result
     */
    void setFindStationFilterShowThirdParty(Boolean showThirdParty);
    /**
     * Get find station filter if has tesla adapter  preference
     *
     * @return Boolean - true if the driver has a tesla adapter, else false
     */
    Boolean getFindStationFilterHasTeslaAdapter();
    /**
     * set find station filter has tesla adapter preference
     *
     * @param hasTeslaAdapter true if the driver has a tesla adapter
     */
    void setFindStationFilterHasTeslaAdapter(Boolean hasTeslaAdapter);
    /**
     * Get find station filter socket type preference
     *
     * @return list of socket type to search with
     */
    List<SocketType> getFindStationFilterSocketType();
    /**
     * Set find station filter socket type  preference
     *
     * @param socketTypes list of socket type to search with
     */
    void setFindStationFilterSocketType(List<SocketType> socketTypes);
    /**
     * @return is show map traffic preference
     */
    boolean getShowTraffic();
    /**
     * Set show map traffic preference
     *
     * @param showTraffic is show map traffic
     */
    void setShowTraffic(boolean showTraffic);
    /**
     * Get last map zoom preference
     *
     * @return zoom to show map
     */
    float getLastMapZoom();
    /**
     * Set last map zoom preference
     *
     * @param zoom zoom to show map
     */
    void setLastMapZoom(float zoom);
    /**
     * @return current OTP
     */
    String getOtp();

    /**
     * Saves current OTP, replacing already existing one
     *
     * @param otp OTP to save
     */
    void saveOtp(String otp);

    /**
     * Removes the OTP saved by saveOtp.
     */
    void deleteOtp();

    List<Long> getOtpBannerIds();

    /**
     * Records one banner id as hidden; getOtpBannerIds returns the ids recorded so far.
     */
    void setOtpHiddenBanner(Long bannerId);

    /**
     * Tracked per boost id, so showing one boost's info does not mark any other boost as shown.
     */
    boolean wasBoostInfoShown(Long boostId);

    void setBoostInfoShown(Long boostId);

    boolean isCardSuspendedHide();

    void setCardSuspendedHide(boolean isHide);

    Boolean getAgreeToTerms();

    void setAgreeToTerms(Boolean agree);

    void setCanShowFilterCheckDialog(boolean canShow);

    boolean canShowFilterCheckDialog();

    boolean isCardsFilterDefault();

    boolean hasDefaultFilters();

    void clear();

    @Deprecated
    boolean getCachedSiteMode();

    @Deprecated
    void putCachedStieMode(boolean siteMode);

    void putCachedShowStatusFor3rdPartyStations(boolean showStatus);

    boolean getCachedShowStatusFor3rdPartyStations();

    void setThirdPartyPrechecked(boolean prechecked);

    void setAssistantInfoDialogShowed(boolean prechecked);

    boolean wasAssistantInfoDialogShowed();

    void setWasCouponShown(boolean wasCouponShown);

    boolean wasCouponShown();

    /**
     * Each constant pairs a stored key with its default. The default is typed Object, so it holds
     * whichever boxed type the matching getter works with.
     */
    enum Preference {
        AGREE_TO_TERMS("agree_to_terms", false),
        SHOW_TRAFFIC("show_traffic", false),
        /**
         * The float literal boxes to Float, which is the default type getFloat accepts.
         */
        LAST_MAP_ZOOM("last_map_zoom_key", 12.0f),
        FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS("find_station_filter_only_available_chargers", false),
        FIND_STATION_FILTER_SHOW_THIRD_PARTY("find_station_filter_show_third_party", false),
        /**
         * A null default means the entry has no fallback value.
         */
        FIND_STATION_FILTER_BILLING_PLAN_ID("find_station_filter_billing_plan_id", null),
        FIND_STATION_FILTER_SOCKET_TYPES("find_station_filter_socket_types", null),
        FIND_STATION_FILTER_HAS_TESLA_ADAPTER("find_station_filter_has_tesla_adapter", false),
        FIND_STATION_FILTER_SPEEDS("find_station_filter_speed", null),
        FIND_STATION_FILTER_ACCESS("find_station_filter_access", null),
        OTP_NAME("otp_name", null),
        OTP_SURNAME("otp_surname", null),
        OTP_EMAIL("otp_email", null),
        OTP_PHONE("otp_phone", null),
        CARD_SUSPENDED_HIDE("card_suspended_hide", false),
        /**
         * -1L boxes to Long rather than Integer, which matches the Long boost ids.
         */
        BOOST_INFO_SHOWN("boost_info_shown", -1L),
        CACHE_SITE_MODE("cache_site_mode", false),
        CACHE_SHOW_STATUS_FOR_3RD_PARTY_STATIONS("cache_show_status_for_3rd_party_stations", -1),
        ASSISTANT_INFO_DIALOG_SHOWED("assistant_info_dialog_showed", false),
        OTP_HIDDEN_BANNER_IDS("otp_hidden_banner_ids", null);

        /**
         * Every key here is distinct. Two constants sharing a key would address the same entry
         * through PreferencesService.
         */
        public final String key;
        public final Object defaultValue;

        Preference(String key, Object defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }
}
